package com.sollevia.easyjiakao.net.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登陆认证&个人信息 api
 */
public interface LoginApi {

    /**
     * 授权登陆
     *
     * @param DeviceType    系统类型
     * @param AuthorizeType 授权类型
     * @param AuthorizeKey  授权Key
     * @param Nickname      昵称
     * @param Thumb         头像
     * @param Gender        性别
     * @param iFranchiser   是否代理
     */
    @FormUrlEncoded
    @POST("Login.aspx?action=Authrize")
    Observable<ResponseBody> authorizeLogin(@Field("DeviceType") String DeviceType,
                         @Field("DeviceCode") String DeviceCode,
                         @Field("AuthorizeType") String AuthorizeType,
                         @Field("AuthorizeKey") String AuthorizeKey,
                         @Field("Nickname") String Nickname,
                         @Field("Thumb") String Thumb,
                         @Field("Gender") String Gender,
                         @Field("ParentID") String ParentID,
                         @Field("iFranchiser")String iFranchiser);

    /**
     * 获取用户个人信息
     */
    @POST("User.aspx?action=default")
    Observable<ResponseBody> getUserInfo();

    /**
     * 保存上级的ID推荐人
     */
    @FormUrlEncoded
    @POST("User.aspx?action=SaveParent")
    Observable<ResponseBody> saveParent(@Field("ParentID") String ParentID,
                     @Field("iFranchiser") String iFranchiser);

}
