package com.ixritec.ml.face;

/**
 * 添加人脸后返回的添加信息
 *
 * @see IFaceManager addface函数
 */
public class FaceAddInfo {
	/**当前添加的人脸标识，在一个分组中不能重复*/
	public String faceId;
	/**添加成功的分组标识*/
	public String groupId;
	/**与faceid对应的其它信息，如：名字，电话等*/
	public String info;
}
