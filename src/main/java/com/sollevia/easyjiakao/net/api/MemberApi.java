package com.sollevia.easyjiakao.net.api;

import com.sollevia.easyjiakao.bean.net.PeopleBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 会员 api
 */
public interface MemberApi {

    /**
     * 获取会员的下一级列表
     */
    @POST("Member.aspx?action=child")
    Observable<ResponseBody> getChildren();
    /**
     * 查询会员列表
     *
     * @param page        当前页码
     * @param pageSize    每页记录
     */
    @FormUrlEncoded
    @POST("Member.aspx?action=default")
    Observable<PeopleBean> queryMembers(@Field("isactive") String isactive,
                               @Field("iFranchiser") String iFranchiser,
                               @Field("page") int page,
                               @Field("pageSize") int pageSize,
                               @Field("Keywords") String Keywords);

    /**
     * 获取会员信息
     */
    @FormUrlEncoded
    @POST("Member.aspx?action=show")
    Observable<ResponseBody> getMemberDetail(@Field("UserID") String UserID);

    /**
     * 获取代理列表
     *
     * @param page     当前页码
     * @param pageSize 每页记录数
     */
    @FormUrlEncoded
    @POST("member.aspx?action=franchiser")
    Observable<PeopleBean> getFranchisers(@Field("UserID") String UserID,
                                 @Field("page") int page,
                                 @Field("pageSize") int pageSize);

    /**
     * 获取我的代理信息
     */
    @POST("UserFranchiser.aspx?action=default")
    Observable<ResponseBody> getFranchiserInfo();
    /**
     * 提交代理信息
     *
     * @param strProvince   省份
     * @param strCity       城市
     * @param strTel        电话
     */
    @FormUrlEncoded
    @POST("UserFranchiser.aspx?action=save")
    Observable<ResponseBody> saveFranchiser(@Field("strProvince") String strProvince,
                         @Field("strCity") String strCity,
                         @Field("Schoolname") String Schoolname,
                         @Field("strName") String strName,
                         @Field("strTel") String strTel,
                         @Field("strAddress") String strAddress);
}
