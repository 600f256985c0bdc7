package com.ixritec.ml.face;

import com.ixritec.ml.core.VideoFrame;

/**
 * 人脸检测接口类,用于检测当前图像中是否有人脸
 */
public interface IFaceDetector {
	/**
	 * detect and return face infos.
	 * @param frame： {@link VideoFrame},查证人脸的视频数据帧
	 * @return {@link FaceDetectedInfo}, 返回检测到道人脸信息数组，如果没有检测到人脸则返回null；
	 */
	FaceDetectedInfo[] faceDetect(VideoFrame frame);
}
