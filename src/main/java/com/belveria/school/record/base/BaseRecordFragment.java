/*
 * Builds a ConsumeActivityComponent for each fragment on first use, in the same way as
 * BaseRecordActivity. Because it is separate from the host activity's component, anything that
 * component scopes is not shared with the activity.
 */
package com.belveria.school.record.base;

import com.belveria.dbg.common.base.BaseFragment;
import com.belveria.dbg.common.modulekit.ManagerAppKit;
import com.belveria.school.record.di.ConsumeActivityComponent;
import com.belveria.school.record.di.ConsumeAppComponent;
import com.belveria.school.record.di.DaggerConsumeActivityComponent;

public class BaseRecordFragment extends BaseFragment {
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
