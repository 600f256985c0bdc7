package com.belveria.card.face.detect.camera;

import com.belveria.card.face.view.PreviewView;

/**
 * A camera that shows its preview in a PreviewView and hands every preview frame to one
 * listener.
 *
 * @param <T> the frame data type; NV21 bytes for CameraManager
 */
public interface ICameraControl<T> {

    /**
     * The view that shows the preview. Set it before start.
     */
    void setPreviewView(PreviewView previewView);

    /**
     * @param cameraFacing Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1)
     */
    void setCameraFacing(int cameraFacing);

    /**
     * @param listener receives the frames; null stops delivery
     */
    void setOnFrameListener(OnFrameListener<T> listener);

    void start();

    void stop();

    interface OnFrameListener<T> {
        /**
         * Called for every preview frame on the camera's callback thread. The data belongs to
         * the listener once delivered: the camera never writes into it again.
         */
        void onPreviewFrame(T data, int frameId, int width, int height);
    }
}
