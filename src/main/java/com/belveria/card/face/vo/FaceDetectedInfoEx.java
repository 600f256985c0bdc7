package com.belveria.card.face.vo;

import com.ixritec.ml.face.FaceDetectedInfo;

/**
 * A detected face with the card module's extra flag: whether it lies in the wanted area of the
 * frame.
 */
public class FaceDetectedInfoEx extends FaceDetectedInfo {
    public boolean inFrame;

    public FaceDetectedInfoEx(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
