package com.belveria.dbg.common.modulekit;

import com.belveria.dbg.common.di.AppComponent;

/**
 * Builds a module's component; called once by ManagerAppKit.init.
 */
public interface AppModuleComponentDelegate {

    AppComponent initAppComponent();
}
