/*
 * Lists the VIP plans on sale under an items key rather than result. Each plan has days, a price
 * and an original price as strings, plus a check flag that only the client sets.
 */
package com.sollevia.easyjiakao.bean.net;

import com.sollevia.easyjiakao.bean.BaseBean;

import java.util.List;

/**
 * VIP plans on sale (Service.aspx?action=default).
 */
public class VipBean extends BaseBean {
    private String success;
    private String tips;
    /**
     * This field is named items, not result, unlike the paged beans, so the JSON key differs too.
     */
    private List<ItemsBean> items;

    public String getSuccess() {
        return success;
    }

    public String getTips() {
        return tips;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One plan; holder is the original price, check is the client-side selection.
     */
    public static class ItemsBean {
        private String days;
        private String amount;
        private String holder;
        /**
         * The flag is the only mutable field here. It starts false and is flipped through setCheck
         * for whichever plan is selected.
         */
        private boolean check;

        public String getDays() {
            return days;
        }

        public String getAmount() {
            return amount;
        }

        public String getHolder() {
            return holder;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
