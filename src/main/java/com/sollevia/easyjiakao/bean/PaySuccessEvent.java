/*
 * Has no fields, so an instance carries no data and only its class has meaning.
 */
package com.sollevia.easyjiakao.bean;

public class PaySuccessEvent {
    public PaySuccessEvent() {
    }
}
