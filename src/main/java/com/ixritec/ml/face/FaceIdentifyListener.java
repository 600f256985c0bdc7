package com.ixritec.ml.face;

import com.ixritec.ml.core.VideoFrame;

/**
 * Callback that receives the identification results for one video frame.
 */
public interface FaceIdentifyListener {
	/**
	 * 当前摄像头识别道人脸时运行的监听函数
	 *
	 * @param frame：{@link VideoFrame},识别到的人脸视频信息， 可根据识别到人进行相验证后做业务处现。
	 * @param infos：{@link FaceIdentifiedInfo},检测到的人脸信息，如，识别到的人脸库存里用户标识。
	 */
	void onFaceIdentied(VideoFrame frame,FaceIdentifiedInfo[] infos);
}
