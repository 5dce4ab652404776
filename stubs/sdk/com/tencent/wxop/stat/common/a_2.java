// Stand-in for a Tencent MTA stats SDK internal (device info), which no registry serves; inert.
package com.tencent.wxop.stat.common;

public class a_2 {

    public String b() {
        return null;
    }

    public String c() {
        return null;
    }

    public int d() {
        return 0;
    }
}
