/*
 * Serializable record for one course session; a list of these reaches
 * IhomeView.getHomeTodayCourseSuccess. Times and dates are kept as strings, so any parsing or
 * ordering happens elsewhere.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;

public class DayCourseProtocol implements Serializable {

    public String id;

    public String userId;
    public String orgId;

    public String name;
    public String teacherName;

    public String teachingClassId;

    public String courseName;

    public String no;

    public String createdDate;

    public String startTime;

    public String endTime;
    public int flag;

    public String state;
    public String classroom;


}
