package com.quararex.diandians.newProject.moudle.home.Schedule.protocol;

import java.io.Serializable;

public class CurrentWeekProtocol implements Serializable {
    public int id;
    public String name;
    public String startDate;
    public String endDate;
}
