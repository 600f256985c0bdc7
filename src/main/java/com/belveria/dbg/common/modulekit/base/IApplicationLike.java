package com.belveria.dbg.common.modulekit.base;

/**
 * Lifecycle hook of a module that runs inside a host application.
 */
public interface IApplicationLike {

    void onCreate();

    void onStop();
}
