/*
 * Builds one ConsumeActivityComponent per activity on the first call to activityComponent and
 * reuses it afterwards. ManagerAppKit's component must be a ConsumeAppComponent, as ManagerAppLike
 * arranges, or the cast throws ClassCastException.
 */
package com.belveria.school.record.base;

import com.belveria.dbg.common.base.BaseFragmentActivity;
import com.belveria.dbg.common.modulekit.ManagerAppKit;
import com.belveria.school.record.di.ConsumeActivityComponent;
import com.belveria.school.record.di.ConsumeAppComponent;
import com.belveria.school.record.di.DaggerConsumeActivityComponent;

public class BaseRecordActivity extends BaseFragmentActivity {
    private ConsumeActivityComponent activityComponent;

    public ConsumeActivityComponent activityComponent() {
        if (activityComponent == null) {
            activityComponent = DaggerConsumeActivityComponent.builder()
                    .consumeAppComponent((ConsumeAppComponent) ManagerAppKit.getInstance().getComponent())
                    .build();
        }
        return activityComponent;
    }
}
