/*
 * Builds a camera control and a face detect manager when constructed, sets the camera to front
 * facing, and hands the camera and recognition controls to the detect manager. Callers then attach
 * a preview view and a detect listener and may narrow the detection region. They drive capture
 * with start and stop, which log and delegate to the detect manager. Registering face image bytes
 * goes to the recognition control.
 */
package com.belveria.card.face.detect;

import android.content.Context;
import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.belveria.card.face.detect.base.FaceDetectManager;
import com.belveria.card.face.detect.camera.CameraManager;
import com.belveria.card.face.detect.camera.ICameraControl;
import com.belveria.card.face.recognition.IRecognitionControl;
import com.belveria.card.face.view.TexturePreviewView;
import com.belveria.card.face.vo.FaceIdentifiedInfoEx;
import com.belveria.sdk.loggerservice.Logger;
import com.ixritec.ml.core.Rect;

/**
 * 人脸识别检测主要逻辑
 */

public class FaceManager {
    private Context context;
    private ICameraControl cameraControl;
    //人脸检测器
    private FaceDetectManager faceDetectManager;
    // 人脸识别
    private IRecognitionControl recognitionControl;
    //用来设置开何种方向的类型
    private int cameraFaceType = Camera.CameraInfo.CAMERA_FACING_FRONT;


    public FaceManager(Context context) {
        initCamera(context);
    }

    /**
     * 设置显示camera图像的 textureView
     *
     * @param previewView 预览视图
     */
    public void setTextPreview(TexturePreviewView previewView) {
        cameraControl.setPreviewView(previewView);
    }

    /**
     * 设置人脸检测监听器
     *
     * @param faceDetectListener 人脸检测监听
     */
    public void setFaceDetectListener(FaceDetectListenerEx faceDetectListener) {
        if (faceDetectManager != null) {
            faceDetectManager.setFaceDetectListener(faceDetectListener);
        }
    }

    /**
     * 开始图像数据采集分析
     */
    public void start() {
        if (faceDetectManager != null) {
            Logger.log("500", "START");
            faceDetectManager.start();
        }
    }

    /**
     * 停止采集数据分析
     */
    public void stop() {
        if (faceDetectManager != null) {
            Logger.log("500", "STOP");
            faceDetectManager.stop();
        }
    }

    /**
     * 设置人脸可识别区域的大小
     *
     * @param interest 可识别区域
     */
    public void setInterest(Rect interest) {
        if (faceDetectManager != null)
            faceDetectManager.setInterest(interest);
    }

    /**
     * 注册人脸图像 以便后面用于比对
     *
     * @param bytes 人脸图像数据
     * @return 注册得到的人脸识别信息
     */
    public FaceIdentifiedInfoEx register(@NonNull byte[] bytes) {
        // Returns whatever the recognition control produces for these bytes; null while none is
        // set, as nothing here assigns one.
        if (recognitionControl == null)
            return null;
        return recognitionControl.register(bytes);
    }

    public ICameraControl getCameraControl() {
        return cameraControl;
    }

    /**
     * Runs once from the constructor, so cameraControl and faceDetectManager are set from then on,
     * and the null checks in the public methods do not trip after construction.
     */
    private void initCamera(Context context) {
        this.context = context;
        cameraControl = new CameraManager(context);
        faceDetectManager = new FaceDetectManager(context);
        // Uses the front facing value, because the field initializer for cameraFaceType runs
        // before the constructor body calls this method.
        cameraControl.setCameraFacing(cameraFaceType);
        faceDetectManager.setCameraManager(cameraControl);
        // Hands over the field's current value only once, here, so a later assignment to
        // recognitionControl would not reach the detect manager.
        faceDetectManager.setRecognitionManager(recognitionControl);
    }
}
