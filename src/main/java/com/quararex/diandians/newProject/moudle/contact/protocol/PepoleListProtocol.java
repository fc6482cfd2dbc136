/*
 * Paged person list of PepoleProtocol entries. The sample shows totalElements 5 alongside an empty
 * data array.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;
import java.util.List;

public class PepoleListProtocol implements Serializable{
//{"result":true,"page":{"totalElements":5,"totalPages":1,"pageNumber":1,"pageSize":20},"data":[]}
    public boolean result;                              //true
    public PageData page;                     //分页信息 可无
    /**
     * Entries compare and hash by userId, so a HashSet built from this list keeps only one person
     * per userId.
     */
    public List<PepoleProtocol> data;                   //人列表

    public class PageData{
        public int totalElements;         //总条数
        public int totalPages;            //总页数
        public int pageNumber;            //当前页
        public int pageSize;              //当前页条数
    }
}
