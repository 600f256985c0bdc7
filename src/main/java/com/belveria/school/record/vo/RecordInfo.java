/*
 * Room entity for the records table, with one row per attendance event. The static constants,
 * marked @Ignore, name the values for status, attendanceType and type. Each @Ignore'd constructor
 * fills a different subset of fields and leaves the rest at Java defaults, so Room builds rows
 * through the no-argument constructor.
 */
package com.belveria.school.record.vo;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "records")
public class RecordInfo {
    //POST正常
    @Ignore
    public static final int CODE_STATUS_NORMAL = 0;
    /**
     * With autoGenerate, Room assigns the id on insert when it is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    //卡号或识别出来的Base64图片
    public String icNo;
    public long time;
    public int status;

    //以下为方法判定使用的
    public String name;    //姓名
    public long stuId; //后台学生信息
    public String stuNo; //学号

    public int type;    // 班级类型
    public int cardStatus; //本地学信息卡号  0：异常 1正常
    public int upload;   //上传状态

    public String faceImageUrl;  //群组相似度使用的图片
    public int attendanceType;   // 考勤类型，取值见 ATTENTION_TYPE_ 常量
    public String imageUrl;   // 人脸识别 时的 图片

    public String code;
    public String imageBase64;  //人脸识别转为base64

    //状态码描述
    @Ignore
    public static final int STATUS_STANDBY = 0;  //待命
    @Ignore
    public static final int STATUS_INIT = 1;   //初始化
    @Ignore
    public static final int STATUS_GET_CARDNO = 2;  //读取卡号中
    @Ignore
    public static final int STATUS_SUCCEED = 3;    //考勤成功
    @Ignore
    public static final int STATUS_FAILED = 4;    //考勤失败
    @Ignore
    public static final int STATUS_FACE = 5;    //人脸识别
    @Ignore
    public static final int STATUS_GET_QR_CODE = 6;    //二维码识别
    //考勤类型
    //  0 卡识别 1人脸 2 卡+密码 3 二维码
    @Ignore
    public static final int ATTENTION_TYPE_CARD = 0;
    @Ignore
    public static final int ATTENTION_TYPE_FACE = 1;
    @Ignore
    public static final int ATTENTION_TYPE_CARD_PWD = 2;
    @Ignore
    public static final int ATTENTION_TYPE_QR_CODE = 3;

    //班级类型   扫卡 0 ，  扫脸 1 ， 扫卡+密码 2 ， 扫卡+扫脸 3 ， 二维码 4
    @Ignore
    public static final int TYPE_CARD = 0;
    @Ignore
    public static final int TYPE_FACE = 1;
    @Ignore
    public static final int TYPE_CARD_PWD = 2;
    @Ignore
    public static final int TYPE_CARD_FACE = 3;
    @Ignore
    public static final int TYPE_QR_CODE = 4;

    //数字密码 5 ，数字密码+扫脸 6
    @Ignore
    public static final int TYPE_CODE_PWD = 5;
    @Ignore
    public static final int TYPE_CODE_FACE = 6;

    public RecordInfo() {
    }

    /**
     * Sets only icNo, time and upload; status stays 0, which equals STATUS_STANDBY.
     */
    @Ignore
    public RecordInfo(String icNo, long time, int upload) {
        this.icNo = icNo;
        this.time = time;
        this.upload = upload;
    }

    @Ignore
    public RecordInfo(int status) {
        this.status = status;
    }

    /**
     * Sets the source type and status together; time, the student fields and upload stay zero or
     * null.
     */
    @Ignore
    public RecordInfo(String icNo, int attendanceType, int status) {
        this.icNo = icNo;
        this.status = status;
        this.attendanceType = attendanceType;
    }

    @Ignore
    public RecordInfo(int attendanceType, int status) {
        this.attendanceType = attendanceType;
        this.status = status;
    }

    /**
     * A bare code string marks a QR attempt, so status becomes STATUS_GET_QR_CODE (6) and
     * attendanceType becomes ATTENTION_TYPE_QR_CODE (3).
     */
    @Ignore
    public RecordInfo(String code) {
        this.code = code;
        status = STATUS_GET_QR_CODE;
        this.attendanceType = ATTENTION_TYPE_QR_CODE;

    }

    /**
     * toString prints imageBase64 in full, so the output grows with the size of the encoded image.
     */
    @Override
    public String toString() {
        return "RecordInfo{" +
            "id=" + id +
            ", icNo='" + icNo + '\'' +
            ", time=" + time +
            ", status=" + status +
            ", name='" + name + '\'' +
            ", stuId=" + stuId +
            ", stuNo='" + stuNo + '\'' +
            ", type=" + type +
            ", cardStatus=" + cardStatus +
            ", upload=" + upload +
            ", faceImageUrl='" + faceImageUrl + '\'' +
            ", attendanceType=" + attendanceType +
            ", imageUrl='" + imageUrl + '\'' +
            ", code='" + code + '\'' +
            ", imageBase64='" + imageBase64 + '\'' +
            '}';
    }
}
