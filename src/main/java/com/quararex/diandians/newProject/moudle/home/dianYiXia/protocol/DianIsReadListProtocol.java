/*
 * Holds one page of people for an announcement's read list, the paging counters, and a separate
 * tally of read and unread totals.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol;

import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;

import java.io.Serializable;
import java.util.List;

public class DianIsReadListProtocol implements Serializable {


    public ReadTotal readTotal;
    public Page page;
    public List<PepoleProtocol> data;

    /**
     * These counts are stored separately and are not derived from the size of the current page's
     * data list.
     */
    public class ReadTotal implements Serializable{
        public int readTotal;
        public int noReadTotal;
    }

    public class Page implements Serializable {
        public int totalPages;
        public int pageSize;
        public int totalElements;
        public int pageNumber;
    }
}
