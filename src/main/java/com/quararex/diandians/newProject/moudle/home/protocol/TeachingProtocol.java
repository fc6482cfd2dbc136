/*
 * Serializable record for one teaching class: course, school course and em course ids and names,
 * attendance and study figures, and two teacher lists held as inner Teacher records.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;
import java.util.List;

public class TeachingProtocol implements Serializable {

    public String attendance;//	签到率

    public int courseId;//	课程ID

    public String courseName;//	课程名称

    public String courseCoverUrl;//	课程封面URL

    public int id;//		主键

    public String infoType;//	任务类型

    public String profName;//	专业名称

    public String stuHour;// 		学习时间

    public String stuScore;//	学习分数

    public int stuTotal;//	学生总数

    public List<Teacher> teacherInfoDomainList;// 	教师信息集合

    public List<Teacher> teacherInfoList;// 	老师姓名

    public String groupInfoId;// 	班级ID

    /**
     * Boxed Integer, unlike the int ids here, so it can hold null where those default to 0.
     */
    public Integer teachingClassId;

    public String teachingClassName;// 	额外的教学班名称

    public int schoolCourseId;  //学校课程ID

    public String schoolCourseName;// 		学校课程名称

    public int emCourseId;

    public String emCourseName;

    public String emCourseUrl; //课程链接

    public class Teacher implements Serializable {

        public String teacherId;//	教师ID

        public String teacherName;//	教师姓名

    }

}
