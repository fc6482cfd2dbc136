package com.quararex.diandians.newProject.moudle.home.order.protocol;

import java.io.Serializable;

/**
 * Result of the querycurrentpay request, shown after a payment.
 */
public class PaySucessProtocol implements Serializable {

    /**
     * personalCostId : 399
     * sellerName : 园区2测试
     * paymentSubjectName : 转学费
     * payDesc : 快点还钱
     * aliOrderNo : 11111111111
     * orderNo : orderNo_stuffyqtwL0XpQ016
     * payTime : 2017-05-27 09:16
     * amount : 400
     */

    public String personalCostId;
    public String sellerName;
    public String paymentSubjectName;
    public String payDesc;
    public String aliOrderNo;
    public String orderNo;
    public String payTime;
    /**
     * A double here, while PayResponse.total_amount is a String.
     */
    public double amount;
}
