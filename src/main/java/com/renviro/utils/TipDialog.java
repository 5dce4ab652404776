/*
 * Shows the stored-message dialog with its cancel button hidden and passes the caller's dismiss
 * listener on to it.
 */
package com.renviro.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with a single confirm button (e.g. "login expired").
 */
public class TipDialog extends CouponDialog {

    public TipDialog(Context context) {
        super(context);
    }

    public void show(Context context, String message, DialogInterface.OnDismissListener onDismissListener) {
        // Stored first, because showMessage reads the message field.
        setMessage(message);
        showMessage(context, false, onDismissListener);
    }

    public interface OnDialogClickListener extends CouponDialogListener {
    }
}
