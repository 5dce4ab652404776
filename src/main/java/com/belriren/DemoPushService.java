/*
 * Forwards each lifecycle callback of this Android service to the object returned by a_2.c(),
 * passing the service itself, the start intent, flags and id, and hands back that object's start
 * mode and binder.
 */
package com.belriren;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.a_2;

public class DemoPushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

        a_2.c().e(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start mode returned by the superclass is discarded; the value returned to the system
        // comes from the delegate call below.
        super.onStartCommand(intent, flags, startId);

        return a_2.c().a(this, intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return a_2.c().a(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        a_2.c().a();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        a_2.c().b();
    }
}
