/*
 * Holds one page of cost records from OrderPresenter.getPersoncost, with the OrderProtocol entries
 * in data and the paging counters in the inner Page.
 */
package com.quararex.diandians.newProject.moudle.home.order.protocol;

import java.io.Serializable;
import java.util.List;

public class OrderListProtocol implements Serializable {

    public Page page;
    public List<OrderProtocol> data;

    public class Page {
        /**
         * pageNumber : 0
         * pageSize : 8
         * totalPages : 0
         * totalElements : 0
         */

        public int pageNumber;
        public int pageSize;
        public int totalPages;
        public int totalElements;
    }
}
