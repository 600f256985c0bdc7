package com.belveria.card.face.detect.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.TextureView;

import com.belveria.card.face.view.PreviewView;

import java.io.IOException;
import java.util.List;

/**
 * ICameraControl over android.hardware.Camera. Opens the camera of the wanted facing (camera 0
 * when there is none), previews into the PreviewView's SurfaceTexture once it is available and
 * delivers NV21 frames through callback buffers. A delivered buffer is never queued to the camera
 * again: the camera gets a fresh one, so a listener (or a thread it hands the frame to) may keep
 * reading the data after it returns.
 */
public class CameraManager implements ICameraControl<byte[]> {
    private static final String TAG = "CameraManager";
    /** Two screens cut a region sized for a 1280x800 frame, which needs at least 960x700. */
    private static final int MIN_WIDTH = 960;
    private static final int MIN_HEIGHT = 700;
    /** Buffers queued to the camera at start; each delivered one is replaced by a new one. */
    private static final int BUFFER_COUNT = 3;

    private PreviewView previewView;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private volatile OnFrameListener<byte[]> onFrameListener;
    private Camera camera;
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;
    private int bufferSize;
    private int frameId;

    /**
     * Camera1 needs no context; the parameter keeps the constructor FaceManager calls.
     */
    public CameraManager(Context context) {
    }

    @Override
    public void setPreviewView(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    @Override
    public void setOnFrameListener(OnFrameListener<byte[]> listener) {
        this.onFrameListener = listener;
    }

    /**
     * Opens and configures the camera. Preview starts at once when the view's surface is already
     * available, otherwise when the view reports it. Opening errors are logged and leave the
     * camera stopped.
     */
    @Override
    public void start() {
        if (camera != null) {
            return;
        }
        int cameraId = findCameraId(cameraFacing);
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + cameraId + " failed", e);
            camera = null;
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "set camera parameters failed", e);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        Log.d(TAG, "camera " + cameraId + " preview " + previewWidth + "x" + previewHeight);
        for (int i = 0; i < BUFFER_COUNT; i++) {
            camera.addCallbackBuffer(new byte[bufferSize]);
        }
        camera.setPreviewCallbackWithBuffer(previewCallback);

        if (previewView == null) {
            startPreview(null);
            return;
        }
        previewView.setPreviewSize(previewWidth, previewHeight);
        TextureView textureView = previewView.getTextureView();
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        if (textureView.isAvailable()) {
            startPreview(textureView.getSurfaceTexture());
        }
    }

    @Override
    public void stop() {
        Camera cam = camera;
        camera = null;
        previewing = false;
        if (cam == null) {
            return;
        }
        try {
            cam.setPreviewCallbackWithBuffer(null);
            cam.stopPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop preview failed", e);
        } finally {
            cam.release();
        }
    }

    private void startPreview(SurfaceTexture surfaceTexture) {
        if (camera == null || previewing) {
            return;
        }
        try {
            if (surfaceTexture != null) {
                camera.setPreviewTexture(surfaceTexture);
            }
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview failed", e);
        }
    }

    /**
     * The first camera with the given facing; camera 0 when no camera has it.
     */
    private static int findCameraId(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The largest size (by area) of at least 960x700; the largest of all when none is that big.
     */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size largeEnough = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            int area = size.width * size.height;
            if (largest == null || area > largest.width * largest.height) {
                largest = size;
            }
            if (size.width >= MIN_WIDTH && size.height >= MIN_HEIGHT
                    && (largeEnough == null || area > largeEnough.width * largeEnough.height)) {
                largeEnough = size;
            }
        }
        return largeEnough != null ? largeEnough : largest;
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            if (data == null) {
                return;
            }
            OnFrameListener<byte[]> listener = onFrameListener;
            if (listener == null) {
                // Nobody holds the frame, so its buffer can be filled again.
                cam.addCallbackBuffer(data);
                return;
            }
            try {
                listener.onPreviewFrame(data, frameId++, previewWidth, previewHeight);
            } finally {
                if (cam == camera) {
                    cam.addCallbackBuffer(new byte[bufferSize]);
                }
            }
        }
    };

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            startPreview(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (camera != null && previewing) {
                camera.stopPreview();
                previewing = false;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };
}
