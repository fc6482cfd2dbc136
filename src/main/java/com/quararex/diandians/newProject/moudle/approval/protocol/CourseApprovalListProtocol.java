/*
 * Serializable reply body for the lesson-change list: the rows of one page plus its paging
 * figures. Either part may be absent, and ApprovalPresenter then fills it in.
 */
package com.quararex.diandians.newProject.moudle.approval.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * One page of lesson-change records plus the paging figures returned with it.
 */
public class CourseApprovalListProtocol implements Serializable {
    public List<ChangeCourseApprovalProtocol> data;
    public PageData page;

    public class PageData implements Serializable {
        public int pageNumber;
        public int pageSize;
        public int totalPages;
        public int totalElements;
    }
}
