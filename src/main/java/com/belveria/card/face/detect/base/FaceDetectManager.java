/*
 * Runs face detection on frames pushed by an ICameraControl, on a dedicated handler thread. The
 * frame listener stores the newest frame under the manager's lock and reposts processRunnable
 * after removing any pending post. As a result at most one run is queued, and frames that arrive
 * faster than detection are replaced by newer ones. Each run takes and clears lastFrame, detects
 * faces, scores them by centre distance to the previous result and passes them to the listener.
 * setCameraManager must be called before start(). start() must run on a thread that has a Looper,
 * because uiHandler is created there.
 */
package com.belveria.card.face.detect.base;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.belveria.card.face.R;
import com.belveria.card.face.detect.FaceDetectListenerEx;
import com.belveria.card.face.detect.IFaceDetectorEx;
import com.belveria.card.face.detect.camera.ICameraControl;
import com.belveria.card.face.recognition.IRecognitionControl;
import com.belveria.card.face.vo.FaceDetectedInfoEx;
import com.belveria.card.face.vo.FaceFrame;
import com.ixritec.ml.core.Rect;
import com.ixritec.ml.core.VideoFrame;
import com.ixritec.ml.face.FaceDetectedInfo;
import com.ixritec.ml.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FaceDetectManager {
    private static final String TAG = "FaceDetectManager";
    private Context mContext;

    /**
     * The cascade file is rewritten from the raw resource on every construction. A failed write is
     * printed, and the detector is still built from the file there; OpencvFaceApi throws if it
     * cannot load one.
     */
    public FaceDetectManager(Context context) {
        mContext = context;
        File cascadeDir = mContext.getDir("cascade", Context.MODE_PRIVATE);
        File faceCascadeFile = new File(cascadeDir,
                "lbpcascade_frontalface.xml");
        try {
            FileUtil.writeFile(
                    faceCascadeFile,
                    FileUtil.readData(mContext.getResources().openRawResource(R.raw.haarcascade_frontalface_alt)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        faceDetectorEx = new OpencvFaceApi(faceCascadeFile);
    }

    private ICameraControl cameraManager;

    public void setCameraManager(ICameraControl cameraManager) {
        this.cameraManager = cameraManager;
    }

    private IRecognitionControl recognitionControl;

    public void setRecognitionManager(IRecognitionControl recognitionControl) {
        this.recognitionControl = recognitionControl;
    }


    private IFaceDetectorEx faceDetectorEx;
    private FaceDetectListenerEx faceDetectListener;

    public void setFaceDetectListener(FaceDetectListenerEx faceDetectListener) {
        this.faceDetectListener = faceDetectListener;
    }


    /**
     * Forwards the region of interest to the detector.
     */
    public void setInterest(Rect rect) {
        if (faceDetectorEx != null) {
            faceDetectorEx.setInterest(rect);
        }
    }

    private HandlerThread processThread;
    private Handler processHandler;
    private Handler uiHandler;

    /**
     * A repeated start quits the previous thread first. The camera is started only after
     * processHandler exists.
     */
    public void start() {
        cameraManager.setOnFrameListener(listener);
        if (processThread != null) {
            processThread.quit();
            processThread = null;
        }
        processThread = new HandlerThread("process");
        processThread.setPriority(Thread.MAX_PRIORITY);
        processThread.start();
        processHandler = new Handler(processThread.getLooper());
        uiHandler = new Handler();
        cameraManager.start();
    }

    /**
     * Quitting the looper drops any pending run. Detaching the listener stops new posts.
     */
    public void stop() {
        if (cameraManager != null) {
            cameraManager.stop();
            cameraManager.setOnFrameListener(null);
        }
        if (processThread != null) {
            processThread.quit();
            processThread = null;
        }
    }

    // Written by the camera thread and taken by the process thread, both under this manager's lock.
    private volatile VideoFrame lastFrame;
    private Runnable processRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "startDetect");
            // A repost can find the frame already taken by an earlier run, so that run ends here.
            if (lastFrame == null) {
                return;
            }
            FaceFrame frame = null;
            // The frame is taken and cleared together under the lock. A frame stored during
            // detection is then kept for the next run.
            synchronized (FaceDetectManager.this) {
                frame = new FaceFrame(lastFrame.yuv420Nv21, lastFrame.width, lastFrame.height);
                lastFrame = null;
            }
            FaceDetectedInfoEx[] fs = faceDetectorEx.faceDetect(frame);
            if (fs != null && fs.length > 0) {
                List<Camera.Area> areas = new ArrayList<Camera.Area>();
                int max_width = fs[0].width;
                int max_height = fs[0].height;
                int mark = 0;
                // Quality is 100 within 30 pixels of a recent face, otherwise 0. mark holds the
                // index of the largest face by area: faces of 50x50 and 80x60 give mark 1.
                for (int i = 0; i < fs.length; i++) {
                    FaceDetectedInfoEx f = fs[i];
                    int dis = getDis(f);
                    if (dis >= 30) {
                        fs[i].quality = 0;
                    } else {
                        fs[i].quality = 100.0;
                    }
                    if (max_width * max_height < f.width * f.height) {
                        max_width = f.width;
                        max_height = f.height;
                        mark = i;
                    }
                    FaceDetectedInfoEx maxFace = fs[mark];
                }
                if (faceDetectListener != null) {
                    faceDetectListener.onFaceDetected(frame, fs);
                }
                setFaceDetectedInfo(fs);
            }
        }
    };

    private FaceDetectedInfo[] preFs;

    /**
     * Smallest centre-to-centre distance to a stored face within 1000 timestamp units, or
     * Integer.MAX_VALUE when none qualifies.
     */
    public int getDis(FaceDetectedInfo fs) {
        if (preFs == null) {
            return Integer.MAX_VALUE;
        }
        int min = Integer.MAX_VALUE;
        for (FaceDetectedInfo pf : preFs) {
            if (pf != null && Math.abs(fs.timeStamp - pf.timeStamp) < 1000) {
                // 坐标
                int px = fs.x + fs.width / 2;
                int py = fs.y + fs.height / 2;

                int ppx = pf.x + pf.width / 2;
                int ppy = pf.y + pf.height / 2;

                int diffx = (px - ppx);
                int diffy = (py - ppy);

                int dis = (int) Math.sqrt(diffx * diffx + diffy * diffy);
                if (dis < min) {
                    min = dis;
                }
            }
        }
        return min;
    }

    /**
     * null clears the history. Otherwise it stores clone() of each face.
     */
    private void setFaceDetectedInfo(FaceDetectedInfo[] fs) {
        if (fs == null) {
            preFs = null;
        } else {
            preFs = new FaceDetectedInfo[fs.length];
            for (int i = 0; i < fs.length; i++) {
                preFs[i] = fs[i].clone();
            }
        }
    }

    private byte[] data;
    /**
     * Called by the camera control for each frame. Removing before posting keeps a single pending
     * run, which then processes whichever frame is newest.
     */
    private ICameraControl.OnFrameListener<byte[]> listener = new ICameraControl.OnFrameListener<byte[]>() {
        @Override
        public void onPreviewFrame(byte[] nv21, int frameId, int w, int h) {
            synchronized (FaceDetectManager.this) {
                lastFrame = new FaceFrame(nv21, w, h);
            }
            processHandler.removeCallbacks(processRunnable);
            processHandler.post(processRunnable);
        }
    };
}
