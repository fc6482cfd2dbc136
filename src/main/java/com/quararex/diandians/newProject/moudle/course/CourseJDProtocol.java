/*
 * Holds a response's data block: a double progress value and an int count, as fields of one inner
 * class.
 */
package com.quararex.diandians.newProject.moudle.course;

import java.io.Serializable;

public class CourseJDProtocol implements Serializable {

    public CourseChaptersProProtocol data;

    public class CourseChaptersProProtocol {
        public double chaptersProgress;
        public int learningWareNum;
    }
}
