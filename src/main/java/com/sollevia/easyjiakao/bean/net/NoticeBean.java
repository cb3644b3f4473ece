/*
 * Holds one page of notices, each an item id, a class id and a title, next to the reply's success
 * and tips text. All values are strings and are read-only once parsed.
 */
package com.sollevia.easyjiakao.bean.net;

import com.sollevia.easyjiakao.bean.BaseListBean;

import java.util.List;

/**
 * One page of system notices (Article.aspx).
 */
public class NoticeBean extends BaseListBean {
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
     * One notice.
     */
    public static class ResultBean {
        /**
         * Both ids are strings, so they can be passed on without any conversion here.
         */
        private String itemsid;
        private String classid;
        private String title;

        public String getItemsid() {
            return itemsid;
        }

        public String getClassid() {
            return classid;
        }

        public String getTitle() {
            return title;
        }
    }
}
