// Part of the Getui push SDK stand-in (com.igexin.sdk): the manager the app's push service hands its
// life cycle to. There is no push connection to keep, so each call does nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 c() {
        return INSTANCE;
    }

    /** onCreate */
    public void e(Service service) {
    }

    /** onStartCommand: the restart mode. */
    public int a(Service service, Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    /** onBind */
    public IBinder a(Intent intent) {
        return null;
    }

    /** onDestroy */
    public void a() {
    }

    /** onLowMemory */
    public void b() {
    }
}
