package com.jalrarix.pos.vedio;

import android.content.Context;
import android.media.Image;

/**
 * Stand-in for the RTSP decoder's face cropper (decoded frame to JPEG crops of the faces in it;
 * its source is not in the project). This one finds no faces.
 */
public class OpencvEnv {

    public OpencvEnv(Context context, int width, int height) {
    }

    /**
     * @return one JPEG per face found in the image, or null when there is none
     */
    public byte[][] getJpgIf(Image image) {
        return null;
    }
}
