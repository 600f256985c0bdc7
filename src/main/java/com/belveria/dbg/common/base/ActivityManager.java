/*
 * Keeps a process-wide list of live BaseFragmentActivity instances so they can all be finished at
 * once. BaseFragmentActivity adds itself in onCreate and removes itself in onDestroy;
 * removeAllActivity finishes each entry and drops it from the list.
 */
package com.belveria.dbg.common.base;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 管理所有FragmentActivity
 */

public class ActivityManager {

    private static ActivityManager instance;
    public List<BaseFragmentActivity> list = new ArrayList<>();

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static ActivityManager getInstance() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    public synchronized void add(BaseFragmentActivity act) {
        Log.d("ActivityManager", "add :" + act.getLocalClassName());
        list.add(act);
    }

    public synchronized void remove(BaseFragmentActivity act) {
        list.remove(act);
        Log.d("ActivityManager", "remove :" + act.getLocalClassName());
    }

    /**
     * Removes through the iterator, so the list can shrink while it is walked; null entries are
     * skipped and stay in the list.
     */
    public synchronized void removeAllActivity() {
        Iterator<BaseFragmentActivity> iterator = list.iterator();
        while (iterator.hasNext()) {
            BaseFragmentActivity next = iterator.next();
            if (next != null) {
                next.finish();
                iterator.remove();
            }
        }
    }
}
