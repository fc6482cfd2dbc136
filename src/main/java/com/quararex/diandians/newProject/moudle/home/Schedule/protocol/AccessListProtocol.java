package com.quararex.diandians.newProject.moudle.home.Schedule.protocol;

import java.io.Serializable;
import java.util.List;

public class AccessListProtocol implements Serializable {
    public PageData page;
    public List<AccessProtocol> data;

    public class PageData {
        public int totalElements;
        public int totalPages;
        public int pageNumber;
        public int pageSize;
    }
}
