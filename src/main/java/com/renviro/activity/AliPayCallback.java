/*
 * Handles the server reply to the Alipay order request started by Zgw_PayActivity.startAliPay. On
 * success it passes the returned pay string to PayUtils.aliPay, and its result listener later uses
 * the kept activity and order code to query the payment state.
 */
package com.renviro.activity;

import com.google.gson.JsonObject;

import com.dornenia.framework.support.ToastUtil;
import com.dornenia.pay.PayUtils;
import com.renviro.R;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AliPayCallback implements Callback<BaseResBean<Object, JsonObject>> {

    final Zgw_PayActivity activity;

    /**
     * This is the order number that queryPayState receives once Alipay reports success;
     * AliPayResultListener reads it directly.
     */
    final String orderCode;

    AliPayCallback(Zgw_PayActivity activity, String orderCode) {
        this.activity = activity;
        this.orderCode = orderCode;
    }

    @Override
    public void onFailure(Call<BaseResBean<Object, JsonObject>> call, Throwable t) {
        ToastUtil.show(activity.getString(R.string.request_error));
    }

    @Override
    public void onResponse(Call<BaseResBean<Object, JsonObject>> call, Response<BaseResBean<Object, JsonObject>> response) {
        // Any judged text other than the success text is shown to the user as a toast, including
        // an error message, and no payment starts.
        String resCode = QST_RetrofitApi.judgeResponse(response.body());
        if ("请求成功".equals(resCode)) {
            JsonObject outdata = response.body().getOutdata();
            // outdata must hold "ali_pay_info"; if the key is missing, get returns null and
            // getAsString throws inside this callback.
            String paystirng = outdata.get("ali_pay_info").getAsString();
            //处理支付
            PayUtils.aliPay(paystirng, activity, new AliPayResultListener(this));
        } else {
            ToastUtil.show(QST_RetrofitApi.judgeResponse(response.body()));
        }
    }
}
