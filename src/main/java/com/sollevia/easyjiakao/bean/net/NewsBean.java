/*
 * Holds one page of news items, each an id, a title and a thumbnail string, next to the reply's
 * success and tips text. There are no setters, so values come only from the parsed reply.
 */
package com.sollevia.easyjiakao.bean.net;

import com.sollevia.easyjiakao.bean.BaseListBean;

import java.util.List;

/**
 * One page of news (NewsDynamic.aspx).
 */
public class NewsBean extends BaseListBean {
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
     * One news item.
     */
    public static class ResultBean {
        /**
         * The id is kept as a string; no numeric check is made on it.
         */
        private String dynamicid;
        private String strtitle;
        private String strthumb;

        public String getDynamicid() {
            return dynamicid;
        }

        public String getStrtitle() {
            return strtitle;
        }

        public String getStrthumb() {
            return strthumb;
        }
    }
}
