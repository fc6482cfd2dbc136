/*
 * Wraps the list of CourseFilesProtocol files under data.
 */
package com.quararex.diandians.newProject.moudle.course;

import java.io.Serializable;
import java.util.List;

public class CourseFileListProtocol implements Serializable {
    public List<CourseFilesProtocol> data;            //文件列表
}
