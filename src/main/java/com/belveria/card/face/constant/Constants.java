/*
 * Holds integer codes for camera orientation, portrait 0, horizontal 1 and inverted 2, beside an
 * empty Orientation annotation type.
 */
package com.belveria.card.face.constant;

/**
 * 相机旋转方向
 */

public class Constants {

    public @interface Orientation {
    }

    public static final int ORIENTATION_PORTRAIT = 0;

    public static final int ORIENTATION_HORIZONTAL = 1;

    public static final int ORIENTATION_INVERT = 2;
}
