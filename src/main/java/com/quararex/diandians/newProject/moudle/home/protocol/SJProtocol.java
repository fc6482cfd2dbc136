package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;

/**
 * Group record whose studentCount is kept as a string; gropName and gropCode must keep that
 * spelling to keep matching the response keys.
 */
public class SJProtocol implements Serializable {

    public String corporateMentorsInfoId;//	企业导师id

    public String collegeName;//	学院名称

    public String id;//	标识

    public String corporateMentorsInfoName;//	企业导师姓名

    public String jobNumber;//	工号

    public String status;//	状态

    public String endDate;//	结束时间

    public String teacherId;//	教师id

    public String gropName;//	组名

    public String studentCount;//	人数

    public String teacherName;//	教师名称

    public String startDate;// 	开始时间

    public String gropCode;

}
