package com.ixritec.ml.face;

import com.ixritec.ml.core.VideoFrame;

/**
 * 人脸检测监听器
 */
public interface FaceDetectListener {
	/**
	 * 当前摄像头检测道人脸时运行的监听函数
	 *
	 * @param frame: {@link VideoFrame},人脸所在的视频信息 (可得到视频图像数据和其它辅助化信息）
	 * @param infos：{@link FaceDetectedInfo},检测到的人脸信息，如：人脸所在位置(根据frame的巨大小显示人的脸框）
	 */
	void onFaceDetected(VideoFrame frame,FaceDetectedInfo[] infos);
}
