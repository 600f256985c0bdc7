package com.ixritec.ml.face.opencv;

import com.ixritec.ml.core.Rect;
import com.ixritec.ml.core.VideoFrame;
import com.ixritec.ml.face.FaceDetectedInfo;
import com.ixritec.ml.face.IFaceDetector;

import java.io.File;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfRect;
import org.opencv.core.Size;
import org.opencv.objdetect.CascadeClassifier;

public class OpencvFaceApi implements IFaceDetector {
	static{
        //加载opencv的动态库
        System.loadLibrary("opencv_java3");
    }

	protected Rect interestRect;
 	private CascadeClassifier faceDetector;
	public OpencvFaceApi(File xmlFile){

		try {
			// A failed or empty load fails construction, rather than every later faceDetect.
			faceDetector = new CascadeClassifier(xmlFile.getPath());//加载文件
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot load cascade " + xmlFile, e);
		}
		if (faceDetector.empty()) {
			throw new IllegalArgumentException("cannot load cascade " + xmlFile);
		}

	}

	@Override
	public FaceDetectedInfo[] faceDetect(VideoFrame frame){

		MatOfRect faceRect = new MatOfRect();
		long t1 = System.currentTimeMillis();
		//receive an image data from  a camera.
		Mat gray = new Mat(frame.height,frame.width,CvType.CV_8UC1);//("NV21:8bit Y plane followed by an interleaved Cb/Cr, 4:2:0, 12-bit");
		gray.put(0, 0, frame.yuv420Nv21); //put the image data to the opencv lib

		Rect interest = this.interestRect;
		Mat detectImage = gray;
		if(interest!=null){
			// The submatrix shares gray's data, and gray is kept so it can be released separately;
			// the interest rect must lie inside the frame.
			detectImage = new Mat(gray,new org.opencv.core.Rect(interest.x,interest.y,interest.width,interest.height));
			System.out.println(interest);
		}else {
			// Without an interest rect, detectImage and gray are the same Mat, so gray is nulled
			// to avoid releasing it twice.
			gray=null;
		}
		MatOfInt numDetections = new MatOfInt();

		// Faces smaller than 140x140 or larger than 600x600 pixels are ignored; scale step 1.1, 3
		// neighbours required.
		Size minFaceSize = new Size(70*2, 70*2);// 检测的最小人脸尺寸
		Size maxFaceSize = new Size(200*3, 200*3);// 检测的最大人脸尺寸
		//run the method to detect face and store to the mat.
		faceDetector.detectMultiScale2(detectImage, faceRect,numDetections,1.1,3, 0, minFaceSize,maxFaceSize);

		detectImage.release();
		if(gray!=null)gray.release();
		numDetections.release();

		System.out.println("detectMultiScale cast:"+(System.currentTimeMillis()-t1));

		org.opencv.core.Rect[] detectedFaces = faceRect.toArray();
		faceRect.release();
		if(detectedFaces==null||detectedFaces.length<=0) {
			System.out.println("err end faceDetect:"+frame.id);
			return null;
		}
		FaceDetectedInfo[] detectedInfos = new FaceDetectedInfo[detectedFaces.length];
		for(int i=0;i<detectedInfos.length;i++){
			System.out.println("detected>>>"+detectedFaces[i]);
			detectedInfos[i] = new FaceDetectedInfo(detectedFaces[i].x,detectedFaces[i].y,detectedFaces[i].width,detectedFaces[i].height);
			// Detections are relative to the crop and are shifted back to frame coordinates.
			if(interest!=null){
				detectedInfos[i].x += interest.x;
				detectedInfos[i].y += interest.y;

			}
		}
		System.out.println("ok end faceDetect:"+frame.id);
		return detectedInfos;
	}
	public void setInterest(Rect rect){
		// Null removes the interest rect so the whole frame is searched.
		if(rect==null)this.interestRect = null;
		else this.interestRect = rect.clone();
	}

}
