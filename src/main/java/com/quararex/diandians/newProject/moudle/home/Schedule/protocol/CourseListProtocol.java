package com.quararex.diandians.newProject.moudle.home.Schedule.protocol;

import java.io.Serializable;
import java.util.List;

public class CourseListProtocol implements Serializable{
    public String dayOfWeek;
    public List<CourseProtocol> courseList;
}
