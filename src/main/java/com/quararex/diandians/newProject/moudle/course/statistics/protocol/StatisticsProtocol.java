package com.quararex.diandians.newProject.moudle.course.statistics.protocol;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens through a Bundle or Intent. Most counts arrive
 * as strings, kept as strings rather than parsed.
 */
public class StatisticsProtocol implements Serializable{

    // "groupInfoId":"",               //班级Id
    // "name":"",                    //gpName
    // "lateNum":"",                 //迟到
    // "truancyNum":"",              //旷课
    // "examNum":"",                 //考试次数
    // "askLeaveNum":"",             //请假
    // "learningDays":"",            //学习天数
    // "examTotalScore":"",          //考试总分
    // "learningChapterProgress":"",             //完成进度
    // "learningCourseware":"",      //课件数量
    // "leaveEarlyNum":"",              //早退
    // "workNum":"",                 //作业数量
    // "attendance": "",             //出勤率
    // "learningAbilityValue":"",    //班级学习力
    // "taskItem":"",                //任务项
    // "answeringTotal":"",// 提问次数
    // "commentBackTotal":"",//回帖
    // "commitClassTestTotal":""//提交作业
    public String groupInfoId;
    public String name;
    public String lateNum;
    public String truancyNum;
    public String examNum;
    public String askLeaveNum;
    public String learningDays;
    public String examTotalScore;

    /**
     * Progress and attendance are Double objects, not primitives, so they stay null when absent
     * and must be checked before unboxing.
     */
    public Double learningChapterProgress;
    public String learningCourseware;
    public String leaveEarlyNum;
    public String workNum;
    public Double attendance;
    public String learningAbilityValue;

    public String taskItem;
    /**
     * cumCourseware has no entry in the field list above.
     */
    public String cumCourseware;
    public String answeringTotal;
    public String commentBackTotal;


    public String commitClassTestTotal;
}
