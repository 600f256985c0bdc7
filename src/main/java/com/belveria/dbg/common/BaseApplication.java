package com.belveria.dbg.common;

import android.app.Application;

import com.belveria.dbg.common.di.AppModule;
import com.belveria.dbg.common.di.DaggerBaseAppComponent;
import com.belveria.dbg.common.modulekit.BaseModuleKit;
import com.belveria.dbg.common.util.MusicPlayer;

/**
 * Application base of every module: keeps the process-wide instance, builds the base Dagger graph
 * into BaseModuleKit and then lets the subclass build its own module graph on top of it.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Order matters: the instance first (MusicPlayer and the resources read it), the base graph
     * before initComponentDi(), whose module component depends on it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BaseModuleKit.getInstance().init(DaggerBaseAppComponent.builder()
                .appModule(new AppModule(this))
                .build());
        // Registers the load listener; until then the success/failure sounds stay silent.
        MusicPlayer.getInstance().init();
        initComponentDi();
        registerRouter();
    }

    /**
     * Builds the module's own component (see ManagerAppKit).
     */
    public abstract void initComponentDi();

    public abstract void registerRouter();
}
