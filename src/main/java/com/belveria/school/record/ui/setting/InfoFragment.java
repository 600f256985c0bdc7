/*
 * Shows the school account screen. The title bar carries the stored username. After the activity
 * is created, the fragment observes the account request from HomeViewModel and copies the returned
 * ShopInfo into the text views. initView runs in onViewCreated and networkInfo runs in
 * onActivityCreated, so the binding exists before the observer is attached and setView can reach
 * it.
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
import com.belveria.dbg.common.util.ToastUtil;
import com.belveria.school.record.NavigationUtil;
import com.belveria.school.record.R;
import com.belveria.school.record.base.BaseRecordFragment;
import com.belveria.school.record.databinding.FragmentInfoBinding;
import com.belveria.school.record.ui.home.HomeViewModel;
import com.belveria.school.record.vo.ShopInfo;

import javax.inject.Inject;

public class InfoFragment extends BaseRecordFragment {
    private String TAG = InfoFragment.class.getSimpleName();
    @Inject
    HomeViewModel viewModel;
    @Inject
    ShareDataLocal dataLocal;
    FragmentInfoBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_info, container, false);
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
        networkInfo();
    }

    private void initView() {
        mBinding.title.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container, SettingFragment.class, null);

            }
        });

        mBinding.title.tvTitle.setText(R.string.setting_info);
        mBinding.title.tvRight.setVisibility(View.VISIBLE);
        // The username is read from ShareDataLocal under the key "username"; when the key is
        // absent, the empty default is used and the placeholder still formats without error.
        mBinding.title.tvRight.setText(String.format(getString(R.string.setting_info_title), dataLocal.getStringValue("username", "")));


    }

    private void networkInfo() {
        // Passing this as the lifecycle owner ties delivery to the fragment, so updates stop once
        // it is destroyed.
        viewModel.getAccountInfo().observe(this, new Observer<HttpResponse<ShopInfo>>() {
            @Override
            public void onChanged(@Nullable HttpResponse<ShopInfo> data) {
                // A null response is treated as a timeout and shown as the pay_timeout_info toast.
                if (data == null) {
                    ToastUtil.showToast(getString(R.string.pay_timeout_info));
                    return;
                }
                // Status 0 means success and passes data.data to setView; any other status shows
                // the server's info text and leaves the views untouched.
                if (data.status == 0) {
                    setView(data.data);
                } else {
                    ToastUtil.showToast(data.info);
                }

            }
        });
    }

    private void setView(ShopInfo data) {
        // The school-number line becomes visible only here, once data arrives;
        // setting_info_schoolno wraps schCode, so a code of 1001 is rendered inside that format
        // string.
        mBinding.tvSchoolNo.setVisibility(View.VISIBLE);
        mBinding.tvSchool.setText(data.schName);
        mBinding.tvSchoolNo.setText(String.format(getString(R.string.setting_info_schoolno), data.schCode));
        mBinding.tvAddress.setText(data.address);
        mBinding.tvPerson.setText(data.contactUser);
        mBinding.tvPhone.setText(data.contactPhone);
    }
}
