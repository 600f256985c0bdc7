package com.ixritec.ml.core;

/**
 * A box in frame pixels given as x, y, width and height (not left, top, right, bottom).
 */
public class Rect implements Cloneable {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Shrinks this box to its overlap with the box (x, y, width, height). When the two do not
     * overlap, this box is left as it is and false is returned. For example, (0,0,640,480)
     * intersected with (-10,20,100,100) becomes (0,20,90,100).
     */
    public boolean intersect(int x, int y, int width, int height) {
        int left = Math.max(this.x, x);
        int top = Math.max(this.y, y);
        int right = Math.min(this.x + this.width, x + width);
        int bottom = Math.min(this.y + this.height, y + height);
        if (left >= right || top >= bottom) {
            return false;
        }
        this.x = left;
        this.y = top;
        this.width = right - left;
        this.height = bottom - top;
        return true;
    }

    @Override
    public Rect clone() {
        return new Rect(x, y, width, height);
    }

    @Override
    public String toString() {
        return "Rect [x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + "]";
    }
}
