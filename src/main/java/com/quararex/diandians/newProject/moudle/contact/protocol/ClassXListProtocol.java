/*
 * Paged class list made of a result flag, ClassManProtocol entries and PageData paging counters.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;
import java.util.List;

public class ClassXListProtocol implements Serializable{
    public boolean result;
    public PageData page;
    public List<ClassManProtocol> data;                   //班级列表

    /**
     * PageData is a non-static inner class, so an instance can only exist with an enclosing
     * ClassXListProtocol.
     */
    public class PageData{
        public int totalElements;         //总条数
        public int totalPages;            //总页数
        public int pageNumber;            //当前页
        public int pageSize;              //当前页条数
    }
}
