/*
 * One course file entry with the same fields as CourseDireDetailProtocol.Resources, except that
 * type is a string here instead of an int code.
 */
package com.quararex.diandians.newProject.moudle.course;

import java.io.Serializable;

public class CourseFilesProtocol implements Serializable {
    public String type;
    public String resourceId;
    public String sourceId;
    public String name;
    public int order;
    public boolean study;
    public boolean down;
}
