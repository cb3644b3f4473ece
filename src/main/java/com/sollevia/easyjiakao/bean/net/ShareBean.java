/*
 * Holds the user's saved share settings as one result object, not a list, next to the reply's
 * success and tips text. It keeps a name, contact details, a remark and three separate image
 * slots, all as strings.
 */
package com.sollevia.easyjiakao.bean.net;

import com.sollevia.easyjiakao.bean.BaseBean;

/**
 * The user's share link settings (UserLinks.aspx?action=default).
 */
public class ShareBean extends BaseBean {
    private String success;
    private String tips;
    /**
     * This is a single object, so a reply without it leaves the field null rather than empty.
     */
    private ResultBean result;

    public String getSuccess() {
        return success;
    }

    public String getTips() {
        return tips;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The saved share link.
     */
    public static class ResultBean {
        private String sharename;
        private String strmobile;
        private String straddress;
        private String strcontact;
        private String strremark;
        /**
         * There are three fixed image fields instead of a list, so a fourth image has no place
         * here.
         */
        private String thumb1;
        private String thumb2;
        private String thumb3;

        public String getSharename() {
            return sharename;
        }

        public String getStrmobile() {
            return strmobile;
        }

        public String getStraddress() {
            return straddress;
        }

        public String getStrcontact() {
            return strcontact;
        }

        public String getStrremark() {
            return strremark;
        }

        public String getThumb1() {
            return thumb1;
        }

        public String getThumb2() {
            return thumb2;
        }

        public String getThumb3() {
            return thumb3;
        }
    }
}
