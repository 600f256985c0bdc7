/*
 * Room entity for the student table, with one row per student holding card, name, number, class
 * type, face image and password fields.
 */
package com.belveria.school.record.vo;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "student")
public class Student {
    @PrimaryKey(autoGenerate = true)
    public long primaryId;
    public long id;
    //卡号
    public String icNo;
    public String name;
    //学号
    public String stuNo;

    // 班级类型，取值见 RecordInfo 的 TYPE_ 常量
    public int type;
    public int cardStatus;
    // 店铺编号
    public String schCode;
    public String faceImageUrl;
    //数据更新时和状态决策 状态为修改(2) 删除(1) 就修改该tag下所有的值   默认为0
    public long tag;
    public String code;   //密码
    public int codeStatus; //密码 设置状态(0正常1异常2未设置)

    /**
     * toString leaves out codeStatus, so two students that differ only in that field print the
     * same.
     */
    @Override
    public String toString() {
        return "Student{" +
            "primaryId=" + primaryId +
            ", id=" + id +
            ", icNo='" + icNo + '\'' +
            ", name='" + name + '\'' +
            ", stuNo='" + stuNo + '\'' +
            ", type=" + type +
            ", cardStatus=" + cardStatus +
            ", schCode='" + schCode + '\'' +
            ", faceImageUrl='" + faceImageUrl + '\'' +
            ", tag=" + tag +
            ", code=" + code +
            '}';
    }
}
