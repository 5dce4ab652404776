/*
 * Receives the Alipay SDK result map and acts only when resultStatus is "9000". In that case it
 * shows a success toast and asks the owning activity to query payment state for the callback's
 * order code. A null map or any other status does nothing.
 */
package com.renviro.activity;

import com.dornenia.framework.support.ToastUtil;
import com.dornenia.pay.PayUtils;

import java.util.Map;

import org.json.JSONObject;

class AliPayResultListener implements PayUtils.OnAliPayResultListener {

    final AliPayCallback callback;

    AliPayResultListener(AliPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Map<String, String> map) {
        if (map != null) {
            JSONObject jsonObject = new JSONObject(map);
            if (jsonObject.has("resultStatus") && "9000".equals(jsonObject.optString("resultStatus"))) {
                ToastUtil.show("支付成功");
                callback.activity.queryPayState(callback.orderCode);
            }
        }
    }
}
