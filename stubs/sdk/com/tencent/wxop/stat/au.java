// Stand-in for a Tencent MTA stats SDK internal (the device info source), which no registry serves;
// inert: there is no device info.
package com.tencent.wxop.stat;

import android.content.Context;

import com.tencent.wxop.stat.common.a_2;

public class au {

    private static final au INSTANCE = new au();

    public static au a(Context context) {
        return INSTANCE;
    }

    public a_2 b(Context context) {
        return null;
    }
}
