package com.ixritec.ml.face;

import com.ixritec.ml.core.Rect;
import com.ixritec.ml.core.VideoFrame;

/**
 * 人脸管理接口定义
 */
public interface IFaceManager {
	/**
	 * 添加一张人脸图像
	 *
	 * @param frame：{@link VideoFrame},当前视频帧
	 * @param faceRect：Rect,要添加的人脸位于当前视频帧的位置巨大形 (必需在视频帧的图像巨大内)
	 * @param faceId：String,要添加的脸标识（不可重）
	 * @param faceInfo：String,与faceid对应的其它信息，如：名字，电话等
	 * @return FaceAddInfo,添加的人脸信息，添加失败返回null
	 */
	FaceAddInfo addFace(VideoFrame frame, Rect faceRect, String faceId, String faceInfo);

}
