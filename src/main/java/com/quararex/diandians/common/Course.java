/*
 * A serializable month group of the attendance record, holding plain public fields with no logic.
 */
package com.quararex.diandians.common;

import java.io.Serializable;
import java.util.List;

/**
 * One month of the attendance record: year, month ("3" for March) and that month's lessons.
 */
public class Course implements Serializable {

    public String year;
    public String month;
    public List<Data> data;
}
