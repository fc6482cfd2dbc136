/*
 * Holds one bill record, an element of OrderDeatilProtocol.orderList, with the order numbers,
 * amount and payment time.
 */
package com.quararex.diandians.newProject.moudle.home.order.protocol;

import java.io.Serializable;

/*
* 账单详情
* */
public class OrderBillProtocol implements Serializable {

    public String aliOrderNo;
    public double amount;
    public String orderNo;
    public String payTime;
}
