package com.sollevia.easyjiakao.bean.net;

/**
 * One page of money bills (Transfer.aspx?action=default); same rows as ActiveBillBean.
 */
public class BillBean extends ActiveBillBean {
}
