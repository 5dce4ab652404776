/*
 * Retrofit interface for payment and service-order calls: pre-pay code, order state, service order
 * creation, service code lookup, and the aliapp and wxjspay payment requests. Each posts a map
 * body to a path relative to the Retrofit base URL. The payment responses keep out_data as a raw
 * Gson JsonObject, so callers read its fields themselves.
 */
package com.renviro.net.service;

import com.google.gson.JsonObject;

import com.renviro.bean.PaySuccessBean;
import com.renviro.net.parambeans.BaseResBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayService {
    /**
     * 第三方预支付
     */
    @POST("api/ordercode")
    Call<BaseResBean<Object, JsonObject>> createPayCode(
            @Body Map bodyMap);

    /**
     * 订单状态
     */
    @POST("api/orderstate")
    Call<BaseResBean<Object, PaySuccessBean>> payState(
            @Body Map bodyMap);

    /**
     * 服务订单生成
     */
    @POST("user/serviceAdd")
    Call<BaseResBean<Object, Map<String, String>>> createServiceOrder(
            @Body Map bodyMap);

    /**
     * 服务码查看
     */
    @POST("user/serviceLook")
    Call<BaseResBean> commitCode(
            @Body Map bodyMap);

    /**
     * 调用aliapp里面接口
     */
    @POST("api/aliapp")
    Call<BaseResBean<Object, JsonObject>> aliPay(
            @Body Map bodyMap);

    /**
     * 微信支付
     */
    @POST("api/wxjspay")
    Call<BaseResBean<Object, JsonObject>> weixinPay(
            @Body Map bodyMap);

}
