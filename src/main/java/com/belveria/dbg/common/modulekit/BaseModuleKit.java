package com.belveria.dbg.common.modulekit;

import com.belveria.dbg.common.di.BaseAppComponent;

/**
 * Holds the base component built by BaseApplication, which module components depend on.
 */
public class BaseModuleKit {

    private static final BaseModuleKit sInstance = new BaseModuleKit();

    private BaseAppComponent component;

    private BaseModuleKit() {
    }

    public static BaseModuleKit getInstance() {
        return sInstance;
    }

    public void init(BaseAppComponent component) {
        this.component = component;
    }

    public BaseAppComponent getComponent() {
        return component;
    }
}
