/*
 * Serializable page of HomeSchoolProtocol entries plus the paging numbers limit, offset,
 * totalCount and pageCount.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;
import java.util.List;

public class HomeSchoolListProtocol implements Serializable {

    public List<HomeSchoolProtocol> data;
    public int limit;
    public int offset;
    public int totalCount;
    public int pageCount;

}
