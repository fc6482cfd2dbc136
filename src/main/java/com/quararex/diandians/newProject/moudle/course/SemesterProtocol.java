/*
 * Describes one semester by id, name, and numeric start and end dates.
 */
package com.quararex.diandians.newProject.moudle.course;

import java.io.Serializable;

public class SemesterProtocol implements Serializable {
    public int id;

    public String name;

    public long startDate;

    public long endDate;
}
