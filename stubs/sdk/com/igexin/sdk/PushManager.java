// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: there is no push
// server here. initialize starts the app's push service, registerPushIntentService remembers the
// app's message service, and deliverMessage hands that service a new message as the SDK does when
// one arrives.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    /** No push server: no alias gets bound. */
    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    /** Starts the registered message service with a new message; nothing happens before registration. */
    public static void deliverMessage(Context context) {
        if (INSTANCE.intentService != null) {
            context.startService(new Intent(context, INSTANCE.intentService).setAction(GTIntentService.ACTION_MESSAGE));
        }
    }
}
