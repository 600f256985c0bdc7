/*
 * Dagger factory that builds a new CFaceViewModelFactory on each get, taking the class-to-Provider
 * map from creatorsProvider at that moment instead of caching it.
 */
package com.belveria.dbg.common.viewmodel;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class CFaceViewModelFactory_Factory implements Factory<CFaceViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public CFaceViewModelFactory_Factory(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    @Override
    public CFaceViewModelFactory get() {
        return new CFaceViewModelFactory(creatorsProvider.get());
    }

    /**
     * Only wraps the given provider; nothing is built until get is called.
     */
    public static  Factory<CFaceViewModelFactory> create(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new CFaceViewModelFactory_Factory(creatorsProvider);
    }
}
