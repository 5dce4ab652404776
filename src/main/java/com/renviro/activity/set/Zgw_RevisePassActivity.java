/*
 * Change-password screen. handleContentView sets up the navigation bar, binds the three password
 * fields, limits each to 20 characters, and registers the activity as focus listener for all
 * three. The right navigation item checks the input in this order: all fields non-empty, all
 * accepted by StringUtil.isValidPassword, then new equal to confirm. Only then does
 * submitNewPassword send hashed old and new passwords with the session token. On success the user
 * is sent back to login, and while editing, the focused field's underline view is recolored.
 */
package com.renviro.activity.set;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.bean.Zgw_User;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.MyService;
import com.renviro.session.UserSession;
import com.renviro.utils.KeyboardUtils;
import com.renviro.utils.MaxLengthFilter;
import com.renviro.utils.PasswordHasher;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码界面
 */

public class Zgw_RevisePassActivity extends QSTBaseActivity implements View.OnFocusChangeListener {


    @Override
    public int getContentLayoutId() {
        return R.layout.zgw_reviewpass;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    public void onClickView(View view) {
        switch (view.getId()) {

        }
    }

    @BindView(R.id.oldPassword)
    EditText oldPassword;

    @BindView(R.id.newPassword)
    EditText newPassword;

    @BindView(R.id.confirmNewPassword)
    EditText confirmNewPassword;

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);

        setNavigateBarRightItem("修改密码", 2130968699, 18);
        setNavigateBarLeftItem("完成", 2130968699, 14);
        setNavigateBarTitle(2131099738);
        ButterKnife.bind(this);
        // setFilters replaces any existing filter array, so MaxLengthFilter(20) is the only filter
        // on each field.
        oldPassword.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
        newPassword.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
        confirmNewPassword.setFilters(new InputFilter[]{new MaxLengthFilter(20)});

        setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {
                // Hides the soft keyboard from all three fields before the values are read and
                // checked.
                KeyboardUtils.hideKeyboard(oldPassword);
                KeyboardUtils.hideKeyboard(newPassword);
                KeyboardUtils.hideKeyboard(confirmNewPassword);

                String old = oldPassword.getText().toString().trim();
                String newString = newPassword.getText().toString().trim();
                String confirm = confirmNewPassword.getText().toString().trim();
                //判断两次输入的新密码是否相同
                if (StringUtil.isNotEmpty(old) && StringUtil.isNotEmpty(newString) && StringUtil.isNotEmpty(confirm)) {
                    // Values are trimmed before checking. Empty fields and a failed format check
                    // show the same error5 message; only a mismatch between new and confirm shows
                    // error4. Nothing is sent unless all three checks pass.
                    if (StringUtil.isValidPassword(old) && StringUtil.isValidPassword(newString) && StringUtil.isValidPassword(confirm)) {

                        if (newString.equals(confirm)) {
                            submitNewPassword(old, newString);
                        } else {
                            ToastUtil.show(getResources().getString(R.string.revise_pass_error4));
                        }
                    } else {
                        ToastUtil.show(getResources().getString(R.string.revise_pass_error5));
                    }
                } else {
                    ToastUtil.show(getResources().getString(R.string.revise_pass_error5));
                }

            }

        });

        // All three fields share this activity's onFocusChange, which tells them apart by view id.
        oldPassword.setOnFocusChangeListener(this);
        newPassword.setOnFocusChangeListener(this);
        confirmNewPassword.setOnFocusChangeListener(this);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field has its own underline view, colored colorPrimary while the field has focus
        // and divider_line otherwise.
        switch (v.getId()) {
            case R.id.oldPassword:
                findViewById(R.id.revise_old_password_view).setBackgroundColor(getResources().getColor(hasFocus?R.color.colorPrimary:R.color.divider_line));
                break;
            case R.id.newPassword:
                findViewById(R.id.revise_new_password_view).setBackgroundColor(getResources().getColor(hasFocus?R.color.colorPrimary:R.color.divider_line));
                break;
            case R.id.confirmNewPassword:
                findViewById(R.id.revise_confirm_password_view).setBackgroundColor(getResources().getColor(hasFocus?R.color.colorPrimary:R.color.divider_line));
                break;

        }
    }

    //提交新密码
    private void submitNewPassword(String oldpass, String newpass) {
        // Shown before the login check; every branch dismisses it, whether the request fails, gets
        // a response or is never made.
        showProgressHud(getString(R.string.submitting));
        Zgw_User user = UserSession.getUser();

        if (UserSession.isLoggedIn()) {
            MyService service = QST_RetrofitApi.getDefault()
                    .create(MyService.class);
            Map<String, String> params = new HashMap<>();
            // Both passwords are sent only as PasswordHasher.hash output, under the keys
            // "oldpasswd" and "passwd".
            params.put("oldpasswd", PasswordHasher.hash(oldpass));
            params.put("passwd", PasswordHasher.hash(newpass));
            params.put("token", user.getToken());
            Call<BaseResBean> call = service.revicePassword(params);

            call.enqueue(new Callback<BaseResBean>() {
                @Override
                public void onFailure(Call<BaseResBean> call, Throwable t) {
                    dismissProgressHud();
                    ToastUtil.show(getString(R.string.network_error));
                }

                @Override
                public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                    dismissProgressHud();
                    BaseResBean body = response.body();
                    String s = QST_RetrofitApi.judgeResponse(body);
                    // Only the exact success string counts as success. It is followed by
                    // UserSession.kickOffToLogin with this activity and null, so the user must log
                    // in again with the new password; any other message is just shown as a toast.
                    if ("请求成功".equals(s)) {
                        ToastUtil.show("密码已修改");
                        UserSession.kickOffToLogin(Zgw_RevisePassActivity.this,null);
                    } else {
                        ToastUtil.show(s);
                    }
                }
            });
        } else {
            dismissProgressHud();
            ToastUtil.show(getString(R.string.db_not_login));
        }
    }


}
