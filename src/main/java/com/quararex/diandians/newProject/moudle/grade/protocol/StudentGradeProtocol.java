/*
 * Serializable record of one student's rating summary, holding identity, class, avatar, the rating
 * count as text and the average score as text.
 */
package com.quararex.diandians.newProject.moudle.grade.protocol;

import java.io.Serializable;

/**
 * @Description:学生评分Protocol
 */

public class StudentGradeProtocol implements Serializable {

    public String id;
    public int deleteFlag;
    public String stuId;
    public String creditId;
    public String ratingCount;
    public String stuName;
    public String classId;
    public String avgScore;
    public String createdDate;
    public String jobNum;
    public String avatar;
}
