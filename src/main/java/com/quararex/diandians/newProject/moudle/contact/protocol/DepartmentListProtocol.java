/*
 * Response that lists departments as DepartmentProtocol entries, together with a result flag,
 * optional paging and the organisation's OrgInfo.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;
import java.util.List;

public class DepartmentListProtocol implements Serializable{
    public boolean result;                              //true
    public PageData page;                     //分页信息 可无
    public List<DepartmentProtocol> data;                   //院系列表
    public OrgInfo orgInfo;                          //机构信息

    /**
     * Holds the same four counters as the other list responses but is its own type, so PageData
     * objects cannot be passed from one response class to another.
     */
    public class PageData{
        public int totalElements;         //总条数
        public int totalPages;            //总页数
        public int pageNumber;            //当前页
        public int pageSize;              //当前页条数
    }

    /**
     * All four OrgInfo fields are strings, including the two separate identifiers id and orgId.
     */
    public class OrgInfo{
        public String id;            //机构id
        public String orgId;         //机构编号
        public String name;          //机构名称
        public String logo;          //机构的 logo
    }
}
