/*
 * Streams NV21 camera preview frames to a worker thread that runs face detection and
 * identification on them. start opens the camera through init, registers one callback buffer and
 * starts a worker bound to that camera. onPreviewFrame parks each frame in workYuvData and wakes
 * the worker waiting in getWorkData. doData then copies or flips the frame into flipBuffer, scores
 * and identifies the faces, hands the buffer back to the camera and clears workYuvData. stop
 * clears cam, which ends the worker's loop; the shared fields are guarded by this object's
 * monitor.
 */
package com.ixritec.ml.processor.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixritec.ml.core.Rect;
import com.ixritec.ml.core.VideoFrame;
import com.ixritec.ml.face.FaceDetectListener;
import com.ixritec.ml.face.FaceDetectedInfo;
import com.ixritec.ml.face.FaceIdentifiedInfo;
import com.ixritec.ml.face.FaceIdentifyListener;
import com.ixritec.ml.face.IFaceDetector;
import com.ixritec.ml.face.IFaceIdentifier;
import com.ixritec.ml.processor.BaseMlProcessor;

import java.io.IOException;

@SuppressWarnings("deprecation")
/**
 * 人脸检测预览
 */
public class CameraProcessor extends BaseMlProcessor implements Camera.PreviewCallback {

	private int cameraID;
	private int w;
	private int h;
	private final SurfaceHolder holder;
	private final SurfaceView sf;
	/**
	 * Identity of this field marks the current session: a worker keeps running only while cam is
	 * still the camera it was started with.
	 */
	private volatile Camera cam;
	/**
	 * Holds the frame that is waiting to be processed, or null when the worker is ready for the
	 * next one.
	 */
	private volatile byte[] workYuvData;
	private byte[] flipBuffer;
	private final Context con;
	/**
	 * Faces from the last frame that had any, used by getDis as the reference for the next frame.
	 */
	private FaceDetectedInfo[] preFs = null;

	public CameraProcessor(Context con, int cameraID, int w, int h, SurfaceView sf) {
		this.sf = sf;
		this.holder = sf.getHolder();
		this.con = con;
		this.w = w;
		this.h = h;
		this.cameraID = cameraID;
	}

	private synchronized Camera init() throws IOException {
		// Reopening closes any camera this object already holds.
		if (cam != null) stop();
		cam = Camera.open(cameraID);
		cam.setPreviewDisplay(holder);
		Camera.Parameters ca = cam.getParameters();
		ca.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		ca.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
		ca.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
		ca.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		ca.setPreviewFormat(ImageFormat.NV21);
		ca.setPictureSize(w, h);
		ca.setPreviewSize(w, h);

		// Any orientation other than landscape is handled as portrait, with the display turned 90
		// degrees.
		if (con.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			ca.set("orientation", "portrait");
			ca.set("rotation", 90);
			cam.setDisplayOrientation(90);
		} else {
			ca.set("orientation", "landscape");
			// The display is turned 180 degrees only when Build.MODEL matches this exact string;
			// doData flips the frame data for the same model.
			if ("WPOS-TAB".equals(Build.MODEL))
				cam.setDisplayOrientation(180);
			else
				cam.setDisplayOrientation(0);
		}
		// Set after orientation and rotation, so the camera receives them too.
		cam.setParameters(ca);
		return cam;
	}

	public synchronized void start() {
		workYuvData = null;
		// 1. 打开照相机。
		Camera ca;
		try {
			ca = init();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// 2. 创建数据存储. 创建两个, 一个用来捕获数据而一个用来处理数据.
		byte[] buf = new byte[w * h * 3 / 2];
		// w and h are fixed at construction, so a buffer created on the first start fits every
		// later frame.
		if (flipBuffer == null) {
			flipBuffer = new byte[buf.length];
		}
		final Camera camera = ca;
		Camera.Parameters parameters = ca.getParameters();
		Size size = parameters.getPreviewSize();
		System.out.println("size:" + size.width + " " + size.height);
		int format = ca.getParameters().getPreviewFormat();
		System.out.println("format:" + format);
		// 3. 指定缓冲池
		ca.addCallbackBuffer(buf);
		// 4. 指定接收的对象
		camera.setPreviewCallbackWithBuffer(this);
		ca.startPreview();

		Thread worker = new Thread() {
			public void run() {
				while (true) {
					synchronized (this) {
						// The worker stops once stop or a new start replaces the camera it was
						// created for.
						if (cam != camera) break;
					}
					if (!getWorkData(camera))
						break;
					doData();
				}
			}
		};
		worker.start();
	}

	public void stop() {
		synchronized (this) {
			synchronized (this) {
				Camera ca = cam;
				cam = null;
				if (ca != null) {
					ca.stopPreview();
					ca.release();
				}
				cam = null;
				workYuvData = null;
			}
		}
	}

	private boolean getWorkData(Camera camera) {
		synchronized (this) {
			while (workYuvData == null) {
				// Each wait lasts at most one second and then rechecks cam, so a stopped session
				// ends the wait; an interrupt ends it as well.
				if (cam != camera) return false;
				try {
					wait(1000);
				} catch (InterruptedException ex) {
					return false;
				}
			}
			return true;
		}
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		synchronized (this) {
			// A frame is already waiting, so the new one is dropped and its buffer goes straight
			// back to the camera.
			if (workYuvData != null) {
				if (cam != null) cam.addCallbackBuffer(data);
			} else {
				workYuvData = data;
				notifyAll();
			}
		}
	}

	private void setFaceDetectedInfo(FaceDetectedInfo[] fes) {
		if (fes != null) {
			preFs = new FaceDetectedInfo[fes.length];
			for (int fi = 0; fi < fes.length; fi++) {
				preFs[fi] = fes[fi].clone();
			}
		} else {
			preFs = null;
		}
	}

	/**
	 * Returns the smallest distance between the centres of f and any stored face whose timeStamp
	 * differs from f's by less than 1000. It returns Integer.MAX_VALUE when no faces are stored or
	 * none fall inside that window.
	 */
	public int getDis(FaceDetectedInfo f) {
		FaceDetectedInfo[] preFs = this.preFs;
		if (preFs == null) return Integer.MAX_VALUE;
		int mindis = Integer.MAX_VALUE;
		for (FaceDetectedInfo pf : preFs) {
			if (Math.abs(f.timeStamp - pf.timeStamp) < 1000) {
				int cx = f.x + f.width / 2;
				int cy = f.y + f.height / 2;
				int cx2 = pf.x + pf.width / 2;
				int cy2 = pf.y + pf.height / 2;
				// The squared distance is truncated by the cast, so centres at (100,100) and
				// (103,104) give sqrt(25) = 5.
				int dis = (cx - cx2) * (cx - cx2) +
						(cy - cy2) * (cy - cy2);
				dis = (int) Math.sqrt(dis);
				if (dis < mindis) mindis = dis;
			}
		}
		return mindis;
	}

	/**
	 * Flips an NV21 frame vertically by reversing the row order of the Y plane and then of the
	 * interleaved chroma plane, which has imageHeight/2 rows of imageWidth bytes. With 4 rows, row
	 * 0 goes to row 3.
	 */
	private static void flipYUV420DegreeV(byte[] data, int imageWidth, int imageHeight, byte[] yuv) {
		int i;
		int size = imageWidth * imageHeight;
		for (i = 0; i < imageHeight; i++) {
			System.arraycopy(data, i * imageWidth, yuv, (imageHeight - i - 1) * imageWidth, imageWidth);
		}
		for (i = 0; i < imageHeight / 2; i++) {
			System.arraycopy(data, i * imageWidth + size, yuv, size + (imageHeight / 2 - i - 1) * imageWidth, imageWidth);
		}
	}

	private void doData() {
		byte[] data = workYuvData;
		if (data == null) return;
		if ("WPOS-TAB".equals(Build.MODEL))
			CameraProcessor.flipYUV420DegreeV(data, w, h, flipBuffer);
		else
			System.arraycopy(data, 0, flipBuffer, 0, data.length);

		data = flipBuffer;
		try {
			// Fields are read into locals once, under the setters' lock, so a concurrent setter
			// cannot change them partway through a frame or split a pair.
			IFaceDetector fersdk;
			FaceDetectListener fd;
			IFaceIdentifier fver;
			FaceIdentifyListener fl;
			synchronized (this) {
				fersdk = faceDetector;
				fd = faceDetectListener;
				fver = faceIdentifier;
				fl = faceIdentifyListener;
			}
			if (fersdk == null) return;
			VideoFrame image = new VideoFrame(data, w, h);
			FaceDetectedInfo[] fes = fersdk.faceDetect(image);
			// A face counts as steady only if its centre is less than 5 pixels from a recent face:
			// a distance of 5 or more gives quality 0, anything less gives 100.
			if (fes != null && fes.length > 0) {
				for (int fi = 0; fi < fes.length; fi++) {
					int dis = getDis(fes[fi]);
					System.out.println("dis=======" + dis);
					if (dis >= 5) {
						fes[fi].quality = 0;
					} else
						fes[fi].quality = 100;
				}
				if (fd != null) fd.onFaceDetected(image, fes);
				// Identification runs only when both the identifier and its listener are set.
				if (fver != null && fl != null) {
					FaceIdentifiedInfo[] fis = new FaceIdentifiedInfo[fes.length];
					for (int fi = 0; fi < fes.length; fi++) {
						FaceDetectedInfo fe = fes[fi];
						// Faces with quality 60 or less keep a null entry, so fis matches fes in
						// length and index.
						if (fe == null || fe.quality <= 60) continue;
						Rect frect = fe.getRect();
						// The search box grows by a tenth of the face size on each side. For a
						// 200-wide face that is 20, giving a width of 240 starting 20 pixels left
						// of the face, and the box is intersected with the full frame bounds.
						int extern = (frect.width) / 10;
						int extery = (frect.height) / 10;
						Rect nFrect = new Rect(0, 0, image.width, image.height);
						nFrect.intersect(frect.x - extern, frect.y - extery, frect.width + extern * 2, frect.height + 2 * extery);
						fis[fi] = fver.identify(image, nFrect);
					}
					fl.onFaceIdentied(image, fis);
				}
				// Runs only when faces were found, so a frame with no faces leaves the older
				// reference in place.
				setFaceDetectedInfo(fes);
			}

		} finally {
			try {
				// Returning the buffer and clearing workYuvData lets the next preview frame
				// through. Errors here are printed and not thrown.
				synchronized (this) {
					byte[] buf = workYuvData;
					if (buf != null) cam.addCallbackBuffer(buf);
					workYuvData = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
