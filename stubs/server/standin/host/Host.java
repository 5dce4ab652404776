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
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dornenia.framework.activities.QSTStartActivity;
import com.dornenia.framework.activities.premission.PermissionActivity;
import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.support.PrefsUtil;
import com.renviro.activity.MainActivity;
import com.renviro.bean.Zgw_User;
import com.renviro.fragment.Zgw_FindFragment;
import com.renviro.fragment.Zgw_HomeFragment;
import com.renviro.fragment.Zgw_MyFragment;
import com.renviro.fragment.Zgw_NewsFragment;
import com.renviro.fragment.Zgw_ShoppingCarFragment;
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
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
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
        return storedSession(phone).open();
    }

    /**
     * launchAs up to the app's start: the server runs and the session is stored; the test may
     * change the server (or stop it, as when there is no network) and then call open().
     */
    public static Host storedSession(String phone) throws IOException {
        Host host = new Host().serve();
        host.storeSession(phone);
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "isFirstRun", false);
        return host;
    }

    private void storeSession(String phone) {
        Zgw_User user = new Zgw_User();
        user.setAccount(phone);
        user.setToken("token-" + phone);
        server.state.user(phone).set("token", user.getToken());
        UserSession.login(user);
    }

    private Host serve() throws IOException {
        newProcess();
        int port = server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return this;
    }

    /**
     * The app's memory as a new process has it: the JVM keeps the app's classes loaded from one
     * run to the next, so the static state that carries screens and session between runs is set
     * back to what the classes start with.
     */
    private static void newProcess() {
        try {
            field(DebouncingOnClickListener.class, "enabled").set(null, true);
            // the animation clock (Robolectric keeps it from the last run, ahead of the new clock)
            ((ThreadLocal<?>) field(AnimationUtils.class, "sAnimationState").get(null)).remove();
            ((List<?>) field(ActivityStack.class, "activities").get(null)).clear();
            for (Class<?> tab : new Class<?>[]{Zgw_HomeFragment.class, Zgw_FindFragment.class, Zgw_NewsFragment.class,
                    Zgw_ShoppingCarFragment.class, Zgw_MyFragment.class}) {
                field(tab, "instance").set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ActivityStack.extras.clear();
        ActivityStack.channel = "unknown";
        MainActivity.selectedTab = -1;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Starts the app from its launcher entry and runs it until it settles. */
    public Host open() {
        Application app = RuntimeEnvironment.getApplication();
        // the system's sticky note of the network state, which a receiver gets as it registers
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
        waitFor(() -> top() != null && !(top() instanceof QSTStartActivity) && !(top() instanceof PermissionActivity), 15000);
        idle();
        return this;
    }

    /** Ends the run as when the process goes: every screen is closed, then the server stops. */
    public void stop() {
        closeScreens();
        server.stop();
    }

    /**
     * The app started afresh against the same server by another user who logged in before, as
     * launchAs does (e.g. the seller's phone after the buyer's).
     */
    public Host relaunchAs(String phone) {
        closeScreens();
        newProcess();
        storeSession(phone);
        return open();
    }

    private void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i == stack.size() - 1) {
                stack.get(i).pause().stop();
            }
            stack.get(i).destroy();
        }
        stack.clear();
        requesters.clear();
        requests.clear();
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
        BooleanSupplier answered = () -> {
            OkHttpClient client = (OkHttpClient) QST_RetrofitApi.getDefault().callFactory();
            return client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0;
        };
        boolean inTime;
        do { // an answer handled in the last step may have made the next call
            inTime = waitFor(answered, 10000);
            step();
        } while (inTime && !answered.getAsBoolean());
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
                continue; // every screen asked for starts before the one that asked closes
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    finish(i);
                    changed = true;
                    break; // the screen below may have asked for another while it resumed: start it first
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
        if (singleTask(app, type)) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == type && !stack.get(i).get().isFinishing()) {
                    // the one instance comes to the front: the screens above it close
                    while (stack.size() > i + 1) {
                        close(stack.size() - 1);
                    }
                    stack.get(i).newIntent(intent).restart().resume().windowFocusChanged(true);
                    return;
                }
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        requesters.add(requester);
        requests.add(intent);
        controller.setup();
        // the new window takes the focus, as the window manager gives it
        controller.windowFocusChanged(true);
    }

    private static boolean singleTask(Application app, Class<?> type) {
        try {
            return app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0).launchMode
                    == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Closes a screen with no result, as when the task is cleared above another. */
    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        requesters.remove(index);
        requests.remove(index);
        if (index == stack.size()) {
            controller.pause().stop();
        }
        controller.destroy();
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
            stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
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
