/*
 * Callback interface that receives a frame together with either the array of detected faces or one
 * identification result for that frame.
 */
package com.belveria.card.face.detect;

import com.belveria.card.face.vo.FaceDetectedInfoEx;
import com.belveria.card.face.vo.FaceFrame;
import com.belveria.card.face.vo.FaceIdentifiedInfoEx;

public interface FaceDetectListenerEx {
    void onFaceDetected(FaceFrame frame, FaceDetectedInfoEx[] faceDetectedInfoList);
    void onFaceIdentied(FaceFrame frame,FaceIdentifiedInfoEx faceIdentifiedInfo);
}
