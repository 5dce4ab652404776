/*
 * Reads and writes String and boolean values in one SharedPreferences file named "app_prefs",
 * opened in private mode (0) on every call. Each write commits its own editor, so it blocks until
 * saved and returns whether saving succeeded.
 */
package com.dornenia.framework.support;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

	 /**
     * 获取String的配置数据
     *
     * @param key    key
     * @param defVal 默认值
     * @return 没有返回defVal
     */
    public static String getString2(Context ctx, String key, String defVal) {
        SharedPreferences prefs = ctx.getSharedPreferences("app_prefs", 0);
        // A key that was never saved returns defVal.
        return prefs.getString(key, defVal);
    }
    /**
     * 保存设置属性值
     */
    public static boolean putString(Context ctx, String key, String value) {
    	SharedPreferences prefs = ctx.getSharedPreferences("app_prefs", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread and reports the result; apply()
        // would return nothing.
        return editor.commit();
    }
    
    /**
     * 获取Boolean的配置数据
     *
     * @param key    key
     * @param defVal 默认值
     * @return 没有返回defVal
     */
     
    public static boolean getBoolean2(Context ctx, String key, boolean defVal) {
        SharedPreferences prefs = ctx.getSharedPreferences("app_prefs", 0);
        // SharedPreferences throws ClassCastException if this key holds a value of another type.
        return prefs.getBoolean(key, defVal);
    }
    /**
     * 保存boolean类型的值
     */
    public static boolean putBoolean(Context ctx, String key, boolean value) {
        SharedPreferences prefs = ctx.getSharedPreferences("app_prefs", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
}
