package com.dornenia.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renviro.bean.EventBean;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import standin.pay.AliPay;
import standin.pay.WeChatPay;

/**
 * 支付: starts an Alipay or WeChat payment. Alipay's answer goes to the listener on the main thread;
 * WeChat's comes back through EventBus as an EventBean named "wxPayResult" carrying its errCode.
 */
public class PayUtils {

    public interface OnAliPayResultListener {
        void onResult(Map<String, String> result);
    }

    public static void aliPay(String orderInfo, Activity activity, OnAliPayResultListener listener) {
        Map<String, String> result = AliPay.pay(orderInfo);
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
    }

    public static void weixinPay(Context context, String appId, String partnerId, String prepayId,
                                 String nonceStr, String timeStamp, String sign, String packageValue) {
        EventBean event = new EventBean("wxPayResult");
        event.setErrCode(WeChatPay.pay(prepayId));
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(event));
    }
}
