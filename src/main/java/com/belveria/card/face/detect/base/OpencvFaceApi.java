/*
 * Detects faces in a camera frame with an OpenCV cascade classifier, optionally limited to a
 * region of interest. The constructor rejects a cascade that fails to load; setInterest stores a
 * copy of the region, and faceDetect reads it once, searches the grayscale frame or its sub-view,
 * and shifts hits back to full-frame coordinates.
 */
package com.belveria.card.face.detect.base;

import android.os.Environment;

import com.belveria.card.face.detect.IFaceDetectorEx;
import com.belveria.card.face.vo.FaceDetectedInfoEx;
import com.ixritec.ml.core.Rect;
import com.ixritec.ml.core.VideoFrame;

import java.io.File;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfRect;
import org.opencv.core.Size;
import org.opencv.objdetect.CascadeClassifier;

public class OpencvFaceApi implements IFaceDetectorEx {

    private static String filePath = Environment.getExternalStorageDirectory() + "/face/libopencv_java3.so";

    static{

        // Loads the native OpenCV library when the class loads, before any Mat or classifier is
        // built.
        System.loadLibrary("opencv_java3");

    }

    private CascadeClassifier faceDetector;

    protected Rect interestRect;

    public OpencvFaceApi(File cascadeFile){

        try {
            faceDetector = new CascadeClassifier(cascadeFile.getPath());
        }catch (Exception e){
            throw new IllegalArgumentException("cannot load cascade " + cascadeFile, e);
        }
        // An empty classifier means the cascade was not parsed, so construction fails instead of
        // yielding a detector that finds nothing.
        if (faceDetector.empty()) {
            throw new IllegalArgumentException("cannot load cascade " + cascadeFile);
        }


    }

    @Override
    public FaceDetectedInfoEx[] faceDetect(VideoFrame vf) {
        MatOfRect rect = new MatOfRect();
        long start = System.currentTimeMillis();
        Mat src = new Mat(vf.height, vf.width, CvType.CV_8UC1);
        src.put(0, 0, vf.yuv420Nv21);
        // snapshot of the region of interest, used for the whole detection
        Rect interestRect = this.interestRect;
        Mat sub = null;
        if(interestRect != null){
            // The view shares src's pixels without copying, so it is released together with src.
            sub = new Mat(src, new org.opencv.core.Rect(interestRect.x, interestRect.y, interestRect.width, interestRect.height));
        }

        MatOfInt numDetections = new MatOfInt();
        Size minSize = new Size(140,140);
        Size maxSize = new Size(600,600);

        if(sub != null){
            // Scale step 1.1, at least 4 overlapping hits per face, and faces only between 140 and
            // 600 pixels square.
            faceDetector.detectMultiScale2(sub, rect, numDetections,1.1, 4, 0, minSize, maxSize);
        }else{
            faceDetector.detectMultiScale2(src, rect, numDetections,1.1, 4, 0, minSize, maxSize);
        }
        if(sub != null){
            sub.release();
        }
        if(src != null){
            src.release();
        }
        System.out.println("detectMultiScale cast:" + (System.currentTimeMillis() - start));
        org.opencv.core.Rect[] result = rect.toArray();
        rect.release();
        numDetections.release();

        // Null, not an empty array, signals no faces.
        if(result == null || result.length <= 0)
            return null;
        FaceDetectedInfoEx[] ret = new FaceDetectedInfoEx[result.length];
        for(int i = 0; i < ret.length; i++){
            ret[i] = new FaceDetectedInfoEx(result[i].x, result[i].y, result[i].width, result[i].height);
            if(interestRect != null){
                // Hits are relative to the sub-view; a region at (100,50) with a hit at (10,20)
                // gives (110,70).
                ret[i].x += interestRect.x;
                ret[i].y += interestRect.y;
            }
        }
        return ret;
    }

    @Override
    public void setInterest(Rect rect) {
        if(rect == null){
            interestRect = null;
        }else{
            // Cloning keeps later changes by the caller from moving the stored region.
            interestRect = rect.clone();
        }
    }
}
