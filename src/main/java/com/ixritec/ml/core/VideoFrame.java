/*
 * Wraps an NV21 image buffer with its size and a per-instance number. It offers the luma plane of
 * a rectangle, or JPEG encodings of the whole frame or a part of it, with the encoding done by
 * ImageUtil.
 */
package com.ixritec.ml.core;

import com.ixritec.ml.util.ImageUtil;

public class VideoFrame {

    /**
     * Taken from a static counter at construction, starting at 0.
     */
    public final int id = ID++;
    public final int width;
    public final int height;
    public final byte[] yuv420Nv21;

    public Object platformBind;

    private static volatile int ID = 0;

    public VideoFrame(byte[] yuv420Nv21, int width, int height) {
        this.width = width;
        this.height = height;
        this.yuv420Nv21 = yuv420Nv21;
    }

    /**
     * A crop that starts at a negative coordinate or reaches past the frame's edges yields null
     * instead of an encoding.
     */
    public byte[] compresedToJpeg(int x, int y, int w, int h) {
        if (x < 0 || y < 0 || x + w > width || y + h > height) {
            return null;
        }
        return ImageUtil.compressToJpeg(this, x, y, w, h);
    }

    /**
     * Copies the rect's rows from the luma plane, which NV21 stores first at width bytes per row;
     * a 4×2 rect at (10,5) in a 640-wide frame copies bytes 3210..3213 and 3850..3853.
     */
    public byte[] getY(Rect rect){
        int l = rect.width;
        byte[] y = new byte[l * rect.height];
        int p = rect.y * width + rect.x;
        int end = (rect.y+rect.height) * width + rect.x;
        int index =0;
        while(p < end){
            System.arraycopy(yuv420Nv21,p,y,index,l);
            index += l;
            p += width;
        }
        return y;
    }

    public byte[] compresedToJpeg(Rect rect) {
        if (rect == null) {
            return null;
        }
        return compresedToJpeg(rect.x, rect.y, rect.width, rect.height);
    }

    public byte[] compresedToJpeg() {
        return ImageUtil.compressToJpeg(this);
    }

    @Override
    public String toString() {
        return "VideoFrame [id=" + id + ", width=" + width + ", height="
                + height + ", yuv420Nv21.len=" + (yuv420Nv21 == null ? -1 : yuv420Nv21.length)
                + "]";
    }

}
