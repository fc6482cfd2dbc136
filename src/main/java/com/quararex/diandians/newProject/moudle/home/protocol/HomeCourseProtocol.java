/*
 * Serializable record for one entry in HomeCourseListProtocol.data, tying the course to its
 * student course, school course, semester and school ids, with two picture URLs and a publish
 * status, all as strings.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;

public class HomeCourseProtocol implements Serializable {

    public String id;

    public String studentCourseId;

    public String verison;

    public String semesterId;

    public String owner;

    public String picUrl1;

    public String name;

    public String schoolCourseId;

    public String schoolCourseName;

    public String publishStatus;

    public String picUrl2;

    public String schoolId;

    public String intruduce;

    public String createdBy;

    public String createdDate;
}
