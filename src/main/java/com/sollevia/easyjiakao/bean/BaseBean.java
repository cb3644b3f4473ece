/*
 * Abstract base that makes subclasses expose a success value and a tips text as strings.
 */
package com.sollevia.easyjiakao.bean;

public abstract class BaseBean {
    public abstract String getSuccess();

    public abstract String getTips();

}
