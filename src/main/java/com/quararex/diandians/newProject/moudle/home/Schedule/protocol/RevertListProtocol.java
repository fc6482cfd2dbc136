package com.quararex.diandians.newProject.moudle.home.Schedule.protocol;

import java.io.Serializable;
import java.util.List;

public class RevertListProtocol implements Serializable{
    public PageData page;
    public List<RevertProtocol> data;
    public class PageData{
        public int totalElements;
        public int totalPages;
        public int pageNumber;
        public int pageSize;
    }
}
