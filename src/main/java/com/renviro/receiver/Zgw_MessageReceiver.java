/*
 * Relays a new-message flag from a broadcast to a listener: onReceive reads the boolean
 * "has_message" extra, false when absent, and hands it to
 * MessageStateListener.onMessageStateChanged.
 */
package com.renviro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Zgw_MessageReceiver extends BroadcastReceiver{

    private MessageStateListener listener;

    /**
     * Leaves listener null, so an instance built this way ignores every broadcast it receives.
     */
    public Zgw_MessageReceiver(){
    }

    public Zgw_MessageReceiver(MessageStateListener listener){
        this.listener= listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if(listener!=null){
            //得到服务方法中传递过来的状态值
            boolean messagestate = intent.getBooleanExtra("has_message",false);
            listener.onMessageStateChanged(messagestate);
        }
    }

    //定义一个接口来传递状态值
    public interface MessageStateListener{
        void onMessageStateChanged(boolean hasMessage);
    }

}
