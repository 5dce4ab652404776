/*
 * Handles callbacks from the push SDK: when a payload arrives it broadcasts on the
 * "com.renviro.Zgw_MessageReceiver" action with "has_message" set to true, which
 * Zgw_MessageReceiver passes to its listener, so receivers only ever hear that a message arrived,
 * never that there is none.
 */
package com.renviro.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.k.d_2;
import com.igexin.sdk.k.f;

public class QSTIntentService extends GTIntentService {

    // 接收通道消息
    @Override
    public void a(Context context, f msg) {
        //接收到消息之后发送一条广播,通知是否有新消息
        Intent intent = new Intent("com.renviro.Zgw_MessageReceiver");
        //指示客户端是否接收到消息
        intent.putExtra("has_message",true);
        //向所有订阅的广播接收者发送该通知
        this.sendBroadcast(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
    }

    @Override
    public void a(Context context, int cmd) {
    }

    @Override
    public void a(Context context, boolean state) {
    }

    // 接收clientid
    @Override
    public void a(Context context, String clientid) {
        // The client id is only logged, at error level.
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void a(Context context, d_2 message) {

    }
}
