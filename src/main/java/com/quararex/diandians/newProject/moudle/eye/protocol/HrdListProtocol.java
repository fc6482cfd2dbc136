/*
 * Serializable page of HrdProtocol items with total, page count, limit and offset paging fields.
 */
package com.quararex.diandians.newProject.moudle.eye.protocol;

import java.io.Serializable;
import java.util.List;

public class HrdListProtocol implements Serializable {
    public int totalCount;
    public int pageCount;
    public int limit;
    public int offset;
    public List<HrdProtocol> data;
}
