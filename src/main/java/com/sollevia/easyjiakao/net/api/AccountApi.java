package com.sollevia.easyjiakao.net.api;

import com.sollevia.easyjiakao.bean.net.ActiveBillBean;
import com.sollevia.easyjiakao.bean.net.RechargeBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 账户记录&充值 api
 */
public interface AccountApi {

    /**
     * 激活账户
     */
    @FormUrlEncoded
    @POST("Member.aspx?action=active")
    Observable<ResponseBody> activateMember(@Field("UserID") String UserID);

    /**
     * 查询激活账单
     *
     * @param page     当前页码
     * @param pageSize 每页记录数
     */
    @FormUrlEncoded
    @POST("feeAmount.aspx?action=default")
    Observable<ActiveBillBean> queryActiveBills(@Field("starDate") String starDate,
                                       @Field("endDate") String endDate,
                                       @Field("Mode") String Mode,
                                       @Field("page") int page,
                                       @Field("pageSize") int pageSize);

    /**
     * 购买充值卷
     *
     * @param PaymentID 支付方式
     * @param number    数量
     */
    @FormUrlEncoded
    @POST("feeAmount.aspx?action=buyer")
    Observable<RechargeBean> purchaseRecharge(@Field("PaymentID") String PaymentID,
                                     @Field("Amount") String Amount,
                                     @Field("number") String number);


}
