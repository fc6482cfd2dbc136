/*
 * Plain Serializable holder for one lesson of the sign-in list. Its fields are public, read and
 * set directly with no checks, so empty or unexpected values pass through unchanged.
 */
package com.quararex.diandians.newProject.moudle.home.sign.protocol;

import java.io.Serializable;

/**
 * 课程签到列表中某一天的一节课（日期、星期和周次在外层的 CourseListProtocol 里）。
 */
public class CourseProtocol implements Serializable {
    public int id;
    public String courseName;
    public String teacher;
    public String classBeginTime;
    public String classEndTime;
    public String classRoom;
    public int lateTime;
    /**
     * 点名方式："automatic" 定位签到，其他为数字签到
     */
    public String rollcallType;
    /**
     * 考勤状态，同课程表
     */
    public String type;
}
