/*
 * Generic response envelope for the server API: a status code, a description, and two payload
 * slots whose types the caller picks (data as T, out_data as K). Status 0 means success; any other
 * code is turned by getErrorDescFromResponse into a localized message from the app's string
 * resources. For code 1001 with a logged-in user and a live top activity, it shows a dialog that
 * leads to login and returns an empty message instead.
 */
package com.renviro.net.parambeans;

import android.content.Context;
import android.content.DialogInterface;

import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.common.QSTBaseActivity;
import com.renviro.R;
import com.renviro.app.Zgw_Application;
import com.renviro.session.UserSession;
import com.renviro.utils.TipDialog;

public class BaseResBean<T, K> {
    /**
     * Starts at -1, so a body that leaves out status does not pass isOK.
     */
    protected int status = -1;
    protected String desc;
    protected T data;
    /**
     * Reached through getOutdata/setOutdata; default Gson binding matches JSON keys to field
     * names, so the JSON key must be out_data.
     */
    protected K out_data;

    /**
     * Reads a string resource through the application instance, so no activity context is needed,
     * but the application must already exist.
     */
    public static String getContentString(int stringid) {
        return Zgw_Application.getInstance().getString(stringid);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public K getOutdata() {
        return out_data;
    }

    public void setOutdata(K outdata) {
        this.out_data = outdata;
    }

    /**
     * Maps the status code to a message; codes not listed, including 0 and the initial -1, fall to
     * the default generic failure text.
     */
    public String getErrorDescFromResponse() {
        String errorTip = "";
        switch (status) {
            case 1001:// 登录已过期，请重新登录
                // User not logged in: only a message is returned and no dialog is shown.
                if (!UserSession.isLoggedIn()) {
                    errorTip = getContentString(R.string.err_token_is_invalid2);
                } else {// (UserSession.isLoggedIn())
                    // The dialog needs an activity context, taken from the top activity's root
                    // view.
                    QSTBaseActivity activity = ActivityStack.getTopActivity();
                    if (activity != null) {
                        Context context = activity.getRootView().getContext();
                        TipDialog dialog = new TipDialog(context);
                        // Both the click listener and the dismiss listener call kickOffToLogin
                        // with the same activity, so either path leads the user to login.
                        dialog.setListener(new TipDialog.OnDialogClickListener() {
                            @Override
                            public void onClickDialog() {
                                UserSession.kickOffToLogin(activity, "");
                            }
                        });
                        dialog.show(context, "登录已过期，请重新登录", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSession.kickOffToLogin(activity, "");
                            }
                        });
                        // Empty because the dialog already tells the user, so callers get an empty
                        // string in this case.
                        errorTip = "";
                    } else {
                        // No activity to host a dialog, so the expired-login text is returned
                        // instead.
                        errorTip = getContentString(R.string.err_token_is_invalid);
                    }
                }
                break;
            case 1002:
                errorTip = getContentString(R.string.err_phone_invalid);
                break;
            case 1003:
                errorTip = getContentString(R.string.err_password_invalid);
                break;
            case 1007:
                errorTip = getContentString(R.string.err_signature_invalid);
                break;
            case 1008:
                errorTip = getContentString(R.string.err_timestamp_invalid);
                break;
            case 1033:
                errorTip = getContentString(R.string.err_not_qst_user);
                break;
            case 1061:
                errorTip = getContentString(R.string.err_phone_code_invalid);
                break;
            case 1063:
                errorTip = getContentString(R.string.err_phone_code_expired);
                break;
            case 1431:
                errorTip = getContentString(R.string.evl_10011);
                break;
            case 1435:
                errorTip = getContentString(R.string.evl_10013);
                break;
            case 1456:
                errorTip = getContentString(R.string.evl_10010);
                break;
            case 1779:
                errorTip = getContentString(R.string.msg_err_leave_already_banned);
                break;
            case 2000:
                errorTip = getContentString(R.string.err_phone_013);
                break;
            case 2001:
                errorTip = getContentString(R.string.err_phone_014);
                break;
            case 2036:
                errorTip = getContentString(R.string.msg_err_leave_already_claimed);
                break;
            case 2043:
                errorTip = getContentString(R.string.msg_err_leave_late);
                break;
            case 2228:
                errorTip = getContentString(R.string.msg_err_weba_sensitive_words);
                break;
            case 3697:
                errorTip = getContentString(R.string.msg_err_class_stuid_nonselect);
                break;
            case 6452:
                errorTip = getContentString(R.string.err_repeat_lottery_activities);
                break;
            case 6523:
                errorTip = getContentString(R.string.err_repeat_invaide_code);
                break;
            case 9999:
                errorTip = getContentString(R.string.err_system_error);
                break;
            default:
                errorTip = getContentString(R.string.err_requets_faile);
                break;
        }
        return errorTip;
    }

    /**
     * 是否是0
     */
    public boolean isOK() {
        // True only for status 0; the initial -1 and every error code return false.
        return status == 0;
    }
}
