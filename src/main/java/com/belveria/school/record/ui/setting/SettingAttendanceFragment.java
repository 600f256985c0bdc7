/*
 * Serves two screens, chosen by the boolean argument "attendance_type". With true, it lists five
 * attendance modes, stores the tapped one in ShareDataLocal under "ATTENDANCE_TYPE" and redraws
 * the check marks. With false or no arguments, it offers two face-registration rows; each sets
 * FaceViewModel's face type to 0 or 1 and then opens FaceRegisterFragment. setSwitch is the one
 * place that reads the stored mode back, mirrors it into Constants.VALUE_ATTENDANCE_TYPE and marks
 * one row, and every mode tap writes first and then calls it.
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
import com.belveria.school.record.Constants;
import com.belveria.school.record.NavigationUtil;
import com.belveria.school.record.R;
import com.belveria.school.record.base.BaseRecordFragment;
import com.belveria.school.record.databinding.FragmentSettingAttendanceBinding;
import com.belveria.school.record.ui.face.FaceRegisterFragment;
import com.belveria.school.record.ui.face.FaceViewModel;
import com.belveria.school.record.vo.RecordInfo;
import com.belveria.sdk.loggerservice.Logger;

import javax.inject.Inject;

public class SettingAttendanceFragment extends BaseRecordFragment implements View.OnClickListener {
    private String TAG = SettingAttendanceFragment.class.getSimpleName();
    @Inject
    ShareDataLocal dataLocal;
    @Inject
    FaceViewModel faceViewModel;
    FragmentSettingAttendanceBinding mBinding;
    /**
     * Selects the screen mode. It stays false when no arguments are passed, which is how
     * SettingFragment opens the registration mode.
     */
    private boolean attendance_type;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_attendance, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData must run before initView, because initView branches on attendance_type.
        initData();
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // faceViewModel.init() runs after the views are set up; a later registration tap sets the
        // face type on this same injected instance.
        faceViewModel.init();
    }

    private void initData() {
        // Without arguments the field keeps its default of false; the key's own default is also
        // false when arguments exist but lack the key.
        if (getArguments() != null) {
            attendance_type = getArguments().getBoolean("attendance_type", false);
        }
    }


    private void initView() {
        mBinding.title.btnBack.setOnClickListener(this);
        // Each branch wires only its own rows to the shared listener, so in either mode onClick
        // gets clicks only from those rows and the back button.
        if (attendance_type) {
            mBinding.title.tvTitle.setText(R.string.setting_attendance_type);
            mBinding.rlSwitchOne.setOnClickListener(this);
            mBinding.rlSwitchTwo.setOnClickListener(this);
            mBinding.rlSwitchThree.setOnClickListener(this);
            mBinding.rlSwitchFour.setOnClickListener(this);
            mBinding.rlSwitchFive.setOnClickListener(this);
            setSwitch();
        } else {
            mBinding.title.tvTitle.setText(R.string.setting_attendance_set);
            // Registration mode hides the mode list and makes both registration rows visible.
            mBinding.llAttendanceType.setVisibility(View.GONE);
            mBinding.rlAttendanceRegister.setVisibility(View.VISIBLE);
            mBinding.rlAttendanceRegisterTeacher.setVisibility(View.VISIBLE);
            mBinding.rlAttendanceRegister.setOnClickListener(this);
            mBinding.rlAttendanceRegisterTeacher.setOnClickListener(this);
        }
    }

    private void setSwitch() {
        // A missing key yields 0; if 0 matches none of the five RecordInfo constants, no case runs
        // and the icons keep their layout state.
        int type = dataLocal.getIntValue("ATTENDANCE_TYPE", 0);
        // Copies the value into the static Constants.VALUE_ATTENDANCE_TYPE, which is updated each
        // time this screen reads or changes the mode.
        Constants.VALUE_ATTENDANCE_TYPE = type;

        Logger.log("302", "setSwitch:" + type);
        // Each case checks exactly one icon and unchecks the other four. Row three pairs with
        // TYPE_CARD_FACE and row four with TYPE_CARD_PWD, the same pairing onClick uses.
        switch (type) {
            case RecordInfo.TYPE_CARD:
                mBinding.ivSwitchOne.setImageResource(R.mipmap.icon_cheaked);
                mBinding.ivSwitchTwo.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchThree.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchFour.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchFive.setImageResource(R.mipmap.icon_uncheak);
                break;
            case RecordInfo.TYPE_FACE:
                mBinding.ivSwitchOne.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchTwo.setImageResource(R.mipmap.icon_cheaked);
                mBinding.ivSwitchThree.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchFour.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchFive.setImageResource(R.mipmap.icon_uncheak);
                break;
            case RecordInfo.TYPE_CARD_PWD:
                mBinding.ivSwitchOne.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchTwo.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchThree.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchFour.setImageResource(R.mipmap.icon_cheaked);
                mBinding.ivSwitchFive.setImageResource(R.mipmap.icon_uncheak);
                break;
            case RecordInfo.TYPE_CARD_FACE:
                mBinding.ivSwitchOne.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchTwo.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchThree.setImageResource(R.mipmap.icon_cheaked);
                mBinding.ivSwitchFour.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchFive.setImageResource(R.mipmap.icon_uncheak);
                break;
            case RecordInfo.TYPE_QR_CODE:
                mBinding.ivSwitchOne.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchTwo.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchThree.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchFour.setImageResource(R.mipmap.icon_uncheak);
                mBinding.ivSwitchFive.setImageResource(R.mipmap.icon_cheaked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every wired view and dispatches on the view id.
        switch (v.getId()) {
            case R.id.btn_back:
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container,
                        SettingFragment.class, null);
                break;
            case R.id.rl_attendance_register:
                // Face type 0 belongs to the plain registration row and 1 to the teacher row; it
                // is set on the injected FaceViewModel before the navigation call.
                faceViewModel.setFaceType(0);
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container,
                        FaceRegisterFragment.class, null);
                break;
            case R.id.rl_attendance_register_teacher:
                faceViewModel.setFaceType(1);
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container,
                        FaceRegisterFragment.class, null);
                break;
            case R.id.rl_switch_one:
                dataLocal.setIntValue("ATTENDANCE_TYPE", RecordInfo.TYPE_CARD);
                setSwitch();
                break;
            case R.id.rl_switch_two:
                dataLocal.setIntValue("ATTENDANCE_TYPE", RecordInfo.TYPE_FACE);
                setSwitch();
                break;
            case R.id.rl_switch_three:
                // Example: tapping row three stores TYPE_CARD_FACE; setSwitch then reads it back,
                // sets the static copy, checks ivSwitchThree and unchecks the other four.
                dataLocal.setIntValue("ATTENDANCE_TYPE", RecordInfo.TYPE_CARD_FACE);
                setSwitch();
                break;
            case R.id.rl_switch_four:
                dataLocal.setIntValue("ATTENDANCE_TYPE", RecordInfo.TYPE_CARD_PWD);
                setSwitch();
                break;
            case R.id.rl_switch_five:
                dataLocal.setIntValue("ATTENDANCE_TYPE", RecordInfo.TYPE_QR_CODE);
                setSwitch();
                break;
        }
    }
}
