/*
 * A background task that sends a statistic record through c_2.a, first retrying a pending record
 * and then sending the new one. The pending record comes from h.b under the key
 * alipay_cashier_statistic_record and is passed to h.a for removal when c_2.a returns non-null. If
 * sending the new record throws IOException, it is passed to h.a under that same key, which the
 * first step reads on a later run.
 */
package com.alipay.sdk.app.j;

import android.content.Context;
import android.text.TextUtils;

import c.a.g.f.f.c_2;
import c.a.g.j.h;

import java.io.IOException;

final class b_2 implements Runnable {
    final Context context;
    final String record;

    b_2(Context context, String str) {
        this.context = context;
        this.record = str;
    }

    public final void run() {
        c_2 statisticRecorder = new c_2();
        try {
            String saved = h.b(this.context, "alipay_cashier_statistic_record", null);
            if (!TextUtils.isEmpty(saved)) {
                if (statisticRecorder.a(this.context, saved) != null) {
                    h.a(this.context, "alipay_cashier_statistic_record");
                }
            }
        } catch (Throwable th) {
        }
        // Any failure of the new send other than IOException is swallowed, so that record never
        // reaches h.a and is not retried.
        try {
            String str = this.record;
            if (!TextUtils.isEmpty(str)) {
                statisticRecorder.a(this.context, str);
            }
        } catch (IOException e) {
            h.a(this.context, "alipay_cashier_statistic_record", this.record);
        } catch (Throwable th2) {
        }
    }
}
