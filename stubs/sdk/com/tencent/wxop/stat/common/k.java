// Stand-in for a Tencent MTA stats SDK internal (its helpers), which no registry serves; inert.
package com.tencent.wxop.stat.common;

import android.content.Context;

public class k {

    public static String j(Context context) {
        return null;
    }

    public static boolean c(String value) {
        return value != null && value.length() > 0;
    }

    public static Integer s(Context context) {
        return 0;
    }

    public static int w(Context context) {
        return 0;
    }

    public static long a(Context context, boolean flag) {
        return 0L;
    }
}
