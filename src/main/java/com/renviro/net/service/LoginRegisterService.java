/*
 * Retrofit interface for login, registration, SMS code checking, password reset and sending SMS;
 * each call posts a map as the request body and gets back a BaseResBean. Typed responses carry the
 * payload in out_data, such as the user for login and registration, while forgetPsw and
 * sendMessage use the raw bean.
 */
package com.renviro.net.service;

import com.renviro.bean.Zgw_User;
import com.renviro.net.parambeans.BaseResBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Full URLs in the annotations replace the Retrofit base URL for these calls.
 */
public interface LoginRegisterService {
    /**
     * 用户登录
     */
    @POST("http://www.shop.example/app/Api/userLogin")
    Call<BaseResBean<String, Zgw_User>> login(@Body Map bodyMap);

    /**
     * 用户注册
     */
    @POST("http://www.shop.example/app/Api/userRegistration")
    Call<BaseResBean<Object, Zgw_User>> regist(@Body Map bodyMap);

    /**
     * 验证码校验
     */
    @POST("http://www.shop.example/app/Api/checkusercode")
    Call<BaseResBean<Object, Map<String, String>>> checkPhoneCode(@Body Map bodyMap);

    /**
     * 忘记密码
     */
    @POST("http://www.shop.example/app/Api/passwdreset")
    Call<BaseResBean> forgetPsw(@Body Map bodyMap);

    /**
     * 发送登录或者注册信息
     */
    @POST("http://www.shop.example/app/Api/sendsms")
    Call<BaseResBean> sendMessage(@Body Map bodyMap);
}
