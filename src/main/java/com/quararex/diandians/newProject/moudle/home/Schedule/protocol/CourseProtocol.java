/*
 * Plain data holder for one timetable lesson, with public fields and no methods, so values leave
 * exactly as they were set. Times, dates and codes stay strings that readers must parse or compare
 * themselves. Because it is Serializable, every field type must stay serializable too, which
 * String, int and boolean are.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule.protocol;

import java.io.Serializable;

/**
 * 课程表中的一节课，也是课程详情的头部；id 即课表 id（scheduleId），申诉和评价都用它。
 * 作为 "COURSE" extra 传给申诉界面，所以必须可序列化。
 */
public class CourseProtocol implements Serializable {
    public int id;
    public String courseName;
    public String teacher;
    public String avatar;
    /**
     * 考勤状态："1" 已到 "2" 旷课 "3" 迟到 "4" 请假 "5" 早退 "6" 已提交 "7" 未提交 "9" 已取消
     */
    public String type;
    /**
     * "1".."7" 对应 周一..周日
     */
    public String dayOfWeek;
    /**
     * 上课日期 yyyy-MM-dd
     */
    public String teach_time;
    public String weekName;
    /**
     * 上课、下课时间 HH:mm
     */
    public String classBeginTime;
    public String classEndTime;
    public String classRoom;
    /**
     * 上课多少分钟之后算迟到
     */
    public int lateTime;
    /**
     * 节次，如 "第1-2节"
     */
    public String whichLesson;
    /**
     * 公假：不计缺勤
     */
    public boolean isPublicLeave;
}
