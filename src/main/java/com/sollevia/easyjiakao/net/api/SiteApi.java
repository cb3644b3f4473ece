package com.sollevia.easyjiakao.net.api;

import com.sollevia.easyjiakao.bean.net.NoticeBean;
import com.sollevia.easyjiakao.bean.net.UploadBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 其他 api
 */
public interface SiteApi {

    /**
     * 获取版本信息
     */
    @POST("Edition.aspx?DeviceType=Android")
    Observable<ResponseBody> getEdition();

    /**
     * 获取公知信息
     *
     * @param page     当前页码
     * @param pageSize 每页记录数
     */
    @FormUrlEncoded
    @POST("Article.aspx?ChannelID=10000&ClassID=10011")
    Observable<NoticeBean> getNotices(@Field("page") int page,
                             @Field("pageSize") int pageSize);

    /**
     * 提交意见与反馈
     *
     * @param strTitle   标题
     * @param strContent 内容
     * @param strMobile  联系方式
     */
    @FormUrlEncoded
    @POST("Guest.aspx?action=save")
    Observable<ResponseBody> submitFeedback(@Field("strTitle") String strTitle,
                         @Field("strContent") String strContent,
                         @Field("strMobile") String strMobile);

    /**
     * 上传多个文件
     *
     * @param files 文件列表
     */
    @Multipart
    @POST("SWFupload.aspx?action=multiple")
    Observable<UploadBean> uploadImages(@Part List<MultipartBody.Part> files);
}
