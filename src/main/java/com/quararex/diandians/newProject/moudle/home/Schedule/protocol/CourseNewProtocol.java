package com.quararex.diandians.newProject.moudle.home.Schedule.protocol;

import java.io.Serializable;

public class CourseNewProtocol implements Serializable{
    public String courseName;
    public String classBeginTime;
    public String classEndTime;
    public String classRoom;
    public String rollcallType;
    public String type;
    public int id;
    public String address;

    public int scheduleId;
    public String localtion;
    public boolean canReport;
    public int lateTime;
}
