package com.iflytek.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the iFlytek speech service SDK's SynthesizerListener, an AIDL callback of the
 * speech service app (no registry serves that SDK).
 */
public interface SynthesizerListener extends IInterface {
    void onBufferProgress(int progress) throws RemoteException;

    void onCompleted(int code) throws RemoteException;

    void onSpeakBegin() throws RemoteException;

    void onSpeakPaused() throws RemoteException;

    void onSpeakProgress(int progress) throws RemoteException;

    void onSpeakResumed() throws RemoteException;

    abstract class Stub extends Binder implements SynthesizerListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
