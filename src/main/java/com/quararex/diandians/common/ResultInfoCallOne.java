/*
 * A serializable student row of the roll call, carrying ids, sign status and GPS details.
 */
package com.quararex.diandians.common;

import java.io.Serializable;

/**
 * One student of a roll call.
 */
public class ResultInfoCallOne implements Serializable {

    /**
     * The only id held as a long; the other ids are ints.
     */
    public long id;
    public int userId;
    public int studentId;
    public String studentName;
    public int classId;
    public int courseId;
    public int scheduleId;
    public int studentScheduleId;
    /**
     * "10" 未提交, "20" 已到, "30" 未到, "40" 请假
     */
    public String status;
    public String signTime;
    public String gpsLocation;
    public String gpsDetail;
    /**
     * Greater than 0 shows the marker next to the name.
     */
    public int lookStatus;
}
