/*
 * Listens for broadcasts and reads the current network type. When that type is non-empty and
 * differs from the shared ActivityStack.channel, it stores the new type there, logs it, and sends
 * message 1000 to the bound activity's handler.
 */
package com.dornenia.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.LogUtil;
import com.dornenia.framework.support.NetworkUtil;
import com.dornenia.framework.support.StringUtil;

public class NetworkReceiver extends BroadcastReceiver {
	
	private QSTBaseActivity activity;
	
	/**
	 * With no activity bound, a change only updates the shared channel and logs it.
	 */
	public NetworkReceiver() {
		super();
	}

	public NetworkReceiver(QSTBaseActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onReceive(Context context, Intent intent) {
		String channel = NetworkUtil.getNetworkType(context);
		if (StringUtil.isNotEmpty(channel) && !channel.equals(ActivityStack.channel)) {
			ActivityStack.channel = channel;
			LogUtil.log("QstFrameWork", channel);
			QSTBaseActivity current = activity;
			if (current != null) {
				Handler handler = current.handler;
				// 通知界面网络已变化
				if (handler != null)
					handler.sendEmptyMessage(1000);
			}
		}
	}
}
