/*
 * Adds a raw, untyped List result to the success and tips values.
 */
package com.sollevia.easyjiakao.bean;

import java.util.List;

public abstract class BaseListBean extends BaseBean {

    public abstract List getResult();
}
