package com.belveria.card.face.detect;

import com.belveria.card.face.vo.FaceIdentifiedInfoEx;
import com.ixritec.ml.core.Rect;
import com.ixritec.ml.core.VideoFrame;
import com.ixritec.ml.face.IFaceIdentifier;

/**
 * 人脸识别
 */

public interface IFaceIdentifierEx extends IFaceIdentifier {
    /**
     * 使用身份库进行人脸核对
     *
     * @param frame 视频帧
     * @param box   待识别人脸在视频帧图像中的位置与大小
     * @return 返回人脸识别信息
     */
    FaceIdentifiedInfoEx identify(VideoFrame frame, Rect box);
}
