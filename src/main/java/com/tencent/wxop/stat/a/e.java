/*
 * Abstract base for stats events that gathers shared context at construction and writes it as
 * JSON. The constructor records app key, channel, version, custom user id and a time in seconds,
 * letting a StatSpecifyReportedInfo override some values. b adds these common keys and then calls
 * the subclass's a to add its own, and g serialises the result to text. The static j is shared by
 * all instances and loaded only once.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.a.a.a.a.h;
import com.tencent.wxop.stat.StatConfig;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.au;
import com.tencent.wxop.stat.common.a_2;
import com.tencent.wxop.stat.common.k;
import com.tencent.wxop.stat.common.q;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class e {
    protected static String j = null;
    protected String b = null;
    protected String i = null;
    protected String g = null;
    protected Context l;
    protected int f_2;
    protected boolean k_2 = false;
    protected String h_2 = null;
    protected a_2 e = null;
    protected int d;
    private StatSpecifyReportedInfo a = null;
    protected long c;

    /**
     * a() is called during construction, so subclass implementations of it must not rely on their
     * own fields.
     */
    e(Context context, int index, StatSpecifyReportedInfo info) {
        this.l = context;
        // The timestamp is in whole seconds, for example 1500000000123 ms becomes 1500000000.
        this.c = System.currentTimeMillis() / 1000;
        this.d = index;
        this.h_2 = StatConfig.getInstallChannel(context);
        this.i = k.j(context);
        this.b = StatConfig.getAppKey(context);
        // Each override from info replaces the default only when k.c accepts its value; the
        // importance flag is always copied.
        if (info != null) {
            this.a = info;
            if (k.c(info.getAppKey())) {
                this.b = info.getAppKey();
            }
            if (k.c(info.getInstallChannel())) {
                this.h_2 = info.getInstallChannel();
            }
            if (k.c(info.getVersion())) {
                this.i = info.getVersion();
            }
            this.k_2 = info.isImportant();
        }
        this.g = StatConfig.getCustomUserId(context);
        this.e = au.a(context).b(context);
        // A NETWORK_DETECTOR event stores the negated value of NETWORK_DETECTOR.a(); any other
        // event takes k.s(context).
        this.f_2 = a() == f.NETWORK_DETECTOR ? -f.NETWORK_DETECTOR.a() : k.s(context).intValue();
        // load the local mid once; fall back to "0" when none is stored
        if (!h.c(j)) {
            j = StatConfig.getLocalMidOnly(context);
            if (!k.c(j)) {
                j = "0";
            }
        }
    }

    public StatSpecifyReportedInfo d() {
        return this.a;
    }

    public Context e() {
        return this.l;
    }

    public boolean f() {
        return this.k_2;
    }

    /**
     * Fills jo with the shared keys and returns the subclass's a(jo) result; any Throwable makes
     * it return false, leaving the keys written so far in jo.
     */
    public boolean b(JSONObject jo) {
        try {
            q.a(jo, "ky", this.b);
            jo.put("et", a().a());
            if (this.e != null) {
                jo.put("ui", this.e.b());
                q.a(jo, "mc", this.e.c());
                int nt = this.e.d();
                jo.put("ut", nt);
                // ia is written only when ut is 0 and k.w returns 1.
                if (nt == 0 && k.w(this.l) == 1) {
                    jo.put("ia", 1);
                }
            }
            q.a(jo, "cui", this.g);
            // SESSION_ENV events leave out the version and channel keys.
            if (a() != f.SESSION_ENV) {
                q.a(jo, "av", this.i);
                q.a(jo, "ch", this.h_2);
            }
            if (this.k_2) {
                jo.put("impt", 1);
            }
            q.a(jo, "mid", j);
            jo.put("idx", this.f_2);
            jo.put("si", this.d);
            jo.put("ts", this.c);
            jo.put("dts", k.a(this.l, false));
            return a(jo);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * The result of b is not checked, so a partly filled object is still returned as text.
     */
    public String g() {
        try {
            JSONObject jo = new JSONObject();
            b(jo);
            return jo.toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    public long c() {
        return this.c;
    }

    public abstract boolean a(JSONObject jo) throws JSONException;

    public abstract f a();
}
