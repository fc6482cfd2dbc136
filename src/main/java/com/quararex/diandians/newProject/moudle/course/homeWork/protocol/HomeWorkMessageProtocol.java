package com.quararex.diandians.newProject.moudle.course.homeWork.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * 作业动态实体类
 */

public class HomeWorkMessageProtocol implements Serializable {
    /**
     * 动态类型
     */
    public String function;// 0:正常推送 1:布置作业 2:考试成绩 3:考试作业 4:截止提醒 5:作业成绩  6：过期时间成绩

    /**
     * The codes in function, module and push are kept as strings, so compare them as text, for
     * example "1", and not as numbers.
     */
    public String id; //id;
    public String title; //标题
    public String module;//模块 1:护眼宝 2:作业本 4:电子书 8:超级话题 50183:主页 50184:课程 50185:动态 50186:个人
    public String push;//0：不推送 1:推送
    /**
     * Long is boxed, so it can be null when absent, and reading it as a primitive long would
     * throw.
     */
    public Long endTime; //倒计时时间
    public List<Object> userIds;// 用户IDs

    public String content;// 内容
    public String groupId; // 组ID
    public Long pushTime; // 推送时间
    public String courseId;//课程ID
    public String courseName;//课程名称
    public String workReleaseId;//发布作业ID
    public String classTestId;//班级测试ID
    public String teachingClassName;//班级名称
    public String workStuId;//作业应用的ID

    public String homeWorkName;//作业用题
    public String homeWorkResult;//作业成绩

    public String businessContent;//显示的内容
    /**
     * Defaults to false when the field is absent.
     */
    public boolean haveRead;//是否看过了


}
