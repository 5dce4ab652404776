// Stand-in for the Android host under Robolectric: starts the stub shop server, points the app at it
// through the JVM proxy settings, launches the manifest's launcher activity and then does what the
// system does between screens: it starts the activities and services the app asks for, hands a
// finished activity's result to the one that asked for it, plays the user's "allow" on the
// permission prompt, and runs the main looper while the network answers.
package standin.host;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornenia.framework.activities.QSTStartActivity;
import com.dornenia.framework.activities.premission.PermissionActivity;
import com.dornenia.framework.support.PrefsUtil;
import com.renviro.bean.Zgw_User;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.session.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

public class Host {

    public final ShopServer server = new ShopServer();
    /** Intents for screens outside this app (dialler, browser, settings): the host only records them. */
    public final List<Intent> external = new ArrayList<>();

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> requesters = new ArrayList<>();
    private final List<Intent> requests = new ArrayList<>();
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    /** Starts the server, then the app from its launcher entry, and runs it until it settles. */
    public static Host launch() throws IOException {
        return new Host().serve().open();
    }

    /**
     * As launch, but as on a later run of the app by a user who logged in before: the session
     * holds the account and the token the server issued then, so the start-up re-login runs.
     */
    public static Host launchAs(String phone) throws IOException {
        Host host = new Host().serve();
        Zgw_User user = new Zgw_User();
        user.setAccount(phone);
        user.setToken("token-" + phone);
        host.server.state.user(phone).set("token", user.getToken());
        UserSession.login(user);
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "isFirstRun", false);
        return host.open();
    }

    private Host serve() throws IOException {
        // a new process: ButterKnife's click gate starts open
        try {
            java.lang.reflect.Field gate = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            gate.setAccessible(true);
            gate.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        int port = server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return this;
    }

    private Host open() {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
        waitFor(() -> top() != null && !(top() instanceof QSTStartActivity) && !(top() instanceof PermissionActivity), 15000);
        idle();
        return this;
    }

    /** Ends the run as when the process goes: every screen is closed, then the server stops. */
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i == stack.size() - 1) {
                stack.get(i).pause().stop();
            }
            stack.get(i).destroy();
        }
        stack.clear();
        server.stop();
    }

    /** The screen on top, or null when the app has no screen left. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        waitFor(() -> type.isInstance(top()), 5000);
        return (T) top();
    }

    /** Runs the app until the server has answered every call and nothing is left to start. */
    public void idle() {
        waitFor(() -> {
            OkHttpClient client = (OkHttpClient) QST_RetrofitApi.getDefault().callFactory();
            return client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0;
        }, 10000);
        step();
    }

    /** Runs the app, with the clock going on, until the condition holds or the time is up. */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** One round of the system's work: the main looper, then started screens, results and services. */
    private void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean changed = true;
        while (changed) {
            looper.idle();
            changed = false;
            Application app = RuntimeEnvironment.getApplication();
            Activity top = top();
            ShadowActivity.IntentForResult next = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                start(next.intent, next.requestCode >= 0 ? top : null);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    finish(i);
                    changed = true;
                }
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                runService(service);
                changed = true;
            }
            top = top();
            ShadowActivity.PermissionsRequest asked = top == null ? null : shadowOf(top).getLastRequestedPermission();
            if (asked != null && !answered.contains(asked)) {
                answered.add(asked);
                answerPermissions(top, asked);
                changed = true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Activity requester) {
        Application app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(new Intent(intent).setPackage(app.getPackageName()), 0);
            name = info == null ? null : info.activityInfo.name;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(String.valueOf(name));
        } catch (ClassNotFoundException e) {
            external.add(intent);
            return;
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        requesters.add(requester);
        requests.add(intent);
        controller.setup();
    }

    private void finish(int index) {
        ActivityController<? extends Activity> controller = stack.get(index);
        Activity activity = controller.get();
        Activity requester = requesters.get(index);
        Intent request = requests.get(index);
        boolean wasTop = index == stack.size() - 1;
        stack.remove(index);
        requesters.remove(index);
        requests.remove(index);
        if (requester != null && !requester.isFinishing()) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(requester).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        }
        if (wasTop) {
            controller.pause().stop();
        }
        controller.destroy();
        if (wasTop && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    private void runService(Intent intent) {
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent();
            } else {
                Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException | NullPointerException e) {
            // not one of this app's services: nothing to run
        }
    }

    /** The user taps "allow" on the system's permission prompt. */
    private void answerPermissions(Activity activity, ShadowActivity.PermissionsRequest request) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The texts the user can read on the top screen, top to bottom. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the top screen into a PNG file (needs Robolectric's native graphics mode). */
    public File screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
