/*
 * Builds the injection graph for the main activity and its fragments. Each inject method fills the
 * fields of one screen type from bindings that ConsumeAppComponent exposes, under the view scope,
 * with BaseViewModule added. A ConsumeAppComponent instance must exist before this component can
 * be built, so the app-wide graph is created first and the screens are injected after it.
 */
package com.belveria.school.record.di;

import com.belveria.dbg.common.di.BaseViewModule;
import com.belveria.dbg.common.di.PerView;
import com.belveria.school.record.MainActivity;
import com.belveria.school.record.ui.face.FaceFragment;
import com.belveria.school.record.ui.face.FacePwdFragment;
import com.belveria.school.record.ui.face.FaceRegisterFragment;
import com.belveria.school.record.ui.home.HomeFragment;
import com.belveria.school.record.ui.login.LoginFragment;
import com.belveria.school.record.ui.record.RecordFragment;
import com.belveria.school.record.ui.setting.AboutUsFragment;
import com.belveria.school.record.ui.setting.InfoFragment;
import com.belveria.school.record.ui.setting.SettingAttendanceFragment;
import com.belveria.school.record.ui.setting.SettingFragment;
import com.belveria.school.record.ui.setting.UpdatePwdFragment;

import dagger.Component;

@PerView
@Component(dependencies = ConsumeAppComponent.class, modules = BaseViewModule.class)
public interface ConsumeActivityComponent {

    /**
     * Call this from the activity before any of its injected fields are read; each fragment type
     * has its own overload below.
     */
    void inject(MainActivity activity);

    void inject(HomeFragment fragment);

    void inject(RecordFragment fragment);

    void inject(LoginFragment fragment);

    void inject(SettingFragment fragment);

    void inject(InfoFragment fragment);

    void inject(UpdatePwdFragment fragment);

    void inject(FaceFragment fragment);

    void inject(SettingAttendanceFragment fragment);

    void inject(FaceRegisterFragment fragment);

    void inject(FacePwdFragment fragment);

    void inject(AboutUsFragment fragment);
}
