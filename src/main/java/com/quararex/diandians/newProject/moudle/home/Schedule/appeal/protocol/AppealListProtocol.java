/*
 * Holds one page of appeal records: data carries the AppealProtocol entries and page carries the
 * paging counters that come with them.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule.appeal.protocol;

import java.io.Serializable;
import java.util.List;

public class AppealListProtocol implements Serializable {
    public List<AppealProtocol> data;
    public PageData page;

    public class PageData implements Serializable {
        public int pageNumber;
        public int pageSize;
        public int totalPages;
        public int totalElements;
    }
}
