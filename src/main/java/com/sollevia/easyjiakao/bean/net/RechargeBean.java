/*
 * Describes the pay order that a purchase returns: success and tips text plus an order id and a
 * pay URL. Everything is a string and there is no nested list.
 */
package com.sollevia.easyjiakao.bean.net;

import com.sollevia.easyjiakao.bean.BaseBean;

/**
 * The pay order created by a purchase (feeAmount.aspx?action=buyer, Service.aspx?action=save).
 */
public class RechargeBean extends BaseBean {
    private String success;
    private String tips;
    /**
     * Read-only after parsing, and null when the reply has no such key.
     */
    private String orderid;
    private String payurl;

    public String getSuccess() {
        return success;
    }

    public String getTips() {
        return tips;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPayurl() {
        return payurl;
    }
}
