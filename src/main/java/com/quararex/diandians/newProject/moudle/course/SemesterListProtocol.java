/*
 * Wraps a response whose data field is the list of semesters.
 */
package com.quararex.diandians.newProject.moudle.course;

import java.io.Serializable;
import java.util.List;

public class SemesterListProtocol implements Serializable {
    //学期列表
    public List<SemesterProtocol> data;
}
