/*
 * Runs a face-or-card attendance screen. FaceManager reports detected faces to onFaceDetected,
 * which draws a border overlay for each face. When the shared HomeViewModel record is in its init
 * state, it also crops the largest face into the JPEG field data and calls getFace. The record
 * LiveData observed in onActivityCreated drives setView: the card-number status starts either a
 * card lookup or a face query followed by a student-number lookup, each ending in setRecord with
 * success or failure, which setView then renders with a sound and a delayed MSG_INIT reset. A
 * Handler polls every second through MSG_TO_HOME to clear stale overlays and to leave for
 * HomeFragment when idle. The settings icon opens a password dialog that holds the record in
 * standby.
 */
package com.belveria.school.record.ui.face;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belveria.card.face.detect.FaceDetectListenerEx;
import com.belveria.card.face.detect.FaceManager;
import com.belveria.card.face.vo.FaceDetectedInfoEx;
import com.belveria.card.face.vo.FaceFrame;
import com.belveria.card.face.vo.FaceIdentifiedInfoEx;
import com.belveria.dbg.baseview.wxz.PwdDialog;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.util.GlideUtil;
import com.belveria.dbg.common.util.MusicPlayer;
import com.belveria.dbg.common.util.ToolsUtil;
import com.belveria.school.login.LoginManager;
import com.belveria.school.login.util.SignUtil;
import com.belveria.school.record.Constants;
import com.belveria.school.record.NavigationUtil;
import com.belveria.school.record.R;
import com.belveria.school.record.base.BaseRecordFragment;
import com.belveria.school.record.databinding.FragmentFaceBinding;
import com.belveria.school.record.repository.DataListener;
import com.belveria.school.record.timer.TaskService;
import com.belveria.school.record.ui.home.HomeFragment;
import com.belveria.school.record.ui.home.HomeViewModel;
import com.belveria.school.record.ui.setting.SettingFragment;
import com.belveria.school.record.vo.RecordInfo;
import com.ixritec.ml.core.Rect;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Registered as the FaceManager detection listener in initface, and as the click listener for the
 * continue button and the settings icon.
 */
public class FaceFragment extends BaseRecordFragment implements FaceDetectListenerEx, View.OnClickListener {


    private String TAG = FaceFragment.class.getSimpleName();

    FragmentFaceBinding mBinding;
    @Inject
    FaceViewModel viewModel;
    @Inject
    HomeViewModel homeViewModel;
    @Inject
    ShareDataLocal dataLocal;
    /**
     * Password dialog currently on screen, or null once dismiss has run.
     */
    private PwdDialog dialog;

    /**
     * True while check has put the record in standby; check ignores taps while it is set, and only
     * an empty dialog result sets it back to false.
     */
    private boolean show;

    /**
     * Created in initface, started in onResume and stopped in onPause, so detection callbacks
     * arrive only while the fragment is resumed.
     */
    private FaceManager faceManager;
    ///3s识别延迟
    private static final long TIME_INIT = 3 * 1000;
    /**
     * Period of the MSG_TO_HOME poll, and also the age of the last detection after which face
     * overlays are removed.
     */
    private static final long TIME_TO_HOME = 1 * 1000;
    /**
     * Formats the record time as hours, minutes and seconds for tvScanTime.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields (viewModel, homeViewModel, dataLocal), which later lifecycle
        // methods and the handler rely on.
        activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_face, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView, because initface binds the preview to mBinding.faceTp.
        initface();
        mBinding.btnContinue.setOnClickListener(this);
        mBinding.ivSetting.setOnClickListener(this);
        // In face-only attendance mode the card hint is hidden.
        if (Constants.VALUE_ATTENDANCE_TYPE == RecordInfo.TYPE_FACE) {
            mBinding.llCardHint.setVisibility(View.GONE);
        }
        // Starts the MSG_TO_HOME poll, which reschedules itself; onDestroy removes any pending
        // one.
        handler.sendEmptyMessage(MSG_TO_HOME);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets both view models before subscribing, then renders every non-null record through
        // setView for as long as the fragment lifecycle allows.
        homeViewModel.init();
        viewModel.init();
        homeViewModel.getRecord().observe(this, new Observer<RecordInfo>() {
            @Override
            public void onChanged(@Nullable RecordInfo recordInfo) {
                if (recordInfo == null) {
                    return;
                }
                setView(recordInfo);
            }
        });
    }

    private void initface() {
        faceManager = new FaceManager(getContext());
        faceManager.setTextPreview(mBinding.faceTp);
        faceManager.setFaceDetectListener(this);
    }

    /**
     * Decoded copy of the captured face crop; it is set in the card-number step and shown in
     * ivFace on both face success and face failure.
     */
    private Bitmap bitmap;

    /**
     * Renders one record status. Standby and init clear the result panel, the card-number status
     * starts a lookup, and success or failure show the result, play a sound and schedule a reset
     * after TIME_INIT.
     */
    private void setView(RecordInfo recordInfo) {
        Log.d(TAG, "setView: " + recordInfo.toString());
        switch (recordInfo.status) {
            case RecordInfo.STATUS_STANDBY:
            // Standby and init hide the result area and allow the settings icon again.
            case RecordInfo.STATUS_INIT:
                mBinding.llResult.setVisibility(View.GONE);
                mBinding.ivSetting.setClickable(true);
                break;
            case RecordInfo.STATUS_GET_CARDNO:
                // Settings stay disabled while a lookup is running. Card mode looks up by icNo;
                // face mode decodes the crop saved by onFaceDetected first, so the result screens
                // can show it later.
                mBinding.ivSetting.setClickable(false);
                if (recordInfo.attendanceType == RecordInfo.ATTENTION_TYPE_CARD) {
                    queryStudent(recordInfo);
                } else {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    faceQuery();
                }
                break;
            case RecordInfo.STATUS_SUCCEED:
                mBinding.llResult.setVisibility(View.VISIBLE);
                mBinding.llResultGet.setVisibility(View.VISIBLE);
                mBinding.ivFace.setVisibility(View.VISIBLE);
                mBinding.llResultSucceed.setVisibility(View.VISIBLE);
                mBinding.llResultFailed.setVisibility(View.GONE);
                mBinding.llFailed.setVisibility(View.GONE);
                mBinding.tvName.setText(String.format(getString(R.string.home_student_name), recordInfo.name));
                // Card success shows the server face URL, or a placeholder when it is empty. Face
                // success chooses the student text for type 0 and the teacher text otherwise, and
                // shows the local crop.
                if (recordInfo.attendanceType == RecordInfo.ATTENTION_TYPE_CARD) {
                    if (TextUtils.isEmpty(recordInfo.faceImageUrl)) {
                        GlideUtil.loadCirclePic(getContext(), R.mipmap.icon_pic, mBinding.ivFace);
                    } else {
                        GlideUtil.loadCirclePicWithBorder(getContext(), recordInfo.faceImageUrl, mBinding.ivFace, getResources().getColor(R.color.white));
                    }
                    mBinding.tvCardno.setText(String.format(getString(R.string.home_student_card_no),
                            recordInfo.icNo));
                } else {
                    if (recordInfo.type == 0) {
                        mBinding.tvCardno.setText(String.format(getString(R.string.face_student_no),
                                recordInfo.stuNo));
                    } else {
                        mBinding.tvCardno.setText(String.format(getString(R.string.face_student_no_teacher),
                                recordInfo.stuNo));
                    }
                    GlideUtil.loadCirclePicWithBorder(getContext(), bitmap, mBinding.ivFace, getResources().getColor(R.color.white));
                }

                mBinding.tvScanTime.setText(dateFormat.format(recordInfo.time));
                MusicPlayer.getInstance().play(MusicPlayer.Type.MUSIC_SUCCESS);
                // An upload is started only on a successful record.
                TaskService.getInstance().upload();
                // The result stays visible for TIME_INIT (3 s) and then MSG_INIT returns to init;
                // the continue button cancels this and resets at once.
                handler.sendEmptyMessageDelayed(MSG_INIT, TIME_INIT);
                break;
            case RecordInfo.STATUS_FAILED:
                mBinding.llResult.setVisibility(View.VISIBLE);
                if (recordInfo.attendanceType == RecordInfo.ATTENTION_TYPE_CARD) {
                    mBinding.llResultGet.setVisibility(View.GONE);
                    mBinding.ivFace.setVisibility(View.GONE);
                    mBinding.llFailed.setVisibility(View.VISIBLE);

                    // Card failures map cardStatus 1, 3, 4 and 6 to their own messages. Any other
                    // status picks its text by whether a username is stored locally.
                    if (recordInfo.cardStatus == 1) {
                        mBinding.tvFailedReason.setText(R.string.home_student_card_one);
                    } else if (recordInfo.cardStatus == 3) {
                        mBinding.tvFailedReason.setText(R.string.home_student_card_three);
                    } else if (recordInfo.cardStatus == 4) {
                        mBinding.tvFailedReason.setText(R.string.home_student_card_four);
                    } else if (recordInfo.cardStatus == 6) {
                        mBinding.tvFailedReason.setText(R.string.home_student_card_seven);
                    } else if (TextUtils.isEmpty(dataLocal.getStringValue("username", ""))) {
                        mBinding.tvFailedReason.setText(R.string.home_student_card_six);
                    } else {
                        mBinding.tvFailedReason.setText(R.string.home_student_card_five);
                    }
                } else {
                    mBinding.llResultGet.setVisibility(View.VISIBLE);
                    mBinding.ivFace.setVisibility(View.VISIBLE);
                    mBinding.llResultSucceed.setVisibility(View.GONE);
                    mBinding.llResultFailed.setVisibility(View.VISIBLE);
                    mBinding.llFailed.setVisibility(View.GONE);
                    mBinding.tvName.setText(getString(R.string.face_failed));
                    mBinding.tvCardno.setText("");

                    // For face failures, the record's imageUrl is shown as the error text; when it
                    // is empty, the timeout message is shown instead.
                    if (TextUtils.isEmpty(recordInfo.imageUrl)) {
                        mBinding.tvErrorInfo.setText(getString(R.string.pay_timeout_info));
                    } else {
                        mBinding.tvErrorInfo.setText(recordInfo.imageUrl);
                    }
                    GlideUtil.loadCirclePicWithBorder(getContext(), bitmap, mBinding.ivFace, getResources().getColor(R.color.white));
                }
                MusicPlayer.getInstance().play(MusicPlayer.Type.MUSIC_FAIL);
                handler.sendEmptyMessageDelayed(MSG_INIT, TIME_INIT);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        faceManager.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        faceManager.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the crop and drops pending MSG_INIT and MSG_TO_HOME, so the handler no longer
        // resets the model or navigates after destruction; any open dialog is closed.
        data = null;
        viewModel.init();
        handler.removeMessages(MSG_INIT);
        handler.removeMessages(MSG_TO_HOME);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                //回到第一界面
                handler.removeMessages(MSG_INIT);
                homeViewModel.init();
                break;
            case R.id.iv_setting:
                check();
                break;
        }
    }

    /**
     * JPEG bytes of the latest cropped face. It is written in onFaceDetected inside
     * synchronized(this), read by setView and faceQuery, and set to null in onDestroy.
     */
    private byte[] data;

    /**
     * 人脸识别查询
     */
    private void faceQuery() {
        // Success needs a non-null response with status 0, non-null data and a non-empty stuNo;
        // the student lookup then continues by that number. Any other outcome records a face
        // failure carrying the server info text, or the timeout text if there is none.
        viewModel.faceQuery(data).observe(this, response -> {
            if (response != null) {
                Log.d(TAG, "faceQuery: " + response.toString());
            }
            if (response != null && response.status == 0 && response.data != null && !TextUtils.isEmpty(response.data.stuNo)) {
                //成功
                queryStudentByStuNo(response.data.stuNo, response.data.imageUrl, response.data.type);
            } else {
                if (response != null && !TextUtils.isEmpty(response.info)) {
                    homeViewModel.setRecord(false, null, RecordInfo.ATTENTION_TYPE_FACE, response.info);
                } else {
                    homeViewModel.setRecord(false, null, RecordInfo.ATTENTION_TYPE_FACE, getString(R.string.pay_timeout_info));
                }
            }
        });
    }

    /**
     * 卡片查询学生信息
     *
     * @param recordInfo
     */
    private void queryStudent(RecordInfo recordInfo) {
        //卡片查询学生信息
        homeViewModel.queryStudent(recordInfo.icNo, new DataListener() {
            @Override
            public void onResult(List students) {
                // A non-null, non-empty list counts as success; a null or empty list records a
                // card failure with an empty message.
                if (students != null && students.size() > 0) {
                    homeViewModel.setRecord(true, students, RecordInfo.ATTENTION_TYPE_CARD, "");
                } else {
                    homeViewModel.setRecord(false, students, RecordInfo.ATTENTION_TYPE_CARD, "");
                }
            }
        });
    }

    /**
     * 人脸查询学生信息
     *
     * @param stuNo 学生学号
     */
    private void queryStudentByStuNo(String stuNo, String imageUrl, int type) {
        //人脸查询学生信息
        homeViewModel.queryStudentByStuNo(stuNo, type, new DataListener() {
            @Override
            public void onResult(List students) {
                // On success the face image URL from the query is passed on; when no student is
                // found, the face_none text becomes the failure message.
                if (students != null && students.size() > 0) {
                    homeViewModel.setRecord(true, students, RecordInfo.ATTENTION_TYPE_FACE, imageUrl);
                } else {
                    homeViewModel.setRecord(false, students, RecordInfo.ATTENTION_TYPE_FACE, getString(R.string.face_none));
                }
            }
        });
    }

    /**
     * 密码验证
     */
    private void check() {
        // Ignores repeat taps while a dialog flow is active.
        if (show) return;
        // Standby makes onFaceDetected return early, so no face is captured while the password is
        // being typed.
        setShow(true);
        dialog = new PwdDialog(getActivity(), dataLocal.getStringValue("username", ""));
        dialog.setOnDialogListener(new PwdDialog.OnDialogListener() {
            @Override
            public void result(String content) {
                if (TextUtils.isEmpty(content)) {
                    setShow(false);
                } else {
                    // An empty stored password leads to logout. Otherwise the input matches if it
                    // equals the stored value directly or after SignUtil.string2MD5; a mismatch
                    // only refreshes the dialog.
                    String pwd = dataLocal.getStringValue("password", "");
                    if (TextUtils.isEmpty(pwd)) {
                        //重新登陆
                        dismiss();
                        LoginManager.getInstance().onExitLogin();
                    } else {
                        if (content.equals(pwd) || SignUtil.string2MD5(content).equals(pwd)) {
                            dismiss();
                            NavigationUtil.navigation(getActivity().getSupportFragmentManager(),
                                    R.id.fragment_container,
                                    SettingFragment.class, null);
                        } else {
                            dialog.refreshView();
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Hides the keyboard before closing the dialog. Because the field is then set to null, later
     * calls do nothing.
     */
    private void dismiss() {
        if (dialog != null) {
            ToolsUtil.hideKeyboard(getContext(), dialog.getEditText());
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Switches the record between standby (dialog open) and init (dialog closed).
     */
    private void setShow(boolean show) {
        this.show = show;
        if (show) {
            homeViewModel.standby();
        } else {
            homeViewModel.init();
        }
    }

    /**
     * Posts to the UI thread so that callers on any thread can clear the overlays; it does nothing
     * once detached from the activity.
     */
    private void removeAllViews() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBinding.flAddview != null) {
                    mBinding.flAddview.removeAllViews();
                }
            }
        });
    }

    /**
     * Adds a border_face ImageView of the given size, placed by its top and left margins inside
     * flAddview; the work runs on the UI thread and is skipped without a context.
     */
    private void addView(int x, int y, int width, int height) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) return;
                ImageView face = new ImageView(getContext());
                face.setImageResource(R.drawable.border_face);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.setMargins(x, y, 0, 0);
                face.setLayoutParams(params);
                mBinding.flAddview.addView(face);
            }
        });
    }

    private final int MSG_INIT = 1001;
    private final int MSG_TO_HOME = 1002;
    /**
     * Time of the last face detection outside standby; 0 means no overlays are waiting to be
     * cleared.
     */
    private long faceTime = 0;

    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_INIT:
                    homeViewModel.init();
                    break;
                case MSG_TO_HOME:
                    // Overlays are removed once more than 1 s has passed since the last detection.
                    // Since the poll runs every 1 s, they disappear about 1 to 2 s after faces
                    // stop arriving.
                    if (faceTime != 0 && System.currentTimeMillis() - faceTime > TIME_TO_HOME) {
                        removeAllViews();
                        faceTime = 0;
                    }
                    // When the record is idle in init state and more than 20 s have passed since
                    // Constants.TIME_F4, the fragment moves to HomeFragment; the return skips the
                    // reschedule, which ends the poll.
                    if (homeViewModel.initRecord()) {
                        //无操作
                        if ((System.currentTimeMillis() - Constants.TIME_F4) > 20 * 1000) {
                            NavigationUtil.navigation(getActivity().getSupportFragmentManager(),
                                    R.id.fragment_container,
                                    HomeFragment.class, null);
                            return;
                        }
                    }
                    // Reschedules the poll for one more period.
                    handler.sendEmptyMessageDelayed(MSG_TO_HOME, TIME_TO_HOME);
                    break;
            }
        }
    };

    @Override
    public void onFaceDetected(FaceFrame faceFrame, FaceDetectedInfoEx[] faceDetectedInfo) {
        // Empty or null results are ignored, and standby returns before faceTime is touched, so
        // overlays drawn earlier still age out.
        if (faceDetectedInfo == null || faceDetectedInfo.length <= 0) {
            return;
        }
        Log.d(TAG, "face : " + Arrays.toString(faceDetectedInfo));
        if (homeViewModel.standbyRecord()) {
            return;
        }
        faceTime = System.currentTimeMillis();
        removeAllViews();
        // Chooses the face with the largest width times height; because the test is a strict
        // less-than, the first face wins a tie. Every face gets an overlay a tenth taller, for
        // example 200x200 becomes 200x220.
        int maxArea = 0;
        int position = 0;
        for (int i = 0; i < faceDetectedInfo.length; i++) {
            if (maxArea < faceDetectedInfo[i].width * faceDetectedInfo[i].height) {
                maxArea = faceDetectedInfo[i].width * faceDetectedInfo[i].height;
                position = i;
            }
            Rect rect = faceDetectedInfo[i].getRect();
            int top = rect.height / 10;
            addView(rect.x, rect.y, rect.width, rect.height + top);
        }
        // A capture happens only in init state. The chosen rect grows by a tenth of its size on
        // each side, for example x=100, y=80, w=h=200 requests (80, 60, 240, 240), and this is
        // intersected with the full frame rectangle.
        if (homeViewModel.initRecord()) {
            Rect rect = faceDetectedInfo[position].getRect();
            int selfAdaptionWidth = rect.width / 10;
            int selfAdaptionHeight = rect.height / 10;
            Rect intersectRect = new Rect(0, 0, faceFrame.width, faceFrame.height);
            intersectRect.intersect(rect.x - selfAdaptionWidth,
                    rect.y - selfAdaptionHeight,
                    rect.width + (2 * selfAdaptionWidth),
                    rect.height + (2 * selfAdaptionHeight));
            // clone gives data its own array, apart from the one compresedToJpeg returns.
            byte[] tmp = faceFrame.compresedToJpeg(intersectRect).clone();
            synchronized (this) {
                data = tmp;
            }
            // Tells homeViewModel that a face was captured; setView's face branch later reads
            // data.
            homeViewModel.getFace();
        }
    }

    @Override
    public void onFaceIdentied(FaceFrame faceFrame, FaceIdentifiedInfoEx faceIdentifiedInfoEx) {

    }

}
