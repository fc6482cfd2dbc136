/*
 * One teaching class that ties a course to a semester, a member count and a selection flag.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;

public class TeacherClassProtocol implements Serializable{
    //{"collegeId":"1","code":"","courseId":1,"teachingClassId":1,"id":"1000","teachingClassName":"教学班课程","orgId":1,"semester":"大一上","pepleNumber":3}
    public String collegeId;                      //学院  1
    public int courseId;                          //课程  2
    public String courseName;                     //课程名字
    public int teachingClassId;                   //教学班id  1
    public int orgId;                             //机构id     1
    public String semester;                       //学期  大一上
    public String teachingClassName;              //教学班名字  教学班课程
    public int pepleNumber;                       //人数   3
    /**
     * Absent from the sample payload, so it starts as false until set.
     */
    public boolean isSelected;                              //是否选中
    public String id;                             //id      1000
    public String code;
}
