/*
 * Module entry point. onCreate hands ManagerAppKit a delegate that builds this module's app
 * component on top of the base component from BaseModuleKit. The build happens inside
 * initAppComponent, so BaseModuleKit must already hold its component when that method is called.
 */
package com.belveria.school.record;

import com.belveria.dbg.common.di.AppComponent;
import com.belveria.dbg.common.modulekit.AppModuleComponentDelegate;
import com.belveria.dbg.common.modulekit.BaseModuleKit;
import com.belveria.dbg.common.modulekit.ManagerAppKit;
import com.belveria.dbg.common.modulekit.base.IApplicationLike;
import com.belveria.dbg.common.util.AppLog;
import com.belveria.school.record.di.DaggerConsumeAppComponent;

public class ManagerAppLike implements IApplicationLike {

    private AppModuleComponentDelegate componentDelegate = new AppModuleComponentDelegate() {
        @Override
        public AppComponent initAppComponent() {
            return DaggerConsumeAppComponent.builder()
                    .baseAppComponent(BaseModuleKit.getInstance().getComponent())
                    .build();
        }
    };

    @Override
    public void onCreate() {
        AppLog.d("ManagerAppLike", "initComponentDi");
        // Registers the delegate; BaseRecordActivity and BaseRecordFragment later cast the
        // component it builds to ConsumeAppComponent.
        ManagerAppKit.getInstance().init(componentDelegate);
    }

    @Override
    public void onStop() {

    }
}
