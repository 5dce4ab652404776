// Stand-in for an Alipay SDK internal (its preferences helper), which no registry serves; inert:
// nothing is kept, a read gives the default.
package c.a.g.j;

import android.content.Context;

public class h {

    public static String b(Context context, String key, String defaultValue) {
        return defaultValue;
    }

    public static void a(Context context, String key) {
    }

    public static void a(Context context, String key, String value) {
    }
}
