/*
 * Runs a face-capture step that photographs a student, sends the face to a server check and
 * records the outcome before returning to the home screen. FaceManager reports faces to
 * onFaceDetected, which crops the first face to JPEG bytes in data and moves the step to
 * FACE_DETECTED. Each step change in FaceViewModel reaches setView, which redraws the screen.
 * Pressing pay sends data with the student id, then looks the student up, and every ending writes
 * a record on HomeViewModel and sets FACE_ACCOMPLISH. A handler counts down from 20 and returns
 * home if the screen is left idle.
 */
package com.belveria.school.record.ui.face;

import android.annotation.SuppressLint;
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

import com.belveria.card.face.detect.FaceDetectListenerEx;
import com.belveria.card.face.detect.FaceManager;
import com.belveria.card.face.vo.FaceDetectedInfoEx;
import com.belveria.card.face.vo.FaceFrame;
import com.belveria.card.face.vo.FaceIdentifiedInfoEx;
import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.dbg.common.util.GlideUtil;
import com.belveria.school.record.NavigationUtil;
import com.belveria.school.record.R;
import com.belveria.school.record.base.BaseRecordFragment;
import com.belveria.school.record.databinding.FragmentFacePwdBinding;
import com.belveria.school.record.repository.DataListener;
import com.belveria.school.record.ui.home.HomeFragment;
import com.belveria.school.record.ui.home.HomeViewModel;
import com.belveria.school.record.view.AnimListener;
import com.belveria.school.record.view.AnimationView;
import com.belveria.school.record.vo.FaceInfo;
import com.belveria.school.record.vo.RecordInfo;
import com.belveria.school.record.vo.Student;
import com.belveria.sdk.loggerservice.Logger;
import com.ixritec.ml.core.Rect;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class FacePwdFragment extends BaseRecordFragment implements FaceDetectListenerEx, View.OnClickListener {

    private String TAG = FacePwdFragment.class.getSimpleName();

    FragmentFacePwdBinding mBinding;
    @Inject
    FaceViewModel viewModel;
    @Inject
    HomeViewModel homeViewModel;
    private FaceManager faceManager;
    /**
     * Frame size used only to build the detection region in initface.
     */
    private int w = 1280;
    private int h = 800;

    /**
     * Latest cropped face as JPEG bytes. It is written from the detection callback inside a
     * synchronized block and read when the preview is drawn and when the query is sent.
     */
    private byte[] data;
    private Bitmap bitmap;

    /**
     * Seconds left before returning home. The value 20 also marks a countdown that has been reset
     * but not yet ticked, which reToHome relies on.
     */
    private int timeToHome = 20;
    private final int MSG_TO_HOME = 1002;
    private final long TIME_SECONDS = 1000L;

    private AnimationView animView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onActivityCreated and onResume use either view model.
        activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_face_pwd, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs mBinding, so this must run after onCreateView has inflated the layout.
        initface();
        // onPause and the loading step both call into animView, so it has to exist before the
        // first resume.
        animView = new AnimationView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.init();
        // The observer is bound to this fragment's lifecycle, so step changes only redraw while
        // the fragment is active.
        viewModel.getFaceStep().observe(this, new Observer<FaceInfo>() {
            @Override
            public void onChanged(@Nullable FaceInfo faceInfo) {
                if (faceInfo == null) return;
                setView(faceInfo.status);
            }
        });
    }

    private void initface() {
        faceManager = new FaceManager(getContext());
        // Read as x, y, width, height, as in the crop rect in onFaceDetected. With 1280x800 this
        // gives 320,100,640,600, a centred box half the width and three quarters of the height.
        faceManager.setInterest(new Rect(w / 4, h / 8, w / 2, h * 3 / 4));//设置照片显示有效区域
        faceManager.setTextPreview(mBinding.faceTp);
        faceManager.setFaceDetectListener(this);
    }

    private void setView(Integer step) {
        switch (step) {
            case FaceInfo.FACE_ACCOMPLISH:
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container, HomeFragment.class, null);
                break;
            case FaceInfo.FACE_DETECTED:
                // Stops any countdown that is running so that only one chain of delayed messages
                // exists.
                handler.removeMessages(MSG_TO_HOME);
                timeToHome = 20;
                mBinding.ivBg.setImageResource(R.mipmap.bg_face_small);
                mBinding.btnBack.setVisibility(View.GONE);
                mBinding.btnCancel.setVisibility(View.VISIBLE);
                mBinding.btnCancel.setOnClickListener(this);
                mBinding.tvFaceHint.setText(R.string.face_hint_face);
                mBinding.ivFacePic.setVisibility(View.VISIBLE);
                // Decodes the bytes saved by onFaceDetected to show the captured face and to reuse
                // it in the loading step.
                byte[] data = this.data;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                GlideUtil.loadCirclePic(getContext(), bitmap, mBinding.ivFacePic, 360);
                mBinding.ivFaceSucceed.setVisibility(View.VISIBLE);
                mBinding.btnRephotograph.setVisibility(View.VISIBLE);
                mBinding.btnToPay.setVisibility(View.VISIBLE);
                mBinding.btnRephotograph.setOnClickListener(this);
                mBinding.btnToPay.setOnClickListener(this);
                mBinding.btnRephotograph.setClickable(true);
                mBinding.btnToPay.setClickable(true);
                // The first message is handled at once, showing 20 on the cancel button, and it
                // schedules the following ticks.
                handler.sendEmptyMessage(MSG_TO_HOME);

                break;
            case FaceInfo.FACE_LOADING:
                // The countdown is stopped and not restarted. The loading animation's listener, or
                // the query result, ends this step instead.
                handler.removeMessages(MSG_TO_HOME);
                timeToHome = 20;
                mBinding.btnCancel.setVisibility(View.GONE);
                // Shows the server-side face image next to the locally captured bitmap.
                GlideUtil.loadCirclePicWithBorder(getContext(), homeViewModel.getFaceImageUrl(), mBinding.ivFace, 360, getResources().getColor(R.color.blue));
                GlideUtil.loadCirclePicWithBorder(getContext(), bitmap, mBinding.ivFaceLocal, 360, getResources().getColor(R.color.blue));
                startLoading();
                break;
            case FaceInfo.FACE_INIT:
                handler.removeMessages(MSG_TO_HOME);
                timeToHome = 20;
                handler.sendEmptyMessage(MSG_TO_HOME);
                mBinding.ivBg.setImageResource(R.mipmap.bg_face);
                mBinding.btnBack.setVisibility(View.VISIBLE);
                mBinding.btnCancel.setVisibility(View.GONE);
                mBinding.btnBack.setOnClickListener(this);
                mBinding.tvFaceHint.setText(R.string.face_hint_center);
                mBinding.ivFacePic.setVisibility(View.GONE);
                mBinding.ivFaceSucceed.setVisibility(View.GONE);
                mBinding.btnRephotograph.setVisibility(View.GONE);
                mBinding.btnToPay.setVisibility(View.GONE);
                mBinding.llLoading.setVisibility(View.GONE);
                break;
        }

    }

    private void reToHome() {
        // Restarts the countdown only if it was interrupted mid-run. At 20 it was never ticked
        // (for example in FACE_LOADING), and at 0 it has already navigated home.
        if (timeToHome != 20 && timeToHome != 0) handler.sendEmptyMessage(MSG_TO_HOME);
    }

    @Override
    public void onResume() {
        super.onResume();
        // FaceManager and the animation are stopped in onPause, so each is restarted here,
        // depending on the step.
        if (viewModel.getStep() == FaceInfo.FACE_INIT) faceManager.start();
        else if (viewModel.getStep() == FaceInfo.FACE_LOADING) startLoading();
        reToHome();
    }

    @Override
    public void onPause() {
        super.onPause();
        faceManager.stop();
        animView.stopPayLoading();
        handler.removeMessages(MSG_TO_HOME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.init();
    }

    @Override
    public void onFaceDetected(FaceFrame faceFrame, FaceDetectedInfoEx[] faceDetectedInfoExes) {
        // Only the first reported face is used. If the array is empty, the callback does nothing.
        if (faceDetectedInfoExes != null && faceDetectedInfoExes.length > 0) {
            Log.d(TAG, "face : " + Arrays.toString(faceDetectedInfoExes));
            Rect rect = faceDetectedInfoExes[0].getRect();
            // Widens the face box by a fifth on each side and keeps it inside the frame. For
            // example, a 200x250 face at (400,200) gives margins of 40 and 50 and a requested crop
            // of (360,150,280,350).
            int marginWidth = rect.width / 5;
            int marginHeight = rect.height / 5;
            Rect crop = new Rect(0, 0, faceFrame.width, faceFrame.height);
            crop.intersect(rect.x - marginWidth, rect.y - marginHeight, rect.width + 2 * marginWidth, rect.height + 2 * marginHeight);
            // The clone keeps a separate copy of the JPEG bytes from the array the frame returned.
            byte[] data = faceFrame.compresedToJpeg(crop).clone();
            synchronized (this) {
                this.data = data;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stopping detection keeps later frames from replacing data while the user
                    // decides.
                    faceManager.stop();
                    viewModel.setFaceStep(FaceInfo.FACE_DETECTED);
                }
            });
        }
    }

    @Override
    public void onFaceIdentied(FaceFrame faceFrame, FaceIdentifiedInfoEx faceIdentifiedInfoEx) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rephotograph:
                // Retake resets the step and resumes detection so that a new face can replace
                // data.
                viewModel.init();
                faceManager.start();
                break;
            case R.id.btn_to_pay:
                viewModel.setFaceStep(FaceInfo.FACE_LOADING);
                // The buttons are disabled so that a second press cannot send the query again.
                mBinding.btnRephotograph.setClickable(false);
                mBinding.btnToPay.setClickable(false);
                faceQueryByStuId();
                break;
            case R.id.btn_back:
            case R.id.btn_cancel:
                navigation();
                break;
        }
    }

    private void faceQueryByStuId() {
        // A result counts as success only when status is 0 and data is present. A face matched to
        // another student is recorded as face_mismatch. Other failures record the server's info,
        // or pay_timeout_info when there is none. Every branch except the match ends in
        // FACE_ACCOMPLISH, and the match hands over to queryStudentByStuNo.
        viewModel.faceQueryByStuId(homeViewModel.getStuId(), data).observe(this, new Observer<HttpResponse<FaceInfo>>() {
            @Override
            public void onChanged(@Nullable HttpResponse<FaceInfo> response) {
                if (response != null) Log.d(TAG, "faceQuery: " + response.toString());

                if (response != null && response.status == 0 && response.data != null) {
                    if (homeViewModel.matchStudentInfo(response.data)) {
                        queryStudentByStuNo(response.data.stuNo, response.data.imageUrl, response.data.type);
                    } else {
                        Logger.e("300", "faceQuery:" + getString(R.string.face_mismatch) + response.data.stuNo);
                        homeViewModel.setRecord(false, null, RecordInfo.ATTENTION_TYPE_CARD_PWD, getString(R.string.face_mismatch));
                        viewModel.setFaceStep(FaceInfo.FACE_ACCOMPLISH);
                    }
                } else {
                    // On this path response may be null, so only the string concatenation touches
                    // it.
                    Logger.e("300", "faceQuery:" + response);
                    if (response == null || TextUtils.isEmpty(response.info))
                        homeViewModel.setRecord(false, null, RecordInfo.ATTENTION_TYPE_CARD_PWD, getString(R.string.pay_timeout_info));
                    else
                        homeViewModel.setRecord(false, null, RecordInfo.ATTENTION_TYPE_CARD_PWD, response.info);
                    viewModel.setFaceStep(FaceInfo.FACE_ACCOMPLISH);
                }
            }
        });
    }

    private void queryStudentByStuNo(String stuNo, String imageUrl, int type) {
        // The first student returned must match both stuNo and type. On a match, the record is
        // marked true and carries imageUrl. An empty or null list records face_none. Every result
        // ends in FACE_ACCOMPLISH.
        homeViewModel.queryStudentByStuNo(stuNo, type, new DataListener<List<Student>>() {
            @Override
            public void onResult(List<Student> list) {
                if (list != null && list.size() > 0) {
                    if (stuNo.equals(list.get(0).stuNo) && type == list.get(0).type) {
                        homeViewModel.setRecord(true, list, RecordInfo.ATTENTION_TYPE_CARD_PWD, imageUrl);
                    } else {
                        homeViewModel.setRecord(false, list, RecordInfo.ATTENTION_TYPE_CARD_PWD, getString(R.string.face_mismatch));
                    }
                } else homeViewModel.setRecord(false, list, RecordInfo.ATTENTION_TYPE_CARD_PWD, getString(R.string.face_none));
                viewModel.setFaceStep(FaceInfo.FACE_ACCOMPLISH);
            }
        });
    }

    private void navigation() {
        // Resets HomeViewModel before leaving, unlike FACE_ACCOMPLISH, which navigates without
        // resetting so the record just written is kept.
        homeViewModel.init();
        NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container, HomeFragment.class, null);
    }

    private void startLoading() {
        // If the animation reports its result, the attempt is recorded as a timeout and the step
        // ends.
        animView.startPayLoading(mBinding.llLoading, mBinding.ivLoadingOne, mBinding.ivLoadingTwo, mBinding.ivLoadingThree, new AnimListener() {
            @Override
            public void result() {
                homeViewModel.setRecord(false, null, RecordInfo.ATTENTION_TYPE_CARD_PWD, getString(R.string.pay_timeout_info));
                viewModel.setFaceStep(FaceInfo.FACE_ACCOMPLISH);
            }
        });
    }

    // Counts down once per second and returns to the home screen when it reaches zero
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TO_HOME) {
                // The label goes on the back button during FACE_INIT and on the cancel button
                // otherwise. It shows the value before the decrement, so a count started at 20
                // displays 20 down to 1 and then navigates home on the twentieth tick.
                if (viewModel.getStep() == FaceInfo.FACE_INIT)
                    mBinding.btnBack.setText(String.format(getString(R.string.face_back_home), timeToHome));
                else
                    mBinding.btnCancel.setText(String.format(getString(R.string.face_cancel), timeToHome));
                timeToHome--;
                if (timeToHome > 0) {
                    handler.sendEmptyMessageDelayed(MSG_TO_HOME, TIME_SECONDS);
                } else {
                    navigation();
                }
            }
        }
    };


}
