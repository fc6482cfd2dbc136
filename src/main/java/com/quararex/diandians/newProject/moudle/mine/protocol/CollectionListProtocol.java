/*
 * Serializable page of collection items with total and page counts, offset and limit.
 */
package com.quararex.diandians.newProject.moudle.mine.protocol;

import java.io.Serializable;
import java.util.List;

public class CollectionListProtocol implements Serializable{
    public int totalCount;
    public int pageCount;
    public int offset;
    public int limit;
    public List<CollectionProtocol> data;
}
