/*
 * Wraps a flat list of CourseChildProtocol chapters under data. Each chapter can hold more
 * chapters in its own childrens list.
 */
package com.quararex.diandians.newProject.moudle.course;

import java.io.Serializable;
import java.util.List;

public class CourseChildListProtocol implements Serializable {
    //{"data":[{"chapterNo":"45","chapterPrepertyId":"题板","name":"4","courseId":1,"introduce":"4","parentId":1,"childrens":[],"id":1}]}
    public List<CourseChildProtocol> data;       //章节列表
}
