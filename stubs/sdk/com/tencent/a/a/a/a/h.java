// Stand-in for a Tencent MTA stats SDK internal (a text helper), which no registry serves.
package com.tencent.a.a.a.a;

public class h {

    public static boolean c(String value) {
        return value != null && value.length() > 0;
    }
}
