/*
 * Holds one response with a result flag and two lists: administrative classes as ClassManProtocol
 * entries and teaching classes as TeacherClassProtocol entries.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;
import java.util.List;

public class ClassAndTeacherClassProtocol implements Serializable{
    //{"result":true,"classesList":[{"collegeId":1,"classesId":1,"classesName":"19\u7ea7\u7cbe\u7ec6\u672914\u73ed","orgId":1,"teachingYear":"2019"}],"teachingClassList":[{"collegeId":"1","courseId":1,"teachingClassId":1,"teachingClassName":"\u6559\u5b66\u73ed\u8bfe\u7a0b","orgId":1,"semester":"\u5927\u4e00\u4e0a","pepleNumber":2},{"collegeId":"1","courseId":1,"teachingClassId":1,"teachingClassName":"1\u73ed","orgId":2,"semester":"\u5927\u4e00\u4e0a","pepleNumber":3}]}
    public boolean result;                              //true
    public List<ClassManProtocol> classesList;                   //班级列表
    /**
     * In the sample, teaching classes send collegeId as a string, which matches the String field
     * in TeacherClassProtocol, while ClassManProtocol keeps collegeId as an int.
     */
    public List<TeacherClassProtocol> teachingClassList;         //教学班列表
}
