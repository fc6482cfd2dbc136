/*
 * Serializable holder for one question's score detail, with the score range kept as doubles and
 * the other values as text.
 */
package com.quararex.diandians.newProject.moudle.grade.protocol;

import java.io.Serializable;

/**
 * @Description:班级质量详情变更（学生）Protocol
 */

public class CreditStudentsDetailProtocol implements Serializable {

    public String score;
    public String content;
    public String quesId;
    public String avgScore;
    public double maxScore;
    public double minScore;
    public String scores;
}
