package com.quararex.diandians.newProject.moudle.message.questionnaire.protocol;

/**
 * Field names must match the response keys; enddate and endDate are separate keys.
 */
public class QuestionnaireProtocol {

    public String adminName;//老师姓名
    public boolean choiceQuestion;//是否主观问题
    public String collegeId;    //学院ID
    public String collegeName;  //学院名字
    public String courseCode;   //课程编号
    public int courseId;        //课程ID
    public String courseName;   //课程名字
    public String createDate;   //问卷创建时间
    public String endDate;      //问卷结束时间
    public String id;           // 问卷表ID
    public String isEnd;
    public String name;//问卷名字
    public boolean qcomment;//评价
    public String enddate;
    public boolean quantification;
    public String questionnaireAssignId;//去详情页面使用的id
    public String questionnaireAssignStudentId;//问卷答案提交
    public String questionnaireStatus;//表示问卷是否提交跳转使用
    public String questions;//布卷题目总数
    public String status;//是否有新问卷
    public String systemDate;//布卷创建的时间
    public int teacherId;//老师Id
    public String teacherName;//老师名字
    public String totalQuestions;
    public String totalScore;
    public String teachingNum;//搜索的时候需要用到的id


}
