/*
 * Keeps one current Dialog, made by createView, which the show methods fill and display and
 * dismiss closes. The coupon and message views share one click listener that forwards to whichever
 * CouponDialogListener is set when the button is pressed. Several public methods are aliases of
 * others.
 */
package com.renviro.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renviro.R;
import com.renviro.bean.Zgw_User;

/**
 * The app's small dialogs: the new-user coupon popup, a message with a confirm button (the
 * listener hears the confirm and closes the dialog itself; cancel just closes it), and a host for
 * a caller's own content view.
 */
public class CouponDialog {
    private Context context;
    /**
     * Replaced by each createView call, so dismiss() reaches only the newest dialog.
     */
    private Dialog dialog;
    private String message;
    private String buttonText;
    private CouponDialogListener listener;

    public CouponDialog(Context context) {
        this.context = context;
    }

    /**
     * Sets only the text and keeps no context, so one must come through show(Context) before a
     * dialog is built.
     */
    public CouponDialog(String message, String buttonText) {
        this.message = message;
        this.buttonText = buttonText;
    }

    /** Shows the user's new-user coupon; its button tells the listener. */
    public void show(Zgw_User user, CouponDialogListener listener, DialogInterface.OnDismissListener onDismissListener) {
        this.listener = listener;
        // Must run before the dismiss listener is set below, because it creates the dialog that
        // listener goes on.
        View view = createView(R.layout.layout_dialog_coupon);
        ((TextView) view.findViewById(R.id.dialog_coupon_couponprice)).setText(user.getCouponprice());
        ((TextView) view.findViewById(R.id.dialog_coupon_couponmax))
                .setText(context.getString(R.string.coupon_dialog_max, user.getCouponmax()));
        ((TextView) view.findViewById(R.id.dialog_coupon_coupontime))
                .setText(context.getString(R.string.coupon_dialog_time, user.getCoustart(), user.getCouend()));
        // This button only notifies the listener; closing the dialog is left to the listener.
        view.findViewById(R.id.dialog_coupon_off).setOnClickListener(clickListener);
        dialog.setOnDismissListener(onDismissListener);
        show(view);
    }

    public void showDialog(Zgw_User user, CouponDialogListener listener, DialogInterface.OnDismissListener onDismissListener) {
        show(user, listener, onDismissListener);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Shows the message with cancel and confirm buttons. */
    public void show(Context context) {
        showMessage(context, true, null);
    }

    public void showIn(Context context) {
        show(context);
    }

    protected void showMessage(Context context, boolean withCancel, DialogInterface.OnDismissListener onDismissListener) {
        // Replaces the stored context, so the dialog is built on the one passed here.
        this.context = context;
        View view = createView(R.layout.layout_dialog_tip);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(message);
        TextView okButton = (TextView) view.findViewById(R.id.dialog_button_ok);
        // With no button text, the layout's own label stays.
        if (buttonText != null) {
            okButton.setText(buttonText);
        }
        okButton.setOnClickListener(clickListener);
        View cancelButton = view.findViewById(R.id.dialog_button_cancel);
        cancelButton.setVisibility(withCancel ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.setOnDismissListener(onDismissListener);
        show(view);
    }

    public void setListener(CouponDialogListener listener) {
        this.listener = listener;
    }

    public void setOnDialogClickListener(CouponDialogListener listener) {
        this.listener = listener;
    }

    /** Makes a new dialog and inflates its content; show it with show(View). */
    public View createView(int layoutId) {
        dialog = new Dialog(context);
        // Requested before setContentView in show(View), because Android requires window features
        // to be requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the layout root's own layout_ attributes are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View inflateContent(int layoutId) {
        return createView(layoutId);
    }

    public View inflateView(int layoutId) {
        return createView(layoutId);
    }

    /**
     * Needs a dialog from createView first, which is built on the stored context.
     */
    public void show(View view) {
        dialog.setContentView(view);
        dialog.show();
    }

    public void showView(View view) {
        show(view);
    }

    public void dismiss() {
        // Does nothing when no dialog was made or it is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after showing still hears the click;
            // with none set, the click does nothing.
            if (listener != null) {
                listener.onClickDialog();
            }
        }
    };

    public interface CouponDialogListener {
        void onClickDialog();
    }
}
