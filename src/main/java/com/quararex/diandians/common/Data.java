/*
 * A serializable lesson of the attendance record, with plain public fields filled from the
 * response.
 */
package com.quararex.diandians.common;

import java.io.Serializable;

/**
 * One lesson of the attendance record.
 */
public class Data implements Serializable {

    /**
     * 1 已到, 2 旷课, 3 迟到, 4 请假, 5 早退
     */
    public int typeId;
    public String courseName;
    /**
     * 上课日期
     */
    public String teach_time;
    /**
     * 节次
     */
    public String periodName;
    /**
     * 老师姓名
     */
    public String name;
    /**
     * 1 (Monday) to 7 (Sunday)
     */
    public int dayWeek;
    /**
     * Kept as text here, while ResultInfoCallOne carries scheduleId as an int.
     */
    public String scheduleId;
}
