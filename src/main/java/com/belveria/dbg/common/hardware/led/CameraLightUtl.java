/*
 * Switches the camera flash LED through a vendor Dock object that is built on the disk I/O
 * executor, so the constructor returns before the Dock exists. Both methods hold the inherited
 * lock around the remote call, do nothing while the Dock is still null, and only print a
 * RemoteException.
 */
package com.belveria.dbg.common.hardware.led;

import android.app.Application;
import android.os.RemoteException;

import com.belveria.dbg.common.hardware.BaseLock;
import com.belveria.dbg.common.util.AppExecutors;

import javax.inject.Inject;
import javax.inject.Singleton;

import jalrarix.sdk4.libbasebinder.Dock;

@Singleton
public class CameraLightUtl extends BaseLock {
    /**
     * Volatile so that the Dock assigned on the executor thread is visible to the LED methods
     * called from other threads.
     */
    private volatile Dock dock;

    @Inject
    public CameraLightUtl(final Application application, AppExecutors executors) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                dock = new Dock(application);
            }
        });
    }

    public void openFlashLED(){
        try {
            lock();
            if (null != dock) {
                dock.openFlashLED();
            }
        } catch(RemoteException e) {
            e.printStackTrace ();
        }finally {
            unlock();
        }
    }

    public void closeFlashLED(){
        try {
            lock();
            if (null != dock) {
                dock.closeFlashLED();
            }
        } catch(RemoteException e) {
            e.printStackTrace ();
        }finally {
            unlock();
        }
    }
}
