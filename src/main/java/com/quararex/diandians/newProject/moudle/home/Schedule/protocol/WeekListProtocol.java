package com.quararex.diandians.newProject.moudle.home.Schedule.protocol;

import java.io.Serializable;
import java.util.List;

public class WeekListProtocol implements Serializable {
    public List<CurrentWeekProtocol> weekList;
}
