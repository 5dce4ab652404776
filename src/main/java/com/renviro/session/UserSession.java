/*
 * Keeps the signed-in Zgw_User and derives login state and the token from it. getUser checks
 * memory first and falls back to disk, clearUser wipes both stores, and login and kickOffToLogin
 * wrap saving or clearing with opening the user database or returning to the login screen.
 */
package com.renviro.session;

import android.app.Activity;
import android.content.Intent;

import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.cache.DiskCache;
import com.dornenia.framework.support.NetworkUtil;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.utils.okHttp.OkHttpUtils;
import com.renviro.activity.Zgw_LoginActivity;
import com.renviro.app.Zgw_Application;
import com.renviro.bean.Zgw_User;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class UserSession {

	/**
	 * 保存用户信息
	 */
	public static void saveUser(Zgw_User user) {
		// A null user is ignored and the previously saved user stays. Otherwise the user is stored
		// twice: in the in-memory extras and in the default DiskCache.
		if (user != null) {
			ActivityStack.extras.put("user", user);
			DiskCache cache = DiskCache.getDefault(Zgw_Application.getInstance());
			cache.put("user", user);
		}
	}

	/**
	 * 获取用户信息
	 */
	public static Zgw_User getUser() {
		Zgw_User user = null;
		// A null stored under the user key in extras also falls through to the disk cache.
		if (ActivityStack.extras.containsKey("user")) {
			user = (Zgw_User) ActivityStack.extras.get("user");
		}
		if (user == null) {
			user = (Zgw_User) DiskCache.getDefault(Zgw_Application.getInstance()).getObject("user");
		}
		// When neither store has a user, every queued (not running) OkHttp call is cancelled and
		// an empty Zgw_User is returned, so callers never get null.
		if (user != null) {
			return user;
		} else {
			//清除所有请求
			OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
			if (client!=null){
				for (Call call : client.dispatcher().queuedCalls()) {
					call.cancel();
				}
			}
			return new Zgw_User();
		}
	}

	/**
	 * 获取令牌
	 *
	 */
	public static String getToken2() {
		Zgw_User curMeUser = getUser();
		return curMeUser.getToken();
	}

	public static String getToken() {
		return getToken2();
	}


	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable() {
		Zgw_Application app = Zgw_Application.getInstance();
		if (app == null) {
			return false;
		} else {
			return NetworkUtil.isNetworkAvailable(app);
		}
	}


	/**
	 * 是否已登录
	 */
	public static boolean isLoggedIn() {
		Zgw_User curMeUser = getUser();
		// Logged in means the user's token is not empty.
		return curMeUser != null && StringUtil.isNotEmpty(curMeUser.getToken());
	}

	public static boolean isLogin() {
		return isLoggedIn();
	}

	/**
	 * 清除登录信息
	 */
	public static void clearUser() {
		if (ActivityStack.extras.containsKey("user")) {
			// Clears the whole extras map, not just the user, and only when a user key exists; the
			// whole default disk cache is cleared every time.
			ActivityStack.extras.clear();
		}
		DiskCache.getDefault(Zgw_Application.getInstance()).clear();
	}

	/**
	 * 踢下线
	 */
	public static void kickOffToLogin(Activity activity, String message) {

		// Finishes every activity in the stack, starts login from the given activity, then clears
		// the stored login data.
		ActivityStack.finishAll();
		Intent intent = new Intent(activity, Zgw_LoginActivity.class);

		if (StringUtil.isNotEmpty(message)) {
			intent.putExtra("kickoffText", message);
		}
		activity.startActivity(intent);
		//清除登录信息
		clearUser();
	}

	public static void login(Zgw_User user) {
		UserSession.saveUser(user);
		Zgw_Application.getInstance().openUserDatabase();
	}

}
