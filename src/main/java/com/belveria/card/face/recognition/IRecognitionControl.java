/*
 * Declares two operations that each take raw face image bytes and return a FaceIdentifiedInfoEx
 * describing the outcome.
 */
package com.belveria.card.face.recognition;

import com.belveria.card.face.vo.FaceIdentifiedInfoEx;

public interface IRecognitionControl {

	/**
	 * 上传人脸信息
	 */
	public FaceIdentifiedInfoEx uploadFace(byte[] data);

	/**
	 * 注册人脸
	 */
	public FaceIdentifiedInfoEx register(byte[] facedata);
}
