package com.sollevia.easyjiakao.net.api;

import com.sollevia.easyjiakao.bean.net.NewsBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 发布&动态 api
 */
public interface ContentApi {

    /**
     * 获取海报分类
     */
    @POST("Poster.aspx?action=category")
    Observable<ResponseBody> getPosterCategories();

    /**
     * 获取最常用的发布
     */
    @POST("UserPrizes.aspx?action=often")
    Observable<ResponseBody> getPrizes();

    /**
     * 保存发布记录
     *
     * @param BGPath  背景
     * @param MP3Path 音频
     */
    @FormUrlEncoded
    @POST("UserPrizes.aspx?action=save")
    Observable<ResponseBody> savePrize(@Field("Winners") String Winners,
                    @Field("Categoryname") String Categoryname,
                    @Field("BGPath") String BGPath,
                    @Field("MP3Path") String MP3Path,
                    @Field("strCoach") String strCoach);
    /**
     * 动态信息
     *
     * @param page     当前页码
     * @param pageSize 每页记录数
     */
    @FormUrlEncoded
    @POST("NewsDynamic.aspx")
    Observable<NewsBean> getNews(@Field("page") int page,
                        @Field("pageSize") int pageSize);
}
