/*
 * Serializable data holder for one appeal: its scheduling, class, course, student and teacher
 * fields, its status and content, and the list of attached files described by the nested
 * AppealFile type.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule.appeal.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * 申诉协议类
 */

public class AppealProtocol implements Serializable {
    public  String  signTime;
    public int id;
    public String weekName;
    public int periodNo;
    public int periodNum ;
    public String    dayOfWeek ;
    public  String className ;
    public  String courseName ;
    public  String type;
    public  String stuId;
    public   String   classId ;
    public   String  courseId ;
    public  int  appealStatus  ;
    public String appealDate;
    public String   stuName;
    public String   avatar;
    public String   content;
    public  String  teacherId;
    public String  teacherName;
    /**
     * Attachments of this appeal; each entry is an AppealFile, declared as an inner class of
     * AppealProtocol.
     */
    public  List<AppealFile> appealFiles;
    public String teachingClassId;
    public String  createdDate;
    public String  teachDate;
    public String  teachingClassName;


/**
 * Describes one attached file by its source, name, size and type; id here is a String while
 * appealId is an int.
 */
public class  AppealFile  implements Serializable{
    public   int   appealId;
    public String    createdDate;
    public  int    deleteFlag;
    public  String     fileName;
    public int   fileSize;
    public  String        fileSrc;
    public  String      id;
    public  String        type;
  }
}
