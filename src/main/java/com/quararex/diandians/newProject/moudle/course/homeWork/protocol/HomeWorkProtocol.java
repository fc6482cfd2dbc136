package com.quararex.diandians.newProject.moudle.course.homeWork.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * One homework entry. The two int flags default to 0, meaning not done, when absent.
 */
public class HomeWorkProtocol implements Serializable {
    public String id; //作业应用Id
    public String workName; //作业名称
    public String stuId; //学生用户Id
    public String workReleaseId; //发布Id
    public String classId;//班级Id
    public String courseId;//课程Id
    public String schoolCourseId;//课程ID
    public String batchTime;//截止时间
    public String commitTime;//提交时间
    /**
     * Boxed Long can be null and must be checked before unboxing.
     */
    public Long downTime;//倒计时时间
    public int whetherCommit;//是否提交了，0 没有  1 有
    public int whetherScore;//是否批改了，0 没有  1 有
    /**
     * A string, so it may hold a score or be empty before the homework is graded.
     */
    public String result;//成绩，分数
    public List<Object> stuAnswerDomainlist;

}
