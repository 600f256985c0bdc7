/*
 * Drives the home screen of the attendance recorder. It watches the view model's RecordInfo
 * LiveData and switches the layout between a waiting hint, a success card with the student's photo
 * and name, and a failure reason, depending on each record's status. Card numbers and QR codes
 * arriving through that LiveData are resolved to students through the view model, and the outcome
 * goes back through setRecord or faceRecord. Success and failure screens post MSG_INIT, which
 * calls viewModel.init() two seconds later. The camera service follows the preview surface,
 * scanning and the hint animation follow onResume and onPause, and a settings button opens a
 * password dialog that guards navigation to SettingFragment.
 */
package com.belveria.school.record.ui.home;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.belveria.dbg.baseview.wxz.PwdDialog;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.service.speech.SpeechService;
import com.belveria.dbg.common.util.AppLog;
import com.belveria.dbg.common.util.GlideUtil;
import com.belveria.dbg.common.util.MusicPlayer;
import com.belveria.school.login.LoginManager;
import com.belveria.school.login.util.SignUtil;
import com.belveria.school.record.Constants;
import com.belveria.school.record.NavigationUtil;
import com.belveria.school.record.R;
import com.belveria.school.record.base.BaseRecordFragment;
import com.belveria.school.record.databinding.FragmentHomeBinding;
import com.belveria.school.record.repository.DataListener;
import com.belveria.school.record.timer.TaskService;
import com.belveria.school.record.ui.face.FacePwdFragment;
import com.belveria.school.record.ui.setting.SettingFragment;
import com.belveria.school.record.vo.RecordInfo;
import com.belveria.school.record.vo.Student;
import com.belveria.sdk.loggerservice.Logger;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * Description : 首页
 */
public class HomeFragment extends BaseRecordFragment implements SurfaceHolder.Callback{

    private String TAG = HomeFragment.class.getSimpleName();

    @Inject
    HomeViewModel viewModel;

    FragmentHomeBinding mBinding;

    @Inject
    ShareDataLocal dataLocal;

    /**
     * While true, check() returns at once, so a second password dialog cannot be opened; the
     * empty-input branch of the dialog result is the place that clears it.
     */
    private boolean show;

    /**
     * Holds the open password dialog, or null after dismiss(); setView and onDestroy call
     * dismiss() so an open dialog closes when a card or QR code arrives or the fragment ends.
     */
    private PwdDialog dialog;

    /**
     * Delay in milliseconds before MSG_INIT fires after a success or failure screen, so each
     * result stays on screen for 2000 ms, that is two seconds, before viewModel.init() is called.
     */
    private static final long TIME_INIT=2000;

    /**
     * Formats the record time as 24-hour hours, minutes and seconds, e.g. 14:05:09, for the
     * success screen.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("HH:mm:ss");

    @Inject
    SpeechService speechService;

    /**
     * Identifies the delayed message that returns to the initial state; onDestroy removes pending
     * messages by this code.
     */
    private final int MSG_INIT=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onActivityCreated and onResume read viewModel.
        activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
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
        // The view model is registered as an observer of this fragment's lifecycle, and the
        // LiveData observer is tied to this fragment, so it stops receiving updates once the
        // fragment is destroyed.
        getLifecycle().addObserver(viewModel);
        viewModel.getRecord().observe(this, new Observer<RecordInfo>() {
            @Override
            public void onChanged(@Nullable RecordInfo recordInfo) {
                // A null record is ignored, so the screen keeps whatever it last showed.
                if (recordInfo==null){
                    return;
                }
                setView(recordInfo);
            }
        });
    }

    private void initView() {
        mBinding.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        // The surface callback ties the camera service's start and stop to the lifetime of the
        // preview surface.
        mBinding.surfaceview.getHolder().addCallback(this);
    }

    private void check(){
        if (show){
            return;
        }
        setShow(true);
        // The dialog is given the stored username, or an empty string if none is stored.
        dialog=new PwdDialog(getActivity(),dataLocal.getStringValue("username",""));
        dialog.setOnDialogListener(new PwdDialog.OnDialogListener() {
            @Override
            public void result(String s) {
                // Empty input only clears the show flag; the dialog is not dismissed here.
                if (TextUtils.isEmpty(s)) {
                    setShow(false);
                    return;
                }

                String pwd = dataLocal.getStringValue("password", "");
                if (TextUtils.isEmpty(pwd)) {
                    dismiss();
                    // 密码都被清空了，则强制重新登录
                    LoginManager.getInstance().onExitLogin();
                    return;
                }

                // Input is accepted if it equals the stored password as it is, or if its
                // SignUtil.string2MD5 value does, so a stored plain value and a stored digest of
                // the typed word both match. On a match the dialog closes and the app navigates to
                // SettingFragment in fragment_container; a wrong entry calls refreshView and
                // leaves the dialog open for another try.
                if (s.equals(pwd) || SignUtil.string2MD5(s).equals(pwd)) {
                    dismiss();
                    NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container, SettingFragment.class, null);
                }else {
                    dialog.refreshView();
                }
            }
        });
        dialog.show();
    }

    private void dismiss(){
        // Does nothing when no dialog is held, and clearing the field afterwards turns later calls
        // into no-ops.
        if (dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
    }

    private void setShow(boolean show){
        this.show=show;
    }

    private void setView(RecordInfo recordInfo){
        AppLog.d(TAG,"recordInfo:"+recordInfo);
        // Statuses not listed in this switch leave the screen unchanged.
        switch (recordInfo.status){
            case RecordInfo.STATUS_INIT:
                startGestures();// 手势动画播放
                mBinding.llInit.setVisibility(View.VISIBLE);
                mBinding.llSucceed.setVisibility(View.GONE);
                mBinding.ivFace.setVisibility(View.GONE);
                mBinding.llFailed.setVisibility(View.GONE);
                // Scanning restarts whenever a record with the initial status arrives, not only in
                // onResume.
                viewModel.startScan();
                break;
            case RecordInfo.STATUS_GET_CARDNO:
                // Any open password dialog is closed before the card is looked up, so a card read
                // interrupts the settings login.
                dismiss();
                stopGestures();// 手势动画关闭
                queryStudent(recordInfo);
                break;
            case RecordInfo.STATUS_SUCCEED:
                mBinding.llInit.setVisibility(View.GONE);
                mBinding.llSucceed.setVisibility(View.VISIBLE);
                mBinding.llFailed.setVisibility(View.GONE);
                mBinding.llSucceedStu.setVisibility(View.VISIBLE);
                mBinding.ivFace.setVisibility(View.VISIBLE);
                mBinding.llSucceedPar.setVisibility(View.GONE);
                // With no face image URL the placeholder icon is drawn as a circle; otherwise the
                // URL is loaded as a circle with a white border.
                if (TextUtils.isEmpty(recordInfo.faceImageUrl)){
                    GlideUtil.loadCirclePic(getContext(),R.mipmap.icon_pic,mBinding.ivFace,360);
                }else {
                    GlideUtil.loadCirclePicWithBorder(getContext(),recordInfo.faceImageUrl,mBinding.ivFace,360, getResources().getColor(R.color.white));
                }
                mBinding.tvNameStu.setText(String.format(getString(R.string.home_student_name),recordInfo.name));
                // The card-number line is filled in only for attendance types other than QR code.
                if (recordInfo.attendanceType!=RecordInfo.ATTENTION_TYPE_QR_CODE){
                    mBinding.tvCardnoStu.setText(String.format(getString(R.string.home_student_card_no),recordInfo.icNo));
                }
                mBinding.tvScanTime.setText(dateFormat.format(recordInfo.time));
                MusicPlayer.getInstance().play(MusicPlayer.Type.MUSIC_SUCCESS);
                TaskService.getInstance().upload();// 上传未上传的记录
                // 设置状态
                handler.sendEmptyMessageDelayed(MSG_INIT,TIME_INIT);
                break;
            case RecordInfo.STATUS_FAILED:
                Logger.e("300","record:"+recordInfo.cardStatus);
                mBinding.llInit.setVisibility(View.GONE);
                mBinding.llSucceed.setVisibility(View.GONE);
                mBinding.ivFace.setVisibility(View.GONE);
                mBinding.llFailed.setVisibility(View.VISIBLE);
                // The failure text is chosen in this order: a non-empty imageUrl is shown as it
                // stands, then cardStatus 1, 3, 4 or 6 each pick their own string, then a missing
                // stored username picks one message and anything else gets the last one. For
                // example, cardStatus 2 with a username stored ends at home_student_card_five.
                if (!TextUtils.isEmpty(recordInfo.imageUrl)){
                    mBinding.tvFailedReason.setText(recordInfo.imageUrl);
                }else if (recordInfo.cardStatus==1){
                    mBinding.tvFailedReason.setText(R.string.home_student_card_one);
                }else if (recordInfo.cardStatus==3){
                    mBinding.tvFailedReason.setText(R.string.home_student_card_three);
                }else if (recordInfo.cardStatus==4){
                    mBinding.tvFailedReason.setText(R.string.home_student_card_four);
                }else if (recordInfo.cardStatus==6){
                    mBinding.tvFailedReason.setText(R.string.home_student_card_seven);
                } else if (TextUtils.isEmpty(dataLocal.getStringValue("username",""))){
                    mBinding.tvFailedReason.setText(R.string.home_student_card_six);
                }else {
                    mBinding.tvFailedReason.setText(R.string.home_student_card_five);
                }

                MusicPlayer.getInstance().play(MusicPlayer.Type.MUSIC_FAIL);
                // 设置状态
                handler.sendEmptyMessageDelayed(MSG_INIT,TIME_INIT);
                break;
            case RecordInfo.STATUS_FACE:
                // 跳转验证方式
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container, FacePwdFragment.class,null);
                break;
            case RecordInfo.STATUS_GET_QR_CODE:
                dismiss();
                stopGestures();// 手势动画关闭
                // Unlike a card number, a QR code is looked up and its outcome recorded entirely
                // inside the view model.
                viewModel.queryStudentByQrCode(recordInfo.code);
                break;
        }
    }

    /**
     * Looks up students by the card's icNo. A non-empty list goes to faceRecord when the
     * configured type is TYPE_CARD_PWD; otherwise the camera service's work data is first saved as
     * a local image and a card attendance is recorded as found. A null or empty list is recorded
     * as not found, with the same card attendance type and an empty image URL.
     */
    private void queryStudent(final RecordInfo recordInfo) {
        viewModel.queryStudent(recordInfo.icNo, new DataListener<List<Student>>() {
            @Override
            public void onResult(List<Student> result) {
                if (result!=null&&result.size()>0){
                    if (Constants.VALUE_ATTENDANCE_TYPE==RecordInfo.TYPE_CARD_PWD){
                        // 人脸验证
                        viewModel.faceRecord(result);
                    }else {
                        // 刷卡
                        viewModel.saveLocalImageUri();// 存放本地图片地址
                        viewModel.setRecord(true,result,RecordInfo.ATTENTION_TYPE_CARD,"");
                    }
                }else {
                    viewModel.setRecord(false,result,RecordInfo.ATTENTION_TYPE_CARD,"");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint animation and the scanner are restarted here only when initRecord() returns
        // true.
        if (viewModel.initRecord()){
            // 动画开启
            startGestures();
            viewModel.startScan();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the animation, the scanner and the LED whatever the record's state, since
        // stopScan turns the LED off unconditionally.
        stopGestures();
        viewModel.stopScan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending MSG_INIT keeps viewModel.init() from running after the fragment is
        // destroyed.
        handler.removeMessages(MSG_INIT);
        dismiss();
    }

    /**
     * Chooses the hint animation and text from Constants.VALUE_ATTENDANCE_TYPE. TYPE_FACE slides
     * the face icon 110 px down over 1500 ms. TYPE_QR_CODE swaps in the QR images and slides the
     * card icon 80 px left while shrinking it to 90% over 1000 ms. Every other type slides it 10
     * px left while shrinking it to 80% over 1000 ms. The infinite repeat count is set on each
     * child animation rather than on the set.
     */
    public void startGestures(){
        if (Constants.VALUE_ATTENDANCE_TYPE==RecordInfo.TYPE_FACE){
            // 移动
            TranslateAnimation trans=new TranslateAnimation(0,0,0,110);
            trans.setRepeatCount(Animation.INFINITE);
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(trans);
            set.setDuration(1500);
            mBinding.rlIconCard.setVisibility(View.GONE);
            mBinding.rlIconFace.setVisibility(View.VISIBLE);
            mBinding.ivIconFace.startAnimation(set);
            mBinding.tvHint.setText(R.string.home_face_hint);
        }else if (Constants.VALUE_ATTENDANCE_TYPE==RecordInfo.TYPE_QR_CODE){
            // 移动+缩放
            TranslateAnimation trans=new TranslateAnimation(0,-80,0,0);
            ScaleAnimation scale=new ScaleAnimation(1,0.9f,1,0.9f);
            AnimationSet set = new AnimationSet(false);
            scale.setRepeatCount(Animation.INFINITE);
            trans.setRepeatCount(Animation.INFINITE);
            set.addAnimation(trans);
            set.addAnimation(scale);
            set.setDuration(1000);
            mBinding.rlIconCard.setVisibility(View.VISIBLE);
            mBinding.ivCardBg.setImageResource(R.mipmap.pic_code_bg);
            mBinding.rlIconFace.setVisibility(View.GONE);
            mBinding.ivIconCard.startAnimation(set);
            mBinding.ivIconCard.setImageResource(R.mipmap.pic_code_back);
            mBinding.tvHint.setText(R.string.stringHint1);
        }else {
            // 移动+缩放
            TranslateAnimation trans=new TranslateAnimation(0,-10,0,0);
            ScaleAnimation scale=new ScaleAnimation(1,0.8f,1,0.8f);
            AnimationSet set = new AnimationSet(false);
            scale.setRepeatCount(Animation.INFINITE);
            trans.setRepeatCount(Animation.INFINITE);
            set.addAnimation(trans);
            set.addAnimation(scale);
            set.setDuration(1000);
            mBinding.rlIconCard.setVisibility(View.VISIBLE);
            mBinding.rlIconFace.setVisibility(View.GONE);
            mBinding.ivIconCard.startAnimation(set);
            mBinding.tvHint.setText(R.string.home_card_hint);
        }
    }

    public void stopGestures(){
        // Both icons are cleared so this works whichever branch of startGestures ran.
        mBinding.ivIconFace.clearAnimation();
        mBinding.ivIconCard.clearAnimation();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(Looper.myLooper()){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==MSG_INIT){
                viewModel.init();
            }
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceCreated: ");
        // The camera service runs only while the preview surface exists, from this callback until
        // surfaceDestroyed.
        viewModel.start(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged: ");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceDestroyed: ");
        viewModel.stop();
    }
}
