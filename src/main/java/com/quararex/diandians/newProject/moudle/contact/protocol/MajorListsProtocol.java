/*
 * Paged response that lists majors as MajorProtocol entries, plus a teachers list of
 * PepoleProtocol people, which is empty in the sample.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;
import java.util.List;

public class MajorListsProtocol implements Serializable{
//    {"result":true,"page":{"totalElements":8,"totalPages":1,"pageNumber":1,"pageSize":20},"data":[{"id":"1","orgId":"1","profName":"通信1","profNumber":"987","collegeId":"1"},
//        {"id":"2","orgId":"1","profName":"软件","profNumber":"6","collegeId":"1"}],"teachers":[]}
    public boolean result;
    public PageData page;
    public List<MajorProtocol> data;
    /**
     * Teachers reuse PepoleProtocol, so list operations such as contains or indexOf compare
     * entries by userId.
     */
    public List<PepoleProtocol> teachers;

    public class PageData{
        public int totalElements;         //总条数
        public int totalPages;            //总页数
        public int pageNumber;            //当前页
        public int pageSize;              //当前页条数
    }
}
