/*
 * Opens camera 0 onto a caller-supplied surface and streams NV21 preview frames into one reusable
 * byte buffer, from which getWorkData encodes a JPEG snapshot on demand. start must run before
 * getWorkData gives data. stop releases the camera and drops the buffer, so later snapshots return
 * null. init, start, stop and getWorkData are synchronized on the instance, and onPreviewFrame
 * locks the same monitor while it queues the buffer again.
 */
package com.belveria.school.record.service;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class CameraService implements Camera.PreviewCallback {
    private String TAG = CameraService.class.getSimpleName();
    private volatile Camera camera;
    private byte[] buffer;
    private SurfaceHolder sh;
    private int width;
    private int height;

    @Inject
    public CameraService() {}

    /**
     * 初始化相机
     * */
    private synchronized Camera init() throws IOException {
        // A camera still open is stopped first, so a second start releases the old handle before
        // Camera.open claims the device again.
        if(camera != null){
            stop();
        }
        camera = Camera.open(0);
        // sh must already be set; start assigns it just before calling init.
        camera.setPreviewDisplay(sh);
        return camera;
    }

    /**
     * 开始
     * */
    public synchronized void start(SurfaceHolder sh) {
        Log.d(TAG, "start");
        this.sh = sh;
        try {
            init();
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        }
        width = camera.getParameters().getPreviewSize().width;
        height = camera.getParameters().getPreviewSize().height;
        Log.i(TAG,"width = "+width+", height = "+height);
        // Falls back to 640x480 if the driver reports a zero dimension.
        if (width == 0 || height == 0){
            width = 640;
            height = 480;
        }
        // NV21 stores a full-size Y plane plus interleaved quarter-size V/U samples, 1.5 bytes per
        // pixel: 640x480 gives 460800 bytes.
        buffer = new byte[width * height * 3 / 2];
        // In with-buffer mode, frames are written only into buffers queued by addCallbackBuffer,
        // so this single buffer is reused for every frame.
        camera.setPreviewCallbackWithBuffer(this);
        camera.addCallbackBuffer(buffer);
        camera.startPreview();
    }

    /**
     * 停止
     */
    public synchronized void stop() {
        Log.d(TAG, "stop");
        if(camera != null){
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        buffer = null;
    }

    /**
     * Encodes whatever the shared buffer holds now as an 80-quality JPEG, or gives null when no
     * preview runs.
     */
    public synchronized byte[] getWorkData(){
        if (buffer == null) return null;
        // Uses the width and height captured in start, which must match the buffer layout.
        YuvImage image = new YuvImage(buffer, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), 80, outputSteam);
        return outputSteam.toByteArray();
    }

    @Override
    public void onPreviewFrame(byte[] buf, Camera camera) {
        synchronized (this){
            // Queues the shared buffer again so the next frame has somewhere to land; without
            // this, frames are dropped after the first one.
            camera.addCallbackBuffer(buffer);
        }
    }
}
