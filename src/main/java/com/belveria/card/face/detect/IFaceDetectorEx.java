package com.belveria.card.face.detect;

import com.belveria.card.face.vo.FaceDetectedInfoEx;
import com.ixritec.ml.core.Rect;
import com.ixritec.ml.core.VideoFrame;

/**
 * 人脸检测
 */

public interface IFaceDetectorEx {
    /* 人脸检测 */
    FaceDetectedInfoEx[] faceDetect(VideoFrame frame);

    /* 设置仅在 roi 区域内执行人脸检测 */
    void setInterest(Rect roi);

}
