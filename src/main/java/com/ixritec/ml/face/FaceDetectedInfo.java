package com.ixritec.ml.face;

import com.ixritec.ml.core.Rect;

/**
 * One detected face: its box in frame pixels, a quality score set by the processor (0 or 100)
 * and the time it was detected, which the processors use to match faces between frames.
 */
public class FaceDetectedInfo implements Cloneable {
    public int x;
    public int y;
    public int width;
    public int height;
    public double quality;
    /**
     * Milliseconds since the epoch at construction; a clone keeps the original time.
     */
    public long timeStamp = System.currentTimeMillis();

    public FaceDetectedInfo(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * A new Rect with the current box, so changing it does not move the face.
     */
    public Rect getRect() {
        return new Rect(x, y, width, height);
    }

    @Override
    public FaceDetectedInfo clone() {
        try {
            return (FaceDetectedInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [x=" + x + ", y=" + y + ", width=" + width
                + ", height=" + height + ", quality=" + quality + ", timeStamp=" + timeStamp + "]";
    }
}
