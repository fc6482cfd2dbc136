package com.quararex.diandians.newProject.moudle.home.Schedule.protocol;

import java.io.Serializable;

public class PeriodProtocol implements Serializable {
    public int id;
    public int organId;
    public String beginTime;
    public String endTime;
    public String periodType;
    public String name;
    public int startNum;
}
