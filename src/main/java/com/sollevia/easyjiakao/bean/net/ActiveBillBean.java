/*
 * Wraps one page of bill rows from a server reply, with success and tips text beside the result
 * list. Each value stays the string it arrived as, so callers must parse amounts and times
 * themselves. There are no setters, so fields are only filled when the reply is read; any absent
 * key stays null.
 */
package com.sollevia.easyjiakao.bean.net;

import com.sollevia.easyjiakao.bean.BaseListBean;

import java.util.List;

/**
 * One page of activation-code bills (feeAmount.aspx?action=default).
 */
public class ActiveBillBean extends BaseListBean {
    /**
     * This is text, not a boolean, so callers compare its string value.
     */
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
     * One bill row.
     */
    public static class ResultBean {
        /**
         * Every row field is raw text, amount and addtime included; nothing here checks or
         * converts them.
         */
        private String thumb;
        private String mode;
        private String amount;
        private String addtime;
        private String remark;

        public String getThumb() {
            return thumb;
        }

        public String getMode() {
            return mode;
        }

        public String getAmount() {
            return amount;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getRemark() {
            return remark;
        }
    }
}
