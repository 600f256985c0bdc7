/*
 * Drives a multi-step face registration screen: the user types a student or teacher number,
 * confirms the matched person, captures a face from the camera and submits it for binding. Each
 * step is a FaceInfo status published through the FaceViewModel's LiveData, and setView redraws
 * the layout for whichever status arrives, so clicks and camera callbacks mostly just change the
 * step. Camera frames reach onFaceDetected through FaceManager, which runs between onResume and
 * onPause. The cropped JPEG must be stored in data before the detected step is published, because
 * that step decodes it. After success or failure, a Handler countdown returns to the home screen.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belveria.card.face.detect.FaceDetectListenerEx;
import com.belveria.card.face.detect.FaceManager;
import com.belveria.card.face.vo.FaceDetectedInfoEx;
import com.belveria.card.face.vo.FaceFrame;
import com.belveria.card.face.vo.FaceIdentifiedInfoEx;
import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.dbg.common.util.GlideUtil;
import com.belveria.dbg.common.util.ToolsUtil;
import com.belveria.school.record.NavigationUtil;
import com.belveria.school.record.R;
import com.belveria.school.record.base.BaseRecordFragment;
import com.belveria.school.record.databinding.FragmentAttendanceRegisterBinding;
import com.belveria.school.record.repository.DataListener;
import com.belveria.school.record.ui.home.HomeFragment;
import com.belveria.school.record.ui.home.HomeViewModel;
import com.belveria.school.record.ui.setting.SettingAttendanceFragment;
import com.belveria.school.record.vo.FaceInfo;
import com.belveria.school.record.vo.Student;
import com.belveria.sdk.loggerservice.Logger;
import com.ixritec.ml.core.Rect;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class FaceRegisterFragment extends BaseRecordFragment implements FaceDetectListenerEx, View.OnClickListener {
    private String TAG = FaceRegisterFragment.class.getSimpleName();


    /**
     * Holds the registration step and the network calls; it is injected in onCreate, so it is null
     * before then.
     */
    @Inject
    FaceViewModel viewModel;

    /**
     * Used for the number lookup, and after a successful bind to store the refreshed person
     * record.
     */
    @Inject
    HomeViewModel homeViewModel;

    FragmentAttendanceRegisterBinding mBinding;

    private FaceManager faceManager;
    /**
     * Fixed sizes used only to build the region of interest in initface; the crop in
     * onFaceDetected uses the frame's own width and height instead.
     */
    private int w = 1280, h = 800;
    /**
     * Decoded in the detected step and reused in the success step for the result picture.
     */
    private Bitmap bitmap;
    /**
     * Latest cropped JPEG, written by onFaceDetected, decoded by setView and uploaded by faceBind;
     * it is cleared in onDestroy.
     */
    private byte[] data;
    /**
     * Failure text that faceBind sets just before publishing FACE_FAILED, which then shows and
     * logs it.
     */
    private String info;
    /**
     * Set from the matched person in FACE_INIT_INPUTED; both faceBind and studentDetail send it.
     */
    private long stuId;
    private String stuNo;

    /**
     * 0 selects the student texts and any other value the teacher texts; it also goes to the
     * lookup as the person type.
     */
    private int cardType;
    private static final long TIME_SECONDS = 1000;
    /**
     * Seconds left in the countdown; 20 means it has not started and 0 means it has finished,
     * which reToHome relies on.
     */
    private int timeToHome = 20;
    private final int MSG_TO_HOME = 1001;
    // Counts down once per second, then returns to the home screen
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TO_HOME) {
                // Each tick shows the current value and then decrements, so starting from 20 the
                // button reads 20, 19 down to 1. Navigation happens in the tick that shows 1,
                // about 19 seconds after the first tick, which is sent without delay.
                mBinding.btnToHome.setText(String.format(getString(R.string.face_back), timeToHome));
                timeToHome--;
                if (timeToHome > 0) {
                    handler.sendEmptyMessageDelayed(MSG_TO_HOME, TIME_SECONDS);
                } else {
                    NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container, HomeFragment.class, null);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before onActivityCreated observes viewModel.
        activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_attendance_register, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initface needs mBinding.faceTp, so it must run after onCreateView; detection itself only
        // starts in onResume.
        initface();

        mBinding.title.btnBack.setOnClickListener(this);
        mBinding.btnSure.setOnClickListener(this);
        mBinding.btnNext.setOnClickListener(this);
        mBinding.btnToHome.setOnClickListener(this);
        mBinding.btnRephotograph.setOnClickListener(this);
        mBinding.btnFaceSure.setOnClickListener(this);
        mBinding.btnToHome.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With the fragment as lifecycle owner, setView receives the current step when the
        // fragment becomes active and then each later change.
        viewModel.getFaceStep().observe(this, new Observer<FaceInfo>() {
            @Override
            public void onChanged(@Nullable FaceInfo faceInfo) {
                setView(faceInfo);
            }
        });
    }

    private void initface() {
        faceManager = new FaceManager(getContext());

        // With w = 1280 and h = 800 the four arguments are 320, 100, 640 and 600, taken from the
        // fixed sizes rather than from the camera.
        faceManager.setInterest(new Rect(w / 4, h / 8, w / 2, h * 3 / 4));
        faceManager.setTextPreview(mBinding.faceTp);
        faceManager.setFaceDetectListener(this);
    }

    private void setView(FaceInfo faceInfo) {

        Logger.log("303", "STATUS:" + faceInfo.status);
        switch (faceInfo.status) {
            // Entry step: shows the number input, hides the confirmation and camera panels, and
            // records cardType for the texts and the lookup.
            case FaceInfo.FACE_INIT:
                cardType = faceInfo.type;

                mBinding.title.tvTitle.setText("");

                mBinding.llInitBefore.setVisibility(View.VISIBLE);
                mBinding.llInitResult.setVisibility(View.GONE);
                mBinding.rlFace.setVisibility(View.GONE);

                if (cardType == 0) {
                    mBinding.etStuNo.setHint(getString(R.string.attendance_register_hint));
                } else {
                    mBinding.etStuNo.setHint(getString(R.string.attendance_register_hint_teacher));
                }

                // A non-empty card number shows a hint line; otherwise the line stays hidden until
                // a lookup finds nothing.
                if (TextUtils.isEmpty(faceInfo.cardNo)) {
                    mBinding.tvInfo.setVisibility(View.GONE);
                } else {
                    mBinding.tvInfo.setVisibility(View.VISIBLE);
                    mBinding.tvInfo.setText(R.string.attendance_register_info_card);
                }

                // Sets the Sure state for any text already in the field, because the watcher below
                // only fires on later edits.
                finishVisible();

                mBinding.etStuNo.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        finishVisible();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                mBinding.etStuNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Hides the keyboard for these action keys; returning false leaves the
                        // editor's default handling of the action in place.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || actionId == EditorInfo.IME_ACTION_DONE
                                || actionId == EditorInfo.IME_ACTION_GO
                                || actionId == EditorInfo.IME_ACTION_NEXT) {
                            ToolsUtil.hideKeyboard(getActivity(), mBinding.etStuNo);
                        }
                        return false;
                    }
                });
                break;

            // Shows the matched person for confirmation and stores stuNo and stuId for the later
            // requests; this stuNo replaces the typed text.
            case FaceInfo.FACE_INIT_INPUTED:

                mBinding.llInitBefore.setVisibility(View.GONE);
                mBinding.llInitResult.setVisibility(View.VISIBLE);

                mBinding.title.tvTitle.setText(R.string.attendance_register_sure);
                if (cardType == 0) {
                    mBinding.tvNo.setText(getString(R.string.attendance_register_no_student));
                } else {
                    mBinding.tvNo.setText(getString(R.string.attendance_register_no_teacher));
                }

                mBinding.tvName.setText(faceInfo.name);
                mBinding.tvStuNo.setText(faceInfo.stuNo);
                stuNo = faceInfo.stuNo;
                stuId = faceInfo.stuId;
                break;

            // Camera step: hides both result panels and waits for onFaceDetected, which acts only
            // while the step is FACE_SWEEP.
            case FaceInfo.FACE_SWEEP:

                mBinding.llInitBefore.setVisibility(View.GONE);
                mBinding.llInitResult.setVisibility(View.GONE);
                mBinding.rlFace.setVisibility(View.VISIBLE);

                mBinding.rlFaceDetected.setVisibility(View.GONE);
                mBinding.llFaceResult.setVisibility(View.GONE);

                mBinding.title.tvTitle.setText("");
                mBinding.ivBg.setImageResource(R.mipmap.bg_face);

                mBinding.tvFaceHint.setText(R.string.face_hint_center);

                break;


            case FaceInfo.FACE_DETECTED:
                mBinding.rlFaceDetected.setVisibility(View.VISIBLE);

                mBinding.ivBg.setImageResource(R.color.gray_bg);

                mBinding.tvFaceHint.setText(R.string.face_hint_face);

                // Decodes the JPEG that onFaceDetected stored just before publishing this step;
                // the same bitmap is reused for the success picture.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                GlideUtil.loadCirclePicWithBorder(getContext(), bitmap, mBinding.ivFacePic, getResources().getColor(R.color.blue));

                break;

            case FaceInfo.FACE_SUCCEED:
                mBinding.rlFaceDetected.setVisibility(View.GONE);
                mBinding.llFaceResult.setVisibility(View.VISIBLE);

                // Back is made clickable again because btn_face_sure disabled it while the bind
                // was pending.
                mBinding.title.btnBack.setClickable(true);
                mBinding.title.tvTitle.setText(R.string.attendance_register_succeed);
                mBinding.tvFaceHint.setText("");

                GlideUtil.loadCirclePicWithBorder(getContext(), bitmap, mBinding.ivFaceResult, getResources().getColor(R.color.blue));

                mBinding.tvNameResult.setText(faceInfo.name);
                // Type 0 uses the student number format and any other type uses the teacher
                // format.
                if (faceInfo.type == 0) {
                    mBinding.tvStunoResult.setText(String.format(getString(R.string.face_student_no), faceInfo.stuNo));
                } else {
                    mBinding.tvStunoResult.setText(String.format(getString(R.string.face_student_no_teacher), faceInfo.stuNo));
                }

                // Sent without delay, so the countdown shows 20 at once.
                handler.sendEmptyMessage(MSG_TO_HOME);
                // The request itself uses stuId; primaryId only decides which stored record
                // updateStu replaces.
                studentDetail(faceInfo.primaryId);
                break;

            case FaceInfo.FACE_FAILED:
                // info holds either the server's message or the timeout text, as set by faceBind.
                Logger.log("303", "error:" + info);
                mBinding.rlFaceDetected.setVisibility(View.GONE);
                mBinding.llFaceResult.setVisibility(View.VISIBLE);

                mBinding.title.btnBack.setClickable(true);
                mBinding.title.tvTitle.setText(R.string.attendance_register_failed);
                mBinding.tvFaceHint.setText("");

                mBinding.ivFaceResult.setImageResource(R.mipmap.icon_failed);
                mBinding.tvNameResult.setText(R.string.attendance_register_failed);
                mBinding.tvStunoResult.setText(info);

                handler.sendEmptyMessage(MSG_TO_HOME);
                break;
        }
    }

    private void finishVisible() {
        // Copies the typed text into stuNo, which queryStudentByStuNo sends; Sure is enabled only
        // when the text is non-empty.
        stuNo = mBinding.etStuNo.getText().toString();
        if (!TextUtils.isEmpty(stuNo)) {
            setSureEnabled(true);
        } else {
            setSureEnabled(false);
        }
    }

    private void setSureEnabled(boolean enabled) {
        // Uses clickability plus half opacity instead of setEnabled, so while dimmed the button
        // keeps its drawable state but ignores taps.
        mBinding.btnSure.setClickable(enabled);
        if (enabled) {
            mBinding.btnSure.setAlpha(1f);
        } else {
            mBinding.btnSure.setAlpha(0.5f);
        }
    }


    // Resumes an interrupted countdown
    private void reToHome() {
        // Restarts only a countdown that onPause interrupted, continuing from the saved value; 20
        // means it never began and 0 means navigation already happened.
        if (timeToHome != 20 && timeToHome != 0) {
            handler.sendEmptyMessage(MSG_TO_HOME);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Camera detection runs only while the fragment is resumed.
        faceManager.start();
        reToHome();
    }

    @Override
    public void onPause() {
        super.onPause();

        faceManager.stop();
        // Removing the pending tick freezes timeToHome at its current value, which reToHome later
        // resumes from.
        handler.removeMessages(MSG_TO_HOME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls init on the view model, drops the captured JPEG and cancels any pending countdown
        // tick.
        viewModel.init();
        data = null;
        handler.removeMessages(MSG_TO_HOME);
    }

    @Override
    public void onFaceDetected(final FaceFrame frame, FaceDetectedInfoEx[] info) {
        // Ignores frames without a face and any frame outside FACE_SWEEP, so after one capture
        // further frames are dropped until btn_next or btn_rephotograph sets FACE_SWEEP again.
        if (info == null || info.length <= 0) {
            return;
        }
        if (viewModel.getStep() != FaceInfo.FACE_SWEEP) {
            return;
        }

        Log.d(TAG, "face : " + Arrays.toString(info));

        // Enlarge the face rectangle by a fifth on each side, clipped to the frame
        Rect rect = info[0].getRect();
        // Only the first face is used. For example, a 200 by 250 face at (400, 300) gets margins
        // of 40 and 50, giving a 280 by 350 box at (360, 250) before clipping.
        int marginWidth = rect.width / 5, marginHeight = rect.height / 5;
        Rect crop = new Rect(0, 0, frame.width, frame.height);
        crop.intersect(rect.x - marginWidth, rect.y - marginHeight, rect.width + 2 * marginWidth, rect.height + 2 * marginHeight);
        // The clone keeps the stored bytes independent of the array the frame returned.
        byte[] buffer = frame.compresedToJpeg(crop).clone();

        // data is assigned before the step change below, because the FACE_DETECTED branch of
        // setView decodes it.
        synchronized (this) {
            data = buffer;
        }

        viewModel.setFaceStep(FaceInfo.FACE_DETECTED);
    }

    /**
     * Identification results are not used on this screen.
     */
    @Override
    public void onFaceIdentied(FaceFrame faceFrame, FaceIdentifiedInfoEx faceIdentifiedInfoEx) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // In the entry and final steps, back leaves for the settings screen. In the middle
                // steps it stays on the screen: it cancels the countdown, re-enables the controls
                // that btn_face_sure disabled, and calls init on the view model.
                if (viewModel.getStep() == FaceInfo.FACE_INIT
                        || viewModel.getStep() == FaceInfo.FACE_SUCCEED
                        || viewModel.getStep() == FaceInfo.FACE_FAILED) {
                    NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container, SettingAttendanceFragment.class, null);
                } else {
                    handler.removeMessages(MSG_TO_HOME);
                    mBinding.title.btnBack.setClickable(true);
                    mBinding.btnRephotograph.setClickable(true);
                    mBinding.btnFaceSure.setClickable(true);
                    mBinding.btnFaceSure.setAlpha(1f);
                    viewModel.init();
                }
                break;
            case R.id.btn_to_home:
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container, HomeFragment.class, null);
                break;
            case R.id.btn_sure:
                queryStudentByStuNo();
                break;
            case R.id.btn_next:
            // Both buttons return to the camera step; a retake replaces data once the next face is
            // detected.
            case R.id.btn_rephotograph:
                viewModel.setFaceStep(FaceInfo.FACE_SWEEP);
                break;
            case R.id.btn_face_sure:
                // Back, retake and confirm stay disabled while the bind is pending, so a second
                // tap cannot send it again; the result step re-enables back.
                mBinding.title.btnBack.setClickable(false);
                mBinding.btnRephotograph.setClickable(false);
                mBinding.btnFaceSure.setClickable(false);
                mBinding.btnFaceSure.setAlpha(0.5f);
                faceBind();
                break;
        }
    }

    private void queryStudentByStuNo() {
        // Looks up the number in stuNo with cardType and publishes only the first match as the
        // next step. An empty or null list instead shows a not-found message, with the view
        // changes posted through runOnUiThread.
        homeViewModel.queryStudentByStuNo(stuNo, cardType, new DataListener<List<Student>>() {
            @Override
            public void onResult(List<Student> list) {
                if (list != null && list.size() > 0) {
                    viewModel.setFaceStep(list.get(0));
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.tvInfo.setVisibility(View.VISIBLE);

                            if (cardType == 0) {
                                mBinding.tvInfo.setText(R.string.attendance_register_info_no_student);
                            } else {
                                mBinding.tvInfo.setText(R.string.attendance_register_info_no_teacher);
                            }
                        }
                    });

                }
            }
        });
    }

    private void faceBind() {
        // Uploads the captured JPEG with stuId. Status 0 publishes FACE_SUCCEED; any other status
        // or a null response stores the server's message, or the timeout text when there is none,
        // and publishes FACE_FAILED.
        viewModel.faceBind(data, stuId).observe(this, new Observer<HttpResponse<FaceInfo>>() {
            @Override
            public void onChanged(@Nullable HttpResponse<FaceInfo> response) {
                if (response != null)
                    Log.d(TAG, "faceBind: " + response.toString());
                if (response != null && response.status == 0) {
                    viewModel.setFaceStep(FaceInfo.FACE_SUCCEED);
                } else {
                    if (response != null && !TextUtils.isEmpty(response.info)) {
                        info = response.info;
                    } else {
                        info = getString(R.string.pay_timeout_info);
                    }
                    viewModel.setFaceStep(FaceInfo.FACE_FAILED);
                }
            }
        });
    }

    private void studentDetail(final long primaryId) {
        // After a successful bind, fetches the person by stuId and stores the returned data under
        // primaryId; a null response or missing data changes nothing.
        viewModel.studentDetail(stuId).observe(this, new Observer<HttpResponse<Student>>() {
            @Override
            public void onChanged(@Nullable HttpResponse<Student> response) {
                if (response != null && response.data != null) {
                    homeViewModel.updateStu(primaryId, response.data);
                }
            }
        });
    }
}
