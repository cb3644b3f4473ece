package com.sollevia.easyjiakao.bean.net;

import com.sollevia.easyjiakao.bean.BaseBean;

/**
 * The pay order created by a purchase (feeAmount.aspx?action=buyer, Service.aspx?action=save).
 */
public class RechargeBean extends BaseBean {
    private String success;
    private String tips;
    private String orderid;
    private String amount;
    private String paymentid;
    private String substitute;
    private String state;
    private String payurl;
    private String days;
    private String number;

    public String getSuccess() {
        return success;
    }

    public String getTips() {
        return tips;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentid() {
        return paymentid;
    }

    public String getSubstitute() {
        return substitute;
    }

    public String getState() {
        return state;
    }

    public String getPayurl() {
        return payurl;
    }

    public String getDays() {
        return days;
    }

    public String getNumber() {
        return number;
    }
}
