// Part of the Getui push SDK stand-in (com.igexin.sdk): the base of the app's message service. An
// Intent from PushManager.deliverMessage becomes a(Context, f), a new message.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.k.d_2;
import com.igexin.sdk.k.f;

public abstract class GTIntentService extends IntentService {

    static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_MESSAGE.equals(intent.getAction())) {
            a(this, new f());
        }
    }

    /** A new message. */
    public abstract void a(Context context, f message);

    /** The push service's process id. */
    public abstract void a(Context context, int pid);

    /** Online or offline. */
    public abstract void a(Context context, boolean online);

    /** The client id. */
    public abstract void a(Context context, String clientId);

    /** The answer to a command. */
    public abstract void a(Context context, d_2 message);
}
