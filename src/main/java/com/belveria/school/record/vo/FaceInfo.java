/*
 * Mutable holder for one face entry, whose public fields carry card, student and image
 * identifiers. The status field takes one of the FACE_ codes, and toString prints every field.
 */
package com.belveria.school.record.vo;

public class FaceInfo {
    /**
     * The FACE_ codes are consecutive ints from 0 to 7, and nothing here checks that status holds
     * one of them.
     */
    public final static int FACE_INIT = 0;
    public final static int FACE_INIT_INPUTED = 1;
    public final static int FACE_SWEEP = 2;
    public final static int FACE_DETECTED = 3;
    public final static int FACE_SUCCEED = 4;
    public final static int FACE_FAILED = 5;
    public final static int FACE_LOADING = 6;
    public final static int FACE_ACCOMPLISH = 7;
    public int status;
    public String cardNo;
    public String name;
    public String faceId;
    public String stuNo;
    public String imageUrl;
    public long stuId;
    public int type;
    public long primaryId;

    public FaceInfo() {
    }

    /**
     * Sets only status, so the strings stay null and the numbers stay zero until they are
     * assigned.
     */
    public FaceInfo(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FaceInfo{" +
            "status=" + status +
            ", cardNo='" + cardNo + '\'' +
            ", name='" + name + '\'' +
            ", faceId='" + faceId + '\'' +
            ", stuNo='" + stuNo + '\'' +
            ", imageUrl='" + imageUrl + '\'' +
            ", stuId=" + stuId +
            ", type=" + type +
            ", primaryId=" + primaryId +
            '}';
    }
}
