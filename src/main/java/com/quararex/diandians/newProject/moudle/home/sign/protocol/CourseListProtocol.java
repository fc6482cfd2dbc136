/*
 * Serializable holder for one day's courses: the teaching time, the day-of-week fields and the
 * course entries.
 */
package com.quararex.diandians.newProject.moudle.home.sign.protocol;

import java.io.Serializable;
import java.util.List;

public class CourseListProtocol implements Serializable {
    public String teach_time;
    public String dayOfWeek;
    public String weekName;
    public List<CourseProtocol> courseList;
}
