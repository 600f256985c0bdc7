/*
 * Dagger module that hands the Activity passed to its constructor to the per-view component.
 */
package com.belveria.dbg.common.di;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

// Module指明了Activity/Fragment为哪个模块提供注入
@Module
public class BaseViewModule {

    private final Activity activity;

    public BaseViewModule(Activity activity) {

        this.activity = activity;

    }

    /**
     * Scoped PerView, so the component returns the same Activity for its lifetime.
     */
    @PerView
    @Provides
    Activity provideActivity() {
        return activity;
    }

}
