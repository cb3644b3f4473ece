/*
 * Lists the files a multi-file upload saved, each entry holding only its stored path, next to the
 * reply's success and tips text.
 */
package com.sollevia.easyjiakao.bean.net;

import com.sollevia.easyjiakao.bean.BaseBean;

import java.util.List;

/**
 * Files saved by SWFupload.aspx?action=multiple.
 */
public class UploadBean extends BaseBean {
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
     * One saved file.
     */
    public static class ResultBean {
        /**
         * The path is a string exactly as the server returned it.
         */
        private String path;

        public String getPath() {
            return path;
        }
    }
}
