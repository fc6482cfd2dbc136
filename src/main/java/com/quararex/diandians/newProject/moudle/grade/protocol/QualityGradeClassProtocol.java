/*
 * Serializable record of one class's rating result, carrying its submit count, average score and
 * the QualityGradeProtocol it belongs to in credit.
 */
package com.quararex.diandians.newProject.moudle.grade.protocol;

import java.io.Serializable;

/**
 * @Description:班级质量评分班级相应的评分
 */

public class QualityGradeClassProtocol implements Serializable {

    public String id;
    public int deleteFlag;
    public String classId;
    public int commitCount;
    public String className;
    public String avgScore;
    /**
     * A boxed Double, so it stays null when no value is set, unlike the int fields, which default
     * to 0.
     */
    public Double avgScorePct;
    public String createdDate;
    public QualityGradeProtocol credit;
}
