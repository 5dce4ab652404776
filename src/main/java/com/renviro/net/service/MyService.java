/*
 * Retrofit interface for user info, feedback, update checks, avatar upload and password change.
 * getUserInfo sends the token as a query parameter, saveHeadImage sends a multipart request with a
 * file part and a token part, and the rest post a map body. Every call returns a BaseResBean,
 * typed where the payload is used.
 */
package com.renviro.net.service;

import com.renviro.bean.Zgw_CheckUpdate;
import com.renviro.bean.Zgw_User;
import com.renviro.net.parambeans.BaseResBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * checkForUpdate uses a relative path resolved against the Retrofit base URL, while the other
 * endpoints give full URLs that replace it.
 */
public interface MyService {
    /**
     * 获取个人信息
     */
    @GET("http://www.shop.example/app/user/getUserInfo")
    Call<BaseResBean<Object, Zgw_User>> getUserInfo(@Query("token") String token);

    /**
     * 意见反馈
     */
    @POST("http://www.shop.example/app/find/suggestions")
    Call<BaseResBean> postFeedBack(@Body Map bodyMap);

    /**
     * 检查更新是否有可用新版本
     */
    @POST("user/check")
    Call<BaseResBean<Object, Zgw_CheckUpdate>> checkForUpdate(@Body Map bodyMap);

    /**
     * 保存头像
     */
    @Multipart
    @POST("http://www.shop.example/app/user/myInfoChange")
    Call<BaseResBean> saveHeadImage(@Part MultipartBody.Part file,
                                    @Part("token") RequestBody requestBody);

    /**
     * 修改密码
     */
    @POST("http://www.shop.example/app/Api/passwdmodify")
    Call<BaseResBean> revicePassword(@Body Map bodyMap);
}
