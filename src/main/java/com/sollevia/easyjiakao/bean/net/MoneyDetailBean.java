/*
 * Carries a money summary as a list of one-value entries, each holding a single figure as text.
 * Only the position in the list ties an entry to the figure it stands for.
 */
package com.sollevia.easyjiakao.bean.net;

import com.sollevia.easyjiakao.bean.BaseBean;

import java.util.List;

/**
 * Money summary (Member.aspx?action=computer): one entry per figure on the background screen.
 */
public class MoneyDetailBean extends BaseBean {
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
     * One figure.
     */
    public static class ResultBean {
        /**
         * This is text, so it must be parsed before any arithmetic.
         */
        private String number;

        public String getNumber() {
            return number;
        }
    }
}
