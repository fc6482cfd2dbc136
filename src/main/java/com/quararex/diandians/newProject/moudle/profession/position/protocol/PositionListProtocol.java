/*
 * Carries one page of positions: the PositionProtocol list in data and the paging counters in the
 * inner Page object, all as public fields.
 */
package com.quararex.diandians.newProject.moudle.profession.position.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * 职位列表
 */

public class PositionListProtocol implements Serializable{
    public List<PositionProtocol> data;
    public Page page;
    public class Page{
        public int pageNumber;
        public int pageSize;
        public int totalElements;
        public int totalPages;
    }
}
