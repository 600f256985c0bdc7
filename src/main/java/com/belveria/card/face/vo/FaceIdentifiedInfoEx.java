/*
 * Extends FaceIdentifiedInfo with public status, message, face id and score fields, plus three
 * negative status codes, and renders the four fields as a multi-line text block.
 */
package com.belveria.card.face.vo;

import com.ixritec.ml.face.FaceIdentifiedInfo;

/**
 * 设置识别结果的状态、分值等信息
 */
public class FaceIdentifiedInfoEx extends FaceIdentifiedInfo {

	public int status;
	public String info;
	public String faceId;
	public double socre;

	public static final int STATUS_ERROR_RETRY_FACE = -1;
	public static final int STATUS_ERROR_REGIST = -2;
	public static final int STATUS_ERROR_REGIST_FAIL = -3;

	@Override
	public String toString() {
		// Prints a heading line and then one field per line; a null info or faceId appears as the
		// text null.
		StringBuffer sb = new StringBuffer();
		sb.append("人脸信息").append('\n');
		sb.append("status :").append(status).append('\n');
		sb.append("info :").append(info).append('\n');
		sb.append("faceId :").append(faceId).append('\n');
		sb.append("socre :").append(socre);

		return sb.toString();
	}
}
