/*
 * Serializable record of one lesson change as the server sends it. The times are strings while
 * createdDate is a long, and type holds one of the codes listed on its field.
 */
package com.quararex.diandians.newProject.moudle.approval.protocol;

import java.io.Serializable;

/**
 * 调停课记录：one change of a lesson, with the old and the new time and room.
 */
public class ChangeCourseApprovalProtocol implements Serializable {
    public String courseName;//课程名
    public String teacherName;//老师
    public String teachingClassName;//教学班
    public String type;//类型：10-加课 20-调课，30-停课
    public long createdDate;//申请时间
    public String agoAttendClassTime;//原上课时间
    public String agoAttendClassAddress;//原上课地点
    public String newAttendClassTime;//新上课时间
    public String newAttendClassAddress;//新上课地点
}
