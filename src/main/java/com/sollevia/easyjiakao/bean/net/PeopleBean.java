/*
 * Holds one page of member rows next to the reply's success and tips text. Each row keeps profile,
 * level, activation, date, remark and amount values as raw strings, and nothing here converts or
 * checks them. There are no setters, so a key missing from the reply leaves its field null.
 */
package com.sollevia.easyjiakao.bean.net;

import com.sollevia.easyjiakao.bean.BaseListBean;

import java.util.List;

/**
 * One page of invited members (Member.aspx?action=default / franchiser).
 */
public class PeopleBean extends BaseListBean {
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
     * One member.
     */
    public static class ResultBean {
        /**
         * Every member field is text, including the levels, the activation flag and the amount.
         * Callers decide how to read them.
         */
        private String thumb;
        private String nickname;
        private String userid;
        private String nodelevel;
        /**
         * This is a string, not a boolean, so it must be compared as text.
         */
        private String isactive;
        private String servicedate;
        private String strremark;
        /**
         * The amount is text, so it must be parsed before any sum or comparison.
         */
        private String amount;
        private String proxylevel;

        public String getThumb() {
            return thumb;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserid() {
            return userid;
        }

        public String getNodelevel() {
            return nodelevel;
        }

        public String getIsactive() {
            return isactive;
        }

        public String getServicedate() {
            return servicedate;
        }

        public String getStrremark() {
            return strremark;
        }

        public String getAmount() {
            return amount;
        }

        public String getProxylevel() {
            return proxylevel;
        }
    }
}
