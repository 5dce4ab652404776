// Stand-in for a Tencent MTA stats SDK internal (the event kinds), which no registry serves; inert.
package com.tencent.wxop.stat.a;

public enum f {
    SESSION_ENV, NETWORK_DETECTOR;

    public int a() {
        return ordinal() + 1;
    }
}
