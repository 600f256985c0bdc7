/*
 * Wraps raw frame bytes and their processing width and height as a VideoFrame subtype for face
 * handling.
 */
package com.belveria.card.face.vo;

import com.ixritec.ml.core.VideoFrame;

/**
 * 直接继承VideoFrame，便于与人脸相关的信息封装
 */
public class FaceFrame extends VideoFrame {

	public FaceFrame(byte[] data, int procWidth, int procHeight) {
		super(data, procWidth, procHeight);
	}
}
