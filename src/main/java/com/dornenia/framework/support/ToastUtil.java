/*
 * Shows short toasts from any thread by posting to a Handler on the main looper. It reuses one
 * shared Toast, so a new message replaces the current text instead of stacking. The lock guards
 * creating and updating that shared Toast.
 */
package com.dornenia.framework.support;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dornenia.framework.app.QSTApplication;

public class ToastUtil {
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	/** 单例模式toast，确保同一时间只显示一个 */
	private static Toast toast = null;
	private static Object lock = new Object();
	
	public static void show(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}
	
	public static void show(int i) {
		showToast(i, Toast.LENGTH_SHORT);
	}
	
	/**
	 * 显示提示信息
	 */
	public static void showToast(final CharSequence message, final int duration) {
		// Null or empty text is only logged and never shown; the resource-id overload has no such
		// check.
		if (message == null || message.equals("")) {
			LogUtil.warn("[ToastUtil] response message is null.");
		} else {
			mainHandler.post(new Runnable() {
				public void run() {
					synchronized(lock) {
						if (toast != null) {
							toast.setText(message);
							toast.setDuration(duration);
						} else {
							// The application context is used, so the cached Toast holds no
							// activity.
							toast = Toast.makeText(QSTApplication.getInstance().getApplicationContext(),message, duration);
						}
						toast.show();
					}
				}
			});
		}
	}
	
	/**
	 * 显示提示信息
	 */
	public static void showToast(final int resId, final int duration) {
		mainHandler.post(new Runnable() {
			public void run() {
				synchronized(lock) {
					if (toast != null) {
						toast.setText(resId);
						toast.setDuration(duration);
					} else {
						toast = Toast.makeText(QSTApplication.getInstance().getApplicationContext(),resId, duration);
					}
					toast.show();
				}
			}
		});
	}
}
