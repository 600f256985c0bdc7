/*
 * Opens an Android camera on the given surface, receives NV21 preview frames into a single
 * callback buffer, and runs face detection on them in a worker thread that start() launches.
 * onPreviewFrame hands each frame over through workYuvData and notifyAll. The worker waits in
 * getWorkData, then copies or vertically flips the frame into flipBuffer and detects faces. It
 * scores each face by its distance to the faces kept from the previous detection, aims the
 * metering areas at them and calls the listener. Afterwards the buffer is queued back to the
 * camera so that another callback can arrive. stop() clears cam, which ends the worker loop.
 */
package com.belveria.card.face.detect.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;

import com.belveria.card.face.R;
import com.belveria.card.face.detect.FaceDetectListenerEx;
import com.belveria.card.face.detect.FaceIdentifyListenerEx;
import com.belveria.card.face.detect.IFaceDetectorEx;
import com.belveria.card.face.detect.IFaceIdentifierEx;
import com.belveria.card.face.vo.FaceDetectedInfoEx;
import com.belveria.card.face.vo.FaceFrame;
import com.belveria.card.face.vo.FaceIdentifiedInfoEx;
import com.ixritec.ml.face.FaceDetectedInfo;
import com.ixritec.ml.processor.BaseMlProcessor;
import com.ixritec.ml.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraProcessor extends BaseMlProcessor implements PreviewCallback {
    /**
     * Average luma, from 0 to 255, below which autoFlash switches the torch on.
     */
    private static final float TOO_DARK_LUX = 45f;
    /**
     * Number of luma samples autoFlash averages.
     */
    private static final int SIZE_PIECE = 100;
    private String TAG = "CameraProcessor";
    /**
     * Camera currently open, or null once stopped. The worker compares it with the camera it was
     * started for, so it can tell when to exit.
     */
    private volatile Camera cam;
    /**
     * Frame handed from onPreviewFrame to the worker. While it is non-null the worker owns the
     * buffer, and further callbacks give their buffer straight back.
     */
    private volatile byte[] workYuvData;
    /**
     * Clones of the faces found in the last frame that had any faces; getDis measures against
     * them.
     */
    private FaceDetectedInfo[] preFs;
    private int w;
    private int h;
    private int maxDis = 180;
    private Point point;
    // surface 是否已创建
    private boolean isCreate = false;
    Camera cp = null;
    private final SurfaceView sf;
    private SurfaceHolder holder;
    private final Context con;
    private boolean isPause = false;

    /**
     * w and h are used as the preview size, the picture size and the NV21 buffer dimensions.
     * cameraID goes to Camera.open. The cascade resource is rewritten to a private file on every
     * construction, and a failed write is only printed.
     */
    public CameraProcessor(Context con, int cameraID, int w, int h, SurfaceView sf) {
        this.sf = sf;
        holder = sf.getHolder();
        this.con = con;
        this.w = w;
        this.h = h;
        this.cameraID = cameraID;

        // Registered here, before any start(), so isCreate follows the surface from its creation.
        initCallBack();
        File cascadeDir = con.getDir("cascade",
                Context.MODE_PRIVATE);
        File faceCascadeFile = new File(cascadeDir,
                "lbpcascade_frontalface.xml");
        try {
            FileUtil.writeFile(
                    faceCascadeFile,
                    FileUtil.readData(con.getResources().openRawResource(R.raw.haarcascade_frontalface_alt)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        faceDetectorEx = new OpencvFaceApi(faceCascadeFile);
    }

    private void initCallBack() {
        holder.addCallback(new Callback() {
            public void surfaceDestroyed(SurfaceHolder holder) {
                isCreate = false;
                Log.d(TAG, "surfaceDestroyed");
            }

            public void surfaceCreated(SurfaceHolder holder) {
                isCreate = true;
                Log.d(TAG, "surfaceCreated");
            }

            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
            }
        });
    }

    private int cameraID;
    protected IFaceDetectorEx faceDetectorEx;
    protected FaceDetectListenerEx faceDetectListenerEx;
    private IFaceIdentifierEx faceIdentifierEx;
    private FaceIdentifyListenerEx faceIdentifyListenerEx;

    public synchronized void setFaceDetectListenerEx(FaceDetectListenerEx faceDetectListenerEx) {
        this.faceDetectListenerEx = faceDetectListenerEx;
    }

    public synchronized void setFaceIdentifier(IFaceIdentifierEx faceIdentifierEx, FaceIdentifyListenerEx faceIdentifyListenerEx) {
        this.faceIdentifierEx = faceIdentifierEx;
        this.faceIdentifyListenerEx = faceIdentifyListenerEx;
    }

    /**
     * Closes any camera already open, then opens cameraID. It polls isCreate every 10 ms for at
     * most 1000 ms, about 100 checks. setPreviewDisplay is called whether or not the surface
     * appeared in time.
     */
    private synchronized Camera init() throws IOException {
        if (cam != null)
            stop();
        showSurfaceView();
        cam = Camera.open(cameraID);
        long startTime = System.currentTimeMillis();
        while (!isCreate
                && (System.currentTimeMillis() - startTime <= 1000)) {
            try {
                Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cam.setPreviewDisplay(holder);
        Parameters params = cam.getParameters();
        // 自动闪光灯
        params.setFlashMode(Parameters.FLASH_MODE_AUTO);
        // 白平衡
        params.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);
        // 场景模式
        params.setSceneMode(Parameters.SCENE_MODE_AUTO);
        // 设置预览的格式
        params.setPreviewFormat(ImageFormat.NV21);
        // 设置图片的宽和高
        params.setPictureSize(w, h);
        // 设置预览的宽和高
        params.setPreviewSize(w, h);
        int orientation = con.getResources().getConfiguration().orientation;
        // Portrait sets the rotation parameter and the display to 90 degrees. Landscape uses 180
        // degrees for one device model and 0 for all others.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            params.set("orientation", "portrait");
            params.set("rotation", 90);
            cam.setDisplayOrientation(90);
        } else {
            params.set("orientation", "landscape");
            if ("WPOS-TAB".equals(Build.MODEL)) {
                cam.setDisplayOrientation(180);
            } else {
                cam.setDisplayOrientation(0);
            }
        }
        // 设置到相机中, with orientation and rotation; the metering area follows, so that
        // setParameters does not overwrite it
        cam.setParameters(params);
        setMeteingArea(initMeteringArea());
        return cam;
    }

    public void showSurfaceView() {
    }

    public void clearSurfaceView() {
    }

    /**
     * Any pending frame is dropped before reopening. The buffer holds one NV21 frame of w*h*3/2
     * bytes. For example, 640x480 gives 307200 Y bytes plus 153600 VU bytes, 460800 in total. If
     * init fails, no preview or worker is started.
     */
    public synchronized void start() {
        workYuvData = null;
        try {
            cp = init();
        } catch (IOException ex) {
            Log.d(TAG, "excepition " + ex.getMessage());
            return;
        }
        byte[] buffer = new byte[w * h * 3 / 2];
        // Allocated only on the first start. w and h are set only in the constructor, so the size
        // stays valid.
        if (flipBuffer == null) {
            flipBuffer = new byte[buffer.length];
        }
        isPause = false;
        final Size size = cam.getParameters().getPreviewSize();
        Log.d(TAG, "startPreview size:" + size.width + " " + size.height);
        int format = cam.getParameters().getPreviewFormat();
        System.out.println("format:" + format);
        // Only this one buffer is queued, so at most one frame is in flight. A new callback comes
        // only after doData queues the buffer back.
        cam.addCallbackBuffer(buffer);
        cam.setPreviewCallbackWithBuffer(this);
        cam.startPreview();
        Log.d(TAG, "startPreview");

        // The worker is tied to this camera. It exits when cam changes through stop() or a new
        // start(), or when getWorkData gives up.
        final Camera opened = cp;
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    synchronized (this) {
                        if (cam != opened)
                            break;
                    }
                    if (!getWorkData(opened))
                        break;
                    // While paused, the held frame stays in workYuvData and the buffer is not
                    // returned. The frame is processed once the pause ends.
                    if (isPause) {
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    Log.d(TAG, "threadId :" + getId());
                    doData();
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Samples SIZE_PIECE luma bytes at a stride of total/SIZE_PIECE over a fixed 1280x720 grid:
     * 921600/100 = 9216. It sets the torch on when the integer average is below TOO_DARK_LUX,
     * otherwise off. yuv needs at least 921600 bytes.
     */
    private void autoFlash(byte[] yuv) {
        Point screenResolution = new Point(1280, 720);
        int width = screenResolution.x;
        int height = screenResolution.y;
        int total = width * height;
        int piece = SIZE_PIECE;
        int totalY = 0;
        for (int i = 0; i < total; i += total / piece) {
            totalY += yuv[i] & 0xff;
        }
        int averY = totalY / piece;
        Parameters parameters = cam.getParameters();
        if (averY < TOO_DARK_LUX) {
            parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
        } else {
            parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
        }
        cam.setParameters(parameters);
    }

    /**
     * cam is cleared before release, so the worker and getWorkData see the change on their next
     * check. Dropping workYuvData discards a frame that has not been processed.
     */
    public void stop() {
        synchronized (this) {
            Camera c;
            synchronized (this) {
                c = cam;
                cam = null;
                isPause = true;
                if (c != null) {
                    c.stopPreview();
                    c.release();
                }
                clearSurfaceView();
                cam = null;
                workYuvData = null;
            }
        }
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    /**
     * Does nothing when no camera is open.
     */
    public void release() {
        if (cam != null)
            stop();
    }

    /**
     * Waits in 100 ms slices for a frame. The timeout lets it notice that cam changed, since
     * stop() never calls notify. It returns false when cam is no longer c or the wait is
     * interrupted.
     */
    private boolean getWorkData(Camera c) {
        synchronized (this) {
            while (workYuvData == null) {
                if (cam != c)
                    return false;
                try {
                    this.wait(100);
                } catch (InterruptedException e) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        synchronized (this) {
            if (workYuvData != null) {
                if (cam != null)
                    cam.addCallbackBuffer(data);
                return;
            }
            workYuvData = data;
            notifyAll();
        }
    }

    /**
     * null clears the history. Otherwise it keeps clone() of each face, so later edits to fs do
     * not reach preFs.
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

    public void setPoint(Point point, int maxDis) {
        this.point = point;
        this.maxDis = maxDis;
    }

    /**
     * Returns true for every face, so doData marks each face inFrame.
     */
    public boolean isInPoint(FaceDetectedInfo fs) {
        return true;
    }

    /**
     * Does nothing when stopped or when the list is null or empty. Exceptions from getParameters
     * or setParameters are printed, not thrown.
     */
    public void setMeteingArea(List<Area> areas) {
        if (cam == null) {
            return;
        }
        try {
            Camera.Parameters param = cam.getParameters();
            if (areas != null && areas.size() > 0) {
                param.setMeteringAreas(areas);
                cam.setParameters(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera area coordinates run from -1000 to 1000. This square therefore covers the middle
     * tenth of each axis, with weight 400.
     */
    public List<Area> initMeteringArea() {
        Rect rect = new Rect(-100, -100, 100, 100);
        Area area = new Area(rect, 400);
        List<Area> lists = new ArrayList<Area>();
        lists.add(area);
        return lists;
    }

    public Camera.Area getMeteringArea(FaceDetectedInfo fs) {
        Rect rect = getMetering(fs.x, fs.y, fs.width, fs.height, this.w, this.h);
        return new Camera.Area(rect, 400);
    }

    /**
     * Maps pixel coordinates into the -1000..1000 area range without clamping. With frameWidth
     * 640, x 160 and width 160, left is 160/640*2000-1000 = -500 and right is 320/640*2000-1000 =
     * 0.
     */
    public Rect getMetering(float x, float y, float width, float height, int frameWidth, int frameHeight) {
        int left = (int) (x / frameWidth * 2000 - 1000);
        int right = (int) ((x + width) / frameWidth * 2000 - 1000);
        int top = (int) (y / frameHeight * 2000 - 1000);
        int bottom = (int) ((y + height) / frameHeight * 2000 - 1000);
        System.out.println("meter Rect : " + left + "_" + top + "_" + right + "_" + bottom);
        return new Rect(left, top, right, bottom);
    }


    /**
     * Returns the smallest distance, truncated to an int, from the centre of fs to the centre of
     * any stored face whose timeStamp is within 1000. It returns Integer.MAX_VALUE when nothing
     * qualifies. Centres (100,100) and (118,124) give sqrt(18*18+24*24) = 30.
     */
    public int getDis(FaceDetectedInfo fs) {
        if (preFs == null) {
            return Integer.MAX_VALUE;
        }
        int min = Integer.MAX_VALUE;
        for (FaceDetectedInfo pf : preFs) {
            if (pf != null
                    // 时间
                    && Math.abs(fs.timeStamp - pf.timeStamp) < 1000) {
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

    private byte[] flipBuffer;

    // 按行上下翻转 Y 平面和 VU 平面
    private static void flipYUV420DegreeV(byte[] src, int w, int h, byte[] dst) {
        // Y row r lands at row h-1-r: with h = 4, row 3 goes to row 0. dst must hold w*h*3/2
        // bytes.
        for (int row = h - 1; row >= 0; row--)
            System.arraycopy(src, row * w, dst, (h - row - 1) * w, w);

        int vubase = w * h;
        int vuRows = h / 2;

        for (int row = vuRows - 1; row >= 0; row--)
            System.arraycopy(src, row * w + vubase, dst, (vuRows - row - 1) * w + vubase, w);
    }

    /**
     * Reads the listeners and identifier once per frame. flipBuffer is reused for every frame, so
     * the data inside the FaceFrame given to the listener is overwritten by the next frame.
     */
    private void doData() {
        byte[] yuvData = workYuvData;
        if (yuvData != null) {
            if ("WPOS-TAB".equals(Build.MODEL)) {
                flipYUV420DegreeV(yuvData, w, h, flipBuffer);
            } else {
                System.arraycopy(yuvData, 0, flipBuffer, 0, yuvData.length);
            }
            byte[] data = flipBuffer;
            Log.d(TAG, "data length :" + data.length);

            try {
                final IFaceDetectorEx detector = faceDetectorEx;
                FaceDetectListenerEx faceDetectListener;
                IFaceIdentifierEx faceIdentifier;
                FaceIdentifyListenerEx faceIdentifyListener;
                // read under the setters' lock, so each pair is seen as one setter left it
                synchronized (this) {
                    faceDetectListener = faceDetectListenerEx;
                    faceIdentifier = faceIdentifierEx;
                    faceIdentifyListener = faceIdentifyListenerEx;
                }
                FaceFrame frame = new FaceFrame(data, w, h);
                FaceDetectedInfoEx[] fs = detector.faceDetect(frame);
                if (fs != null && fs.length > 0) {
                    Log.i(TAG, "onFaceDetected ===== " + Arrays.toString(fs));
                    List<Area> areas = new ArrayList<Camera.Area>();
                    for (int i = 0; i < fs.length; i++) {
                        FaceDetectedInfoEx f = fs[i];
                        Log.i(TAG, "FaceDetectedInfoEx: " + f);
                        int dis = getDis(f);
                        Log.i(TAG, "dis=======" + dis);
                        // A face within 30 pixels of a recent face gets quality 100, otherwise 0.
                        // In a first detection every face scores 0, because getDis returns
                        // Integer.MAX_VALUE.
                        if (dis >= 30) {
                            fs[i].quality = 0;
                        } else {
                            fs[i].quality = 100.0;
                        }
                        fs[i].inFrame = isInPoint(f);
                        areas.add(getMeteringArea(f));
                    }

                    // One metering area per detected face, replacing the centred default.
                    setMeteingArea(areas);
                    // While paused, detection still runs and updates preFs, but the listener is
                    // not called.
                    if (faceDetectListener != null && !isPause) {
                        faceDetectListener.onFaceDetected(frame, fs);
                    }
                    if (faceIdentifier != null && faceIdentifyListener != null) {
                        FaceIdentifiedInfoEx[] is = new FaceIdentifiedInfoEx[fs.length];
                    }
                    // Updated only when faces were found. Frames without faces leave the older
                    // set, which the 1000 timestamp window in getDis then ages out.
                    setFaceDetectedInfo(fs);
                }
            } finally {
                // Runs even when detection throws. Without it the single buffer never returns and
                // preview callbacks stop.
                try {
                    synchronized (this) {
                        if (workYuvData != null)
                            cam.addCallbackBuffer(workYuvData);
                        workYuvData = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads each 2x2 pixel block with one chroma pair, V before U as NV21 stores it. Width and
     * height must be even.
     */
    public static int[] convertYUV420_NV21toRGB8888(byte[] data, int width, int height) {
        int size = width * height;
        int offset = size;
        int[] pixels = new int[size];
        int u, v, y1, y2, y3, y4;

        // i percorre os Y and the final pixels
        // k percorre os pixles U e V
        for (int i = 0, k = 0; i < size; i += 2, k += 2) {
            y1 = data[i] & 0xff;
            y2 = data[i + 1] & 0xff;
            y3 = data[width + i] & 0xff;
            y4 = data[width + i + 1] & 0xff;

            v = data[offset + k] & 0xff;
            u = data[offset + k + 1] & 0xff;
            u = u - 128;
            v = v - 128;

            pixels[i] = convertYUVtoRGB(y1, u, v);
            pixels[i + 1] = convertYUVtoRGB(y2, u, v);
            pixels[width + i] = convertYUVtoRGB(y3, u, v);
            pixels[width + i + 1] = convertYUVtoRGB(y4, u, v);


            if (i != 0 && (i + 2) % width == 0)
                i += width;
        }
        return pixels;
    }

    /**
     * Uses only the Y plane, the first width*height bytes. Each pixel becomes an opaque gray with
     * equal bytes in the three channels.
     */
    public void applyGrayScale(int[] pixels, byte[] yuv420sp, int width, int height) {
        int p;
        int size = width * height;
        for (int i = 0; i < size; i++) {
            p = yuv420sp[i] & 0xff;
            pixels[i] = 0xff000000 | p << 16 | p << 8 | p;
        }
    }

    /**
     * Each channel is clamped to 0..255. The result has alpha 0xff, b in bits 16 to 23, g in bits
     * 8 to 15 and r in bits 0 to 7.
     */
    private static int convertYUVtoRGB(int y, int u, int v) {
        int r, g, b;

        r = y + (int) (1.402f * v);
        g = y - (int) (0.344f * u + 0.714f * v);
        b = y + (int) (1.772f * u);
        r = r > 255 ? 255 : r < 0 ? 0 : r;
        g = g > 255 ? 255 : g < 0 ? 0 : g;
        b = b > 255 ? 255 : b < 0 ? 0 : b;
        return 0xff000000 | b << 16 | g << 8 | r;
    }

}
