/*
 * Sends messages to android.util.Log at debug, warn or error level, under the fixed tag unless the
 * caller gives one.
 */
package com.dornenia.framework.support;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log under the framework's tag.
 */
public class LogUtil {
    private static final String TAG = "QstFrameWork";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
