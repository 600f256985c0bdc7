/*
 * Declares a per-view Dagger component built from BaseViewModule that exposes the host Activity
 * and has injection entry points for the base application, activity, fragment and dialog fragment
 * classes.
 */
package com.belveria.dbg.common.di;

import android.app.Activity;

import com.belveria.dbg.common.BaseApplication;
import com.belveria.dbg.common.base.BaseDialogFragment;
import com.belveria.dbg.common.base.BaseFragment;
import com.belveria.dbg.common.base.BaseFragmentActivity;

import dagger.Component;

@PerView
@Component(modules = {BaseViewModule.class})
public interface BaseViewComponent {
    //暴露子组件所依赖的依赖
    Activity activity();

    void inject(BaseApplication baseActivity);

    void inject(BaseFragmentActivity baseActivity);

    void inject(BaseFragment baseFragment);

    void inject(BaseDialogFragment baseDialogFragment);

}
