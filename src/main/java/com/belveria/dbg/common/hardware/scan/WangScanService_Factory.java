/*
 * Dagger-style factory that builds a new WangScanService on each get() from the current values of
 * its two providers, and create is a static shorthand for the constructor. The factory itself
 * keeps no instance, so each get() call yields a separate service with its own ScanUtil.
 */
package com.belveria.dbg.common.hardware.scan;

import android.app.Application;

import com.belveria.dbg.common.util.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class WangScanService_Factory implements Factory<WangScanService> {
    private final Provider<Application> contextProvider;
    private final Provider<AppExecutors> appExecutorsProvider;

    public WangScanService_Factory(Provider<Application> contextProvider, Provider<AppExecutors> appExecutorsProvider) {
        this.contextProvider = contextProvider;
        this.appExecutorsProvider = appExecutorsProvider;
    }

    @Override
    public WangScanService get() {
        return new WangScanService(contextProvider.get(), appExecutorsProvider.get());
    }

    public static Factory<WangScanService> create(Provider<Application> contextProvider, Provider<AppExecutors> appExecutorsProvider) {
        return new WangScanService_Factory(contextProvider, appExecutorsProvider);
    }
}
