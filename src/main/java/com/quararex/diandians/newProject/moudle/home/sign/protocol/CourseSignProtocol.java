/*
 * Serializable paged response with offset, limit and total counts for paging, and the day-grouped
 * course lists in data.
 */
package com.quararex.diandians.newProject.moudle.home.sign.protocol;

import java.io.Serializable;
import java.util.List;

public class CourseSignProtocol implements Serializable {
    public int offset;
    public int totalCount;
    public int pageCount;
    public int limit;
    public List<CourseListProtocol> data;
}
