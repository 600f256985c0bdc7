package com.ixritec.ml.face;

import com.ixritec.ml.core.Rect;

/**
 * One identification result: the matched face id, the information stored with it, the match
 * score and the face box it was identified from.
 */
public class FaceIdentifiedInfo {
    public String faceId;
    public String info;
    public double scores;
    private Rect rect;

    public FaceIdentifiedInfo() {
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}
