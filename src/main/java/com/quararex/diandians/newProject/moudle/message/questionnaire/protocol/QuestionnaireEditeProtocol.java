/*
 * Public-field data holder for one questionnaire's detail response: header fields, flags, and a
 * list of questions, each with its answer choices; QuestionnairePresenter delivers it to the
 * detail view.
 */
package com.quararex.diandians.newProject.moudle.message.questionnaire.protocol;

import java.util.List;

/**
 * 根据问卷表的id去到相应的布卷信息和题目
 */
public class QuestionnaireEditeProtocol {

    public String comment;
    public String commit;
    public String id;
    public String courseCode;
    public String courseName;
    public String createDate;
    public String endDate;
    public String isEnd;
    public String name;
    public String questionnaireAssginId;
    public String questionnaireAssginStudentId;
    public String status;
    public String teacherName;
    public String totalQuestions;
    public String totalScore;
    public double totalActualScore2;
    public String teachingNum;
    public String className;
    public String studentName;
    public String classType;
    public boolean quantification;
    public boolean qcomment;
    public boolean choiceQuestion;




    /**
     * Elements are the nested Questions class, and each one holds its own questionChioce list of
     * choices.
     */
    public List<Questions> questions;






/**
 * 题目表
 */
public class Questions {

    public String id;
    public String no;
    public String name;
    public String answer;
    public boolean radio;
    public boolean qa;
    public double score2;
    public double actualScore2;
    public int actualScore_sx;


    /**
     * 题目答案表
     */
    public List<QuestionChioce> questionChioce;
}


    /**
     * Like Questions, this is an inner non-static class, so creating one directly needs an
     * enclosing instance; each choice carries its own score2 besides the question's score2.
     */
    public class QuestionChioce{
        public String questionId;
        public String choice;
        public String content;
        public double score2;
        public String id;



    }
}
