/*
 * Serializable page of TeachingProtocol entries in dataList, with paging in pageDomain and an
 * isNative flag; its inner PageData has the same four fields as the one in LostListProtocol.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;
import java.util.List;

public class TeachingListProtocol implements Serializable {

    public List<TeachingProtocol> dataList;
    public PageData pageDomain;
    public boolean isNative;

    public class PageData {
        public int pageSize;
        public int pageNumber;
        public int totalElements;
        public int totalPages;
    }
}
