package com.belveria.dbg.common.modulekit;

import com.belveria.dbg.common.di.AppComponent;

/**
 * Holds the module component; it is built at once by the delegate given to init.
 */
public class ManagerAppKit {

    private static final ManagerAppKit sInstance = new ManagerAppKit();

    private AppComponent component;

    private ManagerAppKit() {
    }

    public static ManagerAppKit getInstance() {
        return sInstance;
    }

    public void init(AppModuleComponentDelegate delegate) {
        this.component = delegate.initAppComponent();
    }

    public AppComponent getComponent() {
        return component;
    }
}
