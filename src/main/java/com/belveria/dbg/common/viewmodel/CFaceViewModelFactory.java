/*
 * Builds ViewModels for the lifecycle library from an injected map of ViewModel class to Provider,
 * and calls the provider on every create. An exact key match wins. Otherwise the first registered
 * subtype of the requested class is used, and no match at all throws IllegalArgumentException.
 */
package com.belveria.dbg.common.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * 用来生成 对应的ViewModel 的 工厂类
 */
public class CFaceViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    @Inject
    public CFaceViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        Log.d("CFaceViewModelFactory", "INIT :" );
        this.creators = creators;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Provider<? extends ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            // When a supertype is requested and several keys are assignable to it, the map's
            // iteration order decides which one is picked.
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry :
                    creators.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }

        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }

        try {
            // Any failure inside the provider is rethrown wrapped in a RuntimeException.
            return (T) creator.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
