/*
 * Acts as the settings hub. Each row of its layout opens another screen in the shared fragment
 * container, back returns to HomeFragment, and the title bar's right-hand text starts a re-login
 * confirmation. All clicks go through the single onClick, which onViewCreated registers for seven
 * views. The two attendance rows both open SettingAttendanceFragment and differ only in the
 * argument Bundle, which selects that fragment's mode.
 */
package com.belveria.school.record.ui.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.school.login.LoginManager;
import com.belveria.school.record.NavigationUtil;
import com.belveria.school.record.R;
import com.belveria.school.record.base.BaseRecordFragment;
import com.belveria.school.record.databinding.FragmentSettingBinding;
import com.belveria.school.record.ui.home.HomeFragment;
import com.belveria.school.record.ui.home.HomeViewModel;
import com.belveria.school.record.ui.login.LoginViewModel;
import com.belveria.school.record.ui.record.RecordFragment;
import com.belveria.school.record.view.AlertView;
import com.belveria.school.record.view.OnTouchListener;

import javax.inject.Inject;

public class SettingFragment extends BaseRecordFragment implements View.OnClickListener {
    private String TAG = SettingFragment.class.getSimpleName();
    @Inject
    HomeViewModel homeViewModel;
    @Inject
    LoginViewModel viewModel;
    @Inject
    ShareDataLocal dataLocal;

    FragmentSettingBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before the view callbacks, so homeViewModel is set before
        // onActivityCreated calls init on it.
        activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.title.btnBack.setOnClickListener(this);
        mBinding.title.tvTitle.setText(R.string.setting);
        // The right-hand title text is made visible and relabelled as the re-login action.
        mBinding.title.tvRight.setVisibility(View.VISIBLE);
        mBinding.title.tvRight.setText(R.string.setting_relogin);
        mBinding.title.tvRight.setOnClickListener(this);

        mBinding.llInfo.setOnClickListener(this);
        mBinding.llRecord.setOnClickListener(this);
        mBinding.llUpdatePwd.setOnClickListener(this);
        mBinding.llAttendanceType.setOnClickListener(this);
        mBinding.llAttendanceAdd.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // homeViewModel.init() runs once the host activity is created, after the click listeners
        // are in place.
        homeViewModel.init();

    }

    @Override
    public void onClick(View v) {
        // Declared before the switch because all case labels share one scope; only the
        // attendance-type branch assigns it.
        Bundle extras;
        switch (v.getId()) {
            case R.id.btn_back:
                // Back targets HomeFragment by class, with no arguments.
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container,
                        HomeFragment.class, null);
                break;
            case R.id.tv_right:
                // The dialog is passed false as its second argument and reports the user's choice
                // to onTouch as an int.
                AlertView.setCancelDialog(getContext(), false, getString(R.string.setting_relogin_title),
                        getString(R.string.setting_relogin_info), new OnTouchListener() {
                            @Override
                            public void onTouch(int state) {
                                switch (state) {
                                    // State 0 does nothing, state 1 calls
                                    // LoginManager.onExitLogin(), and any other value is ignored.
                                    case 0:
                                        break;
                                    case 1:
                                        LoginManager.getInstance().onExitLogin();
                                        break;
                                }

                            }
                        });
                break;

            case R.id.ll_info:
                // The info, record and password rows open their screens with no arguments.
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container,
                        InfoFragment.class, null);
                break;
            case R.id.ll_record:
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container,
                        RecordFragment.class, null);
                break;
            case R.id.ll_update_pwd:
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container,
                        UpdatePwdFragment.class, null);
                break;
            case R.id.ll_attendance_type:
                // Passing attendance_type as true makes SettingAttendanceFragment show the
                // five-mode picker.
                extras = new Bundle();
                extras.putBoolean("attendance_type", true);
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container,
                        SettingAttendanceFragment.class, extras);
                break;
            case R.id.ll_attendance_add:
                // A null Bundle leaves that fragment's attendance_type false, so it opens the
                // face-registration rows instead.
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container,
                        SettingAttendanceFragment.class, null);
                break;
        }
    }
}
