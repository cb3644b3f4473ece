package com.sollevia.easyjiakao.net.api;

import com.sollevia.easyjiakao.bean.net.ShareBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 分享链接 api
 */
public interface LinkApi {

    /**
     * 获取用户的分享记录
     */
    @POST("UserLinks.aspx?action=default")
    Observable<ShareBean> getShareLinks();

    /**
     * 保存分享记录
     *
     * @param Thumb1      图片1
     * @param Thumb2      图片2
     * @param Thumb3      图片3
     */
    @FormUrlEncoded
    @POST("UserLinks.aspx?action=save")
    Observable<ResponseBody> saveShareLink(@Field("Sharename") String Sharename,
                        @Field("strMobile") String strMobile,
                        @Field("strAddress") String strAddress,
                        @Field("strContact") String strContact,
                        @Field("strRemark") String strRemark,
                        @Field("Thumb1") String Thumb1,
                        @Field("Thumb2") String Thumb2,
                        @Field("Thumb3") String Thumb3);

}
