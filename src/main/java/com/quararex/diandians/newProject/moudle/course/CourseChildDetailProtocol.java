/*
 * Wraps a single chapter detail, a CourseDireDetailProtocol, under data.
 */
package com.quararex.diandians.newProject.moudle.course;

import java.io.Serializable;

public class CourseChildDetailProtocol implements Serializable {
    //{"data":{"chapterNo":"1","name":"1","courseId":1,"parentId":1,"childrens":[],"id":1}}
    public CourseDireDetailProtocol data;            //章节详情
}
