/*
 * Builds and shows a full-width dialog around an inflated layout. inflateDialogView must run
 * first: it creates the Dialog and sets its window gravity, padding and size. It returns the
 * inflated view so the caller can fill it before passing it to showDialog, and dismissDialog
 * closes that same dialog; calling either before inflateDialogView hits a null dialog.
 */
package com.obtevo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obtevo.R;
import com.dornenia.framework.support.ScreenUtil;

public class DialogHelper {

    private Context context;
    private Dialog dialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     *
     * @param cancelable 是否可以点击dialog外取消dialog
     * @param layoutId layout的id
     * @param gravity 靠近屏幕方向
     * @param paddingLeft
     * @param paddingTop
     * @param paddingRight
     * @param paddingBottom
     * @return layout
     */
    public View inflateDialogView(boolean cancelable,int layoutId,int gravity,
                                  int paddingLeft,int paddingTop,int paddingRight,int paddingBottom){
        // Each call replaces the stored dialog, so showDialog and dismissDialog reach only the
        // most recent one.
        dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(layoutId,null);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        // Only bottom-anchored dialogs get the dialogStyle window animation.
        if(gravity == Gravity.BOTTOM){
            window.setWindowAnimations(R.style.dialogStyle);
        }
        View decorView = window.getDecorView();
        // Padding arguments are in dp and are converted to pixels for the decor view.
        decorView.setPadding(ScreenUtil.dpToPx(paddingLeft),ScreenUtil.dpToPx(paddingTop),ScreenUtil.dpToPx(paddingRight),ScreenUtil.dpToPx(paddingBottom));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.setCanceledOnTouchOutside(cancelable);
        return layout;
    }

    public void showDialog(View layout){
        dialog.setContentView(layout);
        dialog.show();
    }

    public void dismissDialog(){
        dialog.dismiss();
    }

}
