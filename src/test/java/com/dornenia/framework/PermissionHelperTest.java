/*
 * Drives PermissionHelper end to end under Robolectric. A Host screen builds a helper for
 * phone-state and camera, and request() starts PermissionActivity for a result. The test builds
 * that activity from the captured intent, answers it or leaves it alone, then hands its result
 * code and intent back to the host. Host.onActivityResult records the code and forwards it to
 * handleActivityResult, which reports to the callback. The callback fills the told array for the
 * assertions.
 */
package com.dornenia.framework;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dornenia.framework.activities.premission.PermissionActivity;
import com.dornenia.framework.activities.premission.PermissionCallback;
import com.dornenia.framework.activities.premission.PermissionHelper;
import com.dornenia.framework.common.QSTBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen only moves on once the permission request comes back with RESULT_OK. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionHelperTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * Records the result code before forwarding, so a test can check both the code the permission
     * screen returned and what the callback received.
     */
    public static class Host extends QSTBaseActivity {
        PermissionHelper helper;
        int resultCode;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            this.resultCode = resultCode;
            // helper must already be assigned when a result arrives; request() assigns it straight
            // after setupActivity.
            helper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Slot 0 holds the list passed to onPermissionsGranted and slot 1 the list passed to
     * onPermissionsDenied. A null slot means that callback never fired, and JUnit's new instance
     * per test starts both at null.
     */
    private final List<?>[] told = new List<?>[2];

    /** Runs request() on a host screen and hands the permission screen's result back to it. */
    private Host request(boolean answer, int... grants) {
        Host host = Robolectric.setupActivity(Host.class);
        host.helper = new PermissionHelper.Builder(host, new PermissionCallback() {
            @Override public void onPermissionsGranted(List<String> granted) { told[0] = granted; }
            @Override public void onPermissionsDenied(List<String> denied) { told[1] = denied; }
        }).permissions(PHONE, CAMERA).deniedMessage("denied").setShowDenyDialog(true).build();
        host.helper.request();

        // Takes the intent that request() started for a result off the host's shadow. Its extras
        // are what PermissionActivity is built from.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // setup() runs the new activity through create, start and resume. In the already-granted
        // case it has to finish during that, because nothing else reaches it before isFinishing is
        // asserted.
        Activity asker = Robolectric.buildActivity(PermissionActivity.class, started.intent).setup().get();
        if (answer) {
            assertArrayEquals(new String[]{PHONE, CAMERA}, shadowOf(asker).getLastRequestedPermission().requestedPermissions);
            // Entries of grants line up by index with PHONE and CAMERA. In the first test that
            // means PHONE is granted and CAMERA is denied.
            asker.onRequestPermissionsResult(1, new String[]{PHONE, CAMERA}, grants);
            // A denial brings up a dialog because the helper was built with
            // setShowDenyDialog(true). Dismissing it and draining the main looper is what lets the
            // screen finish.
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(asker.isFinishing());
        // Delivers the permission screen's code and data to the host as the system would, which
        // runs Host.onActivityResult and, through it, the helper.
        shadowOf(host).receiveResult(started.intent, shadowOf(asker).getResultCode(), shadowOf(asker).getResultIntent());
        return host;
    }

    @Test
    public void aDenialStillEndsInResultOkAndNamesTheDeniedPermission() {
        Host host = request(true, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(Activity.RESULT_OK, host.resultCode);
        // Only the denied permission is reported. The granted callback is not called at all when
        // any permission is refused, so told[0] stays null.
        assertEquals(Arrays.asList(CAMERA), told[1]);
        assertEquals(null, told[0]);
    }

    @Test
    public void alreadyGrantedPermissionsEndInResultOkWithoutAsking() {
        // With both permissions granted on the application beforehand, nothing is asked. The
        // granted callback then receives both, in request order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE, CAMERA);
        Host host = request(false);
        assertEquals(Activity.RESULT_OK, host.resultCode);
        assertEquals(Arrays.asList(PHONE, CAMERA), told[0]);
    }
}
