/*
 * Groups the student records of one class under its className, with each record held as an inner
 * StudentProtocol.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

import java.io.Serializable;
import java.util.List;

public class ClassStudentProtocol implements Serializable {

    public String className;
    public List<StudentProtocol> students;

    /**
     * StudentProtocol is a non-static inner class, so each instance keeps a reference to its
     * enclosing ClassStudentProtocol and must be created as outer.new StudentProtocol(); Java
     * serialization writes that outer object along with it.
     */
    public class StudentProtocol implements Serializable{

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
        public String  signTime;
        public String gpsDetail;
        public String signTime2;
        public String gpsDetail2;
        public int haveReport2;
        public String avatar;
        public String className;
        public String gpsLocation;
        public String gpsLocation2;
        /**
         * This is the only field not also found in RollCallProtocol of this package.
         */
        public boolean isSelected;

    }
}
