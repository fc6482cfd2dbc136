/*
 * Holds a payment response as a nested PayResponse with result code, message, app and trade
 * identifiers and total amount, all as strings, plus the sign and sign_type strings.
 */
package com.quararex.diandians.newProject.moudle.home.order.protocol;

import java.io.Serializable;

public class AlipaySucessProtocol implements Serializable{

    public PayResponse alipay_trade_app_pay_response;
    public String sign;
    public String sign_type;

    /**
     * This is a non-static inner class, so serializing a PayResponse also writes the
     * AlipaySucessProtocol that encloses it.
     */
    public class PayResponse implements Serializable{

        public String code;
        public String msg;
        public String app_id;
        public String auth_app_id;
        public String charset;
        public String timestamp;
        public String out_trade_no;
        public String total_amount;
        public String trade_no;
        public String seller_id;
    }
}
