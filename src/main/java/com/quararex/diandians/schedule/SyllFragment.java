package com.quararex.diandians.schedule;

import com.quararex.diandians.newProject.moudle.home.Schedule.ScheduleActivity;

/**
 * 旧版的课程表入口（网页里的"课表"按钮把它当作 Activity 打开），与新版课程表是同一个界面。
 */
public class SyllFragment extends ScheduleActivity {
}
