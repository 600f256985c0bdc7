/*
 * Shows the about-us screen: it inflates its data-bound layout, sets the shared title bar's text,
 * fills in the app version name and wires the back button to return to SettingFragment.
 * Dependencies arrive by injection in onCreate, before any view exists. mBinding is set in
 * onCreateView, so initView, which onViewCreated calls, can reach the views.
 */
package com.belveria.school.record.ui.setting;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.util.DeviceUtil;
import com.belveria.dbg.common.util.ToastUtil;
import com.belveria.school.record.NavigationUtil;
import com.belveria.school.record.R;
import com.belveria.school.record.base.BaseRecordFragment;
import com.belveria.school.record.databinding.FragmentAboutusBinding;
import com.belveria.school.record.ui.home.HomeViewModel;
import com.belveria.school.record.vo.ShopInfo;

import javax.inject.Inject;

public class AboutUsFragment extends BaseRecordFragment {
    private String TAG = AboutUsFragment.class.getSimpleName();
    @Inject
    HomeViewModel viewModel;
    @Inject
    ShareDataLocal dataLocal;
    FragmentAboutusBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run here, ahead of onCreateView and onViewCreated, so viewModel and
        // dataLocal are set before any later callback uses them.
        activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root itself;
        // passing container still lets the layout params resolve against it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_aboutus, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        mBinding.title.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens the settings list in the shared fragment container, with no
                // arguments.
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container, SettingFragment.class, null);

            }
        });

        mBinding.title.tvTitle.setText(R.string.setting_about_us);
        // The version label comes from DeviceUtil.getAppVersionName() each time the view is
        // created, not from a string resource.
        mBinding.tvCurrentVersion.setText(DeviceUtil.getAppVersionName());


    }

    private void networkInfo() {
        viewModel.getAccountInfo().observe(this, new Observer<HttpResponse<ShopInfo>>() {
            @Override
            public void onChanged(@Nullable HttpResponse<ShopInfo> data) {
                if (data == null) {
                    ToastUtil.showToast(getString(R.string.pay_timeout_info));
                    return;
                }
                if (data.status == 0) {
                    setView(data.data);
                } else {
                    ToastUtil.showToast(data.info);
                }

            }
        });
    }

    private void setView(ShopInfo data) {

    }
}
