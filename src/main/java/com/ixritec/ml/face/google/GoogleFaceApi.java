/*
 * Detects faces locally with Android's FaceDetector. Each frame is compressed to JPEG, decoded as
 * an RGB_565 bitmap and searched for up to three faces by a detector cached for that bitmap size.
 */
package com.ixritec.ml.face.google;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.ixritec.ml.core.VideoFrame;
import com.ixritec.ml.face.FaceDetectedInfo;
import com.ixritec.ml.face.IFaceDetector;

/**
 * 本地视频流测本地人脸，使用google API 实现简单人脸检测
 */
public class GoogleFaceApi implements IFaceDetector{
	private  FaceDetector fd;
	private  int height,width;//The analyzed image's width and height.
	public GoogleFaceApi(){

	}

	/**
	 * A new detector is built only when the bitmap size changes, since a FaceDetector works on the
	 * width and height it was created with.
	 */
	private final synchronized FaceDetector getFaceDetector(int width,int height){
		if(this.width!=width||this.height!=height){
			fd = null;
		}
		if(fd==null){
			fd = new FaceDetector(width,height,3);
			this.width = width;
			this.height = height;
		}
		return  fd;
	}

	@Override
	public FaceDetectedInfo[] faceDetect(VideoFrame frame){
		byte[] b = frame.compresedToJpeg();
		BitmapFactory.Options bitmapFatoryOptions = new BitmapFactory.Options();

		bitmapFatoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		//decode bitmap from byte data
		Bitmap bitmap = BitmapFactory.decodeByteArray(b , 0, b.length,bitmapFatoryOptions);
		FaceDetector.Face[]  myFace;
		myFace = new FaceDetector.Face[3];
		int found = this.getFaceDetector(bitmap.getWidth(),bitmap.getHeight()).findFaces(bitmap, myFace);
		if(found<=0)return null;
		FaceDetectedInfo[] detectedInfos = new FaceDetectedInfo[found];
		PointF midPoint = new PointF();
		for(int i=0;i<detectedInfos.length;i++){
			myFace[i].getMidPoint(midPoint) ;
			// The box is a square centred on the eye midpoint with a side four times the eye
			// distance. An eye distance of 30 gives len 60 and a 120 by 120 box starting 60 pixels
			// up and left of the midpoint, which can go negative near the frame edge.
			int len = (int)myFace[i].eyesDistance();
			len = len<<1;
			detectedInfos[i] = new FaceDetectedInfo((int)midPoint.x - len, (int)midPoint.y - len,len<<1,len<<1);
		}
		return detectedInfos;
	}

}
