/*
 * Serializable page of LostProtocol entries, with paging given by the inner PageData: page size,
 * page number, total elements and total pages.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;
import java.util.List;

public class LostListProtocol implements Serializable {

    public List<LostProtocol> data;
    public PageData page;

    public class PageData {
        public int pageSize;
        public int pageNumber;
        public int totalElements;
        public int totalPages;
    }
}
