/*
 * A serializable per-student record with two parallel sets of sign fields (status/status2,
 * haveReport/haveReport2, signTime/signTime2, gpsDetail/gpsDetail2, gpsLocation/gpsLocation2); it
 * has the same fields as ClassStudentProtocol.StudentProtocol except isSelected.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

import java.io.Serializable;

public class RollCallProtocol implements Serializable {

    public int studentId;
    public String studentName;
    public int id;
    public String firstTime;
    public String secondTime;
    public String lateTime;
    public String endTime;
    public int status;
    public int count;
    public int status2;
    public int haveReport;
    public String signTime;
    public String gpsDetail;
    public String signTime2;
    public String gpsDetail2;
    public int haveReport2;
    public String className;
    public String gpsLocation;
    public String gpsLocation2;
    public String avatar;
}
