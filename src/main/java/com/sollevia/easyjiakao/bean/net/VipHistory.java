/*
 * Holds one page of VIP orders, each just an order id and a state string, next to the reply's
 * success and tips text.
 */
package com.sollevia.easyjiakao.bean.net;

import com.sollevia.easyjiakao.bean.BaseListBean;

import java.util.List;

/**
 * One page of VIP orders (Service.aspx?action=history).
 */
public class VipHistory extends BaseListBean {
    private String success;
    private String tips;
    private List<ResultBean> result;

    public String getSuccess() {
        return success;
    }

    public String getTips() {
        return tips;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One VIP order.
     */
    public static class ResultBean {
        private String orderid;
        /**
         * The state is raw text; callers compare it against the values they expect.
         */
        private String state;

        public String getOrderid() {
            return orderid;
        }

        public String getState() {
            return state;
        }
    }
}
