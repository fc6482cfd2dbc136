/*
 * Holds one page of AnnonProtocol records together with the paging counters that place that page
 * within the full result set.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol;

import java.io.Serializable;
import java.util.List;

public class AnnonListProtocol implements Serializable {

    public Page page;
    public List<AnnonProtocol> data;

    public class Page {
        public int totalPages;
        public int pageSize;
        public int totalElements;
        public int pageNumber;

    }
}
