package com.belveria.dbg.common.hardware;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Serialises the calls to one device. The lock is re-entrant: a holder may lock again (ScanUtil
 * re-initialises its device while holding it) and must unlock as many times.
 */
public class BaseLock {

    private final ReentrantLock lock = new ReentrantLock();

    protected void lock() {
        lock.lock();
    }

    protected void unlock() {
        lock.unlock();
    }
}
