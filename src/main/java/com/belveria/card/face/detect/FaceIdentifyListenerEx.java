/*
 * Callback interface that receives a video frame together with an array of face identification
 * results.
 */
package com.belveria.card.face.detect;

import com.belveria.card.face.vo.FaceIdentifiedInfoEx;
import com.ixritec.ml.core.VideoFrame;

public interface FaceIdentifyListenerEx {
    void onFaceIdentied(VideoFrame frame, FaceIdentifiedInfoEx[] faceIdentifiedInfos);
}
