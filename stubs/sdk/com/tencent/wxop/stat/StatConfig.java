// Stand-in for the Tencent MTA stats SDK's settings, which no registry serves; inert: nothing is set.
package com.tencent.wxop.stat;

import android.content.Context;

public class StatConfig {

    public static String getInstallChannel(Context context) {
        return null;
    }

    public static String getAppKey(Context context) {
        return null;
    }

    public static String getCustomUserId(Context context) {
        return null;
    }

    public static String getLocalMidOnly(Context context) {
        return null;
    }
}
