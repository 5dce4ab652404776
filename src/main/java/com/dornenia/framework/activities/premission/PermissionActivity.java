/*
 * Runs one permission round for PermissionHelper and reports it through setResult. onCreate finds
 * the requested permissions that are still missing, then either answers at once, shows the
 * rationale first, or calls requestPermissions. The system then calls onRequestPermissionsResult,
 * which sorts every requested permission into granted or denied. The requesting and answered flags
 * survive recreation, so a rebuilt screen neither asks twice nor loses the outcome.
 */
package com.dornenia.framework.activities.premission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Window-less screen that PermissionHelper starts for result. It asks for the permissions not yet
 * granted (after the rationale, when the system says one is due) and always finishes with
 * RESULT_OK, carrying the granted and denied names. After a denial it first shows the denied
 * message, if one was given, with a way to the app's settings.
 */
public class PermissionActivity extends Activity {
    /**
     * Intent extra keys shared with PermissionHelper; the last two carry the result lists.
     */
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_RATIONALE = "rationaleMessage";
    static final String EXTRA_DENIED_MESSAGE = "deniedMessage";
    static final String EXTRA_GRANTED = "granted";
    static final String EXTRA_DENIED = "denied";
    private static final String STATE_REQUESTING = "requesting";
    private static final String STATE_ANSWERED = "answered";

    private String[] permissions;
    /**
     * True from the call to requestPermissions until its result arrives; answered turns true once
     * a result has been set.
     */
    private boolean requesting;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (savedInstanceState != null) {
            requesting = savedInstanceState.getBoolean(STATE_REQUESTING);
            if (requesting) {
                return; // recreated while the request is open; its result still comes here
            }
            // Recreated after the answer, for example while the denied dialog was up. The empty
            // arrays make the result rest on checkSelfPermission alone, and the denied dialog
            // appears again if anything is still denied.
            if (savedInstanceState.getBoolean(STATE_ANSWERED)) {
                onRequestPermissionsResult(1, new String[0], new int[0]);
                return;
            }
        }
        ArrayList<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
                // The rationale is due if the system says so for any one missing permission.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(this, p);
            }
        }
        final String[] ask = missing.toArray(new String[0]);
        String rationale = getIntent().getStringExtra(EXTRA_RATIONALE);
        if (ask.length == 0) {
            // Nothing is missing, so the reply comes at once with every permission granted and no
            // system dialog.
            onRequestPermissionsResult(1, new String[0], new int[0]);
        } else if (explain && rationale != null) {
            // The dialog can't be cancelled, so OK is the only way on and it starts the request.
            // If the screen is rebuilt while this shows, neither flag is set and onCreate builds
            // the dialog again.
            new AlertDialog.Builder(this).setMessage(rationale).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (d, w) -> {
                        requesting = true;
                        ActivityCompat.requestPermissions(this, ask, 1);
                    })
                    .show();
        } else {
            requesting = true;
            ActivityCompat.requestPermissions(this, ask, 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_REQUESTING, requesting);
        outState.putBoolean(STATE_ANSWERED, answered);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
        requesting = false;
        answered = true;
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (String p : permissions) {
            boolean ok = ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED;
            // A permission counts as granted if it is held now or the system answered granted for
            // it. With {CAMERA, LOCATION}, CAMERA held, asked {LOCATION} and results {DENIED},
            // this gives granted [CAMERA] and denied [LOCATION].
            for (int i = 0; i < asked.length && i < results.length; i++) {
                ok |= asked[i].equals(p) && results[i] == PackageManager.PERMISSION_GRANTED;
            }
            (ok ? granted : denied).add(p);
        }
        // The result is set before the denied dialog, so granting in the settings screen does not
        // change what the caller receives.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_GRANTED, granted)
                .putStringArrayListExtra(EXTRA_DENIED, denied));
        String deniedMessage = getIntent().getStringExtra(EXTRA_DENIED_MESSAGE);
        if (denied.isEmpty() || deniedMessage == null) {
            finish();
            return;
        }
        // Either button dismisses the dialog, and the dismiss listener finishes the screen, so the
        // caller gets its result only after the user leaves this dialog.
        new AlertDialog.Builder(this).setMessage(deniedMessage)
                .setPositiveButton("去设置", (d, w) -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null))))
                .setNegativeButton("取消", null)
                .setOnDismissListener(d -> finish())
                .show();
    }
}
