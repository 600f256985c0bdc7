package com.ixritec.ml.face;

import com.ixritec.ml.core.Rect;
import com.ixritec.ml.core.VideoFrame;

/**
 * Identifies one face region of a frame; returns null when nothing matches.
 */
public interface IFaceIdentifier {

	/**
	 * identify a face bitmap.
	 * @param frame：VideoFrame,  查证人脸的视频数据帧
	 * @param faceRect： 查证人脸 在视频帧中的位置，巨大形 (必需 在视频帧图像巨大内）
	 * @return FaceIdentifyInfo:  返回识别出的人脸信息，如果未识别则返回null
	 */
	FaceIdentifiedInfo identify(VideoFrame frame, Rect faceRect);
}
