/*
 * Abstract base for face processors: it holds a face detector and a face identifier, each paired
 * with its own listener. Subclasses read these fields while processing frames and supply start and
 * stop.
 */
package com.ixritec.ml.processor;

import com.ixritec.ml.face.FaceDetectListener;
import com.ixritec.ml.face.FaceIdentifyListener;
import com.ixritec.ml.face.IFaceDetector;
import com.ixritec.ml.face.IFaceIdentifier;

public abstract class BaseMlProcessor {

	protected IFaceDetector faceDetector;
	protected IFaceIdentifier faceIdentifier;
	protected FaceDetectListener faceDetectListener;
	protected FaceIdentifyListener faceIdentifyListener;

	/**
	 * Each engine is set together with its listener under the instance lock, so a reader that also
	 * locks on this object never sees a mismatched pair.
	 */
	public synchronized void setFaceDetector(IFaceDetector fersdk, FaceDetectListener fd) {
		this.faceDetector = fersdk;
		this.faceDetectListener = fd;
	}

	public synchronized void setFaceIdentifier(IFaceIdentifier fver, FaceIdentifyListener fl) {
		this.faceIdentifier = fver;
		this.faceIdentifyListener = fl;
	}

	public abstract void start();

	public abstract void stop();

}
