/*
 * Binds CFaceViewModelFactory as the ViewModelProvider.Factory, so requests for that interface
 * receive this implementation.
 */
package com.belveria.dbg.common.di;

import android.arch.lifecycle.ViewModelProvider;

import com.belveria.dbg.common.viewmodel.CFaceViewModelFactory;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ViewModelModule {

    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(CFaceViewModelFactory factory);
}
