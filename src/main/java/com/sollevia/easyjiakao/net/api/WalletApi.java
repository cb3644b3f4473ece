package com.sollevia.easyjiakao.net.api;

import com.sollevia.easyjiakao.bean.net.BillBean;
import com.sollevia.easyjiakao.bean.net.MoneyDetailBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 钱包 api
 */
public interface WalletApi {

    /**
     * 用户转账记录
     *
     * @param page     当前页码
     * @param pageSize 每页记录数
     */
    @FormUrlEncoded
    @POST("Transfer.aspx?action=default")
    Observable<BillBean> getTransfers(@Field("page") int page,
                             @Field("pageSize") int pageSize);

    /**
     * 获取资金明细
     */
    @POST("Member.aspx?action=computer")
    Observable<MoneyDetailBean> getMoneyDetail();

    /**
     * 保存微信转账信息
     */
    @FormUrlEncoded
    @POST("Alipay.aspx?action=savewechat")
    Observable<ResponseBody> saveWechatAccount(@Field("Amount") String Amount);

    /**
     * 保存支付宝转账信息
     */
    @FormUrlEncoded
    @POST("Alipay.aspx?action=savename")
    Observable<ResponseBody> saveAlipayName(@Field("strMobile") String strMobile,
                         @Field("Fullname") String Fullname);
}
