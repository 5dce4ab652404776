package com.dornenia.framework.activities.premission;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * Asks for a set of runtime permissions through PermissionActivity, started for result. The asking
 * activity always gets RESULT_OK back and passes it to handleActivityResult, which tells the
 * callback: onPermissionsGranted when every permission is granted, else onPermissionsDenied with
 * the denied ones.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 0x5051;

    private final Builder builder;

    private PermissionHelper(Builder builder) {
        this.builder = builder;
    }

    public void request() {
        Intent intent = new Intent(builder.activity, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, builder.permissions)
                .putExtra(PermissionActivity.EXTRA_RATIONALE, builder.rationaleMessage)
                .putExtra(PermissionActivity.EXTRA_DENIED_MESSAGE, builder.showDenyDialog ? builder.deniedMessage : null);
        builder.activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> denied = data.getStringArrayListExtra(PermissionActivity.EXTRA_DENIED);
        if (denied == null || denied.isEmpty()) {
            builder.callback.onPermissionsGranted(data.getStringArrayListExtra(PermissionActivity.EXTRA_GRANTED));
        } else {
            builder.callback.onPermissionsDenied(denied);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final PermissionCallback callback;
        private String[] permissions = new String[0];
        private String rationaleMessage;
        private String deniedMessage;
        private boolean showDenyDialog;

        public Builder(Activity activity, PermissionCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        public Builder permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /** Shown before asking again for a permission the user has turned down before. */
        public Builder rationaleMessage(String message) {
            this.rationaleMessage = message;
            return this;
        }

        /** Shown after a denial when setShowDenyDialog(true), with a way to the app's settings. */
        public Builder deniedMessage(String message) {
            this.deniedMessage = message;
            return this;
        }

        public Builder setShowDenyDialog(boolean show) {
            this.showDenyDialog = show;
            return this;
        }

        public PermissionHelper build() {
            return new PermissionHelper(this);
        }
    }
}
