package com.sollevia.easyjiakao.net.api;

import com.sollevia.easyjiakao.bean.net.RechargeBean;
import com.sollevia.easyjiakao.bean.net.VipBean;
import com.sollevia.easyjiakao.bean.net.VipHistory;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * vip api
 */
public interface VipApi {

    /**
     * 获取用户VIP信息
     */
    @POST("Service.aspx?action=default")
    Observable<VipBean> getVipInfo();

    /**
     * 保存VIP充值信息
     *
     * @param PaymentID  支付方式
     * @param Days       天数
     */
    @FormUrlEncoded
    @POST("Service.aspx?action=save")
    Observable<RechargeBean> saveVipService(@Field("PaymentID") String PaymentID,
                                   @Field("Days") String Days,
                                   @Field("Substitute") String Substitute);

    /**
     * 获取VIP的充值历史记录
     */
    @POST("Service.aspx?action=history&Pagesize=10")
    Observable<VipHistory> getVipHistory();

}
