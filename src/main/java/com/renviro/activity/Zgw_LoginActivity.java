/*
 * Phone-and-password login screen. Views are found by hand in initViews, and one click handler
 * either starts the login or opens Zgw_RegisterActivity with "oprate" set to 0 or 1. login
 * validates the inputs, then sends the account and a hashed password asynchronously. On success it
 * stores the user in UserSession, then either just closes or opens MainActivity, depending on the
 * activity stack. Pressing back resets a static tab index shared with MainActivity.
 */
package com.renviro.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.renviro.R;
import com.renviro.bean.Zgw_User;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.LoginRegisterService;
import com.renviro.session.UserSession;
import com.renviro.utils.PasswordHasher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_LoginActivity extends QSTBaseActivity implements View.OnClickListener {

    private EditText etPhone, etPassword;
    private TextView tvLogin;
    private TextView tvRegister, tvSmsRegister;

    @Override
    public int getContentLayoutId() {
        return 2131296363;
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        // Pan mode shifts the window when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        hideNavigateBar();
        initViews();
    }

    /**
     * 监听返回
     */
    @Override
    public void onBackPressed() {

        // Leaving without logging in sets the shared static MainActivity.selectedTab to 0 when it
        // is 3 or 4; any other value is left unchanged.
        if (MainActivity.selectedTab == 3 || MainActivity.selectedTab == 4) {
            MainActivity.selectedTab = 0;
        }

        super.onBackPressed();

    }

    private void initViews() {
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPassword = (EditText) findViewById(R.id.etPassword);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvSmsRegister = (TextView) findViewById(R.id.tvSmsRegister);

        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvSmsRegister.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the three views wired in initViews use this listener. The login case returns early,
        // so its empty Intent is never started.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.tvLogin:
                login();
                return;

            case R.id.tvRegister:
                intent.setClass(this, Zgw_RegisterActivity.class);
                intent.putExtra("oprate", 0);
                break;
            case R.id.tvSmsRegister:
                intent.setClass(this, Zgw_RegisterActivity.class);
                intent.putExtra("oprate", 1);
                break;
        }
        startActivity(intent);
    }

    private void login() {
        // Moves focus through both fields and then clears it from each, so neither field is
        // focused when the values are read.
        etPassword.requestFocus();
        etPhone.requestFocus();
        etPhone.clearFocus();
        etPassword.clearFocus();

        // Both values are trimmed before validation, so surrounding spaces never reach the phone
        // check, the hash or the server.
        String phone = (etPhone.getText() + "").trim();
        String password = (etPassword.getText() + "").trim();
        // Checks run in order (empty phone, invalid phone, empty password); the first one that
        // fails shows its toast and returns before any request is built.
        if(StringUtil.isEmpty(phone)) {
            ToastUtil.show("手机号不能为空");
            return;
        } else if(!StringUtil.isValidPhone(phone)) {
            ToastUtil.show("手机号不正确");
            return;
        } else if(StringUtil.isEmpty(password)) {
            ToastUtil.show("密码不能为空");
            return;
        }


        LoginRegisterService service = QST_RetrofitApi.getDefault().create(LoginRegisterService.class);

        //填充参数
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("account", phone);
        // Only the PasswordHasher.hash result of the trimmed password is sent. The token entry is
        // stored as null, which HashMap allows.
        bodyMap.put("passwd", PasswordHasher.hash(password));
        bodyMap.put("token", null);

        Call<BaseResBean<String, Zgw_User>> call = service.login(bodyMap);
        showProgressHud("");
        call.enqueue(new Callback<BaseResBean<String, Zgw_User>>() {
            @Override
            public void onFailure(Call<BaseResBean<String, Zgw_User>> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(2131492979);
            }

            @Override
            public void onResponse(Call<BaseResBean<String, Zgw_User>> call, Response<BaseResBean<String, Zgw_User>> response) {
                dismissProgressHud();
                BaseResBean<String, Zgw_User> res = response.body();
                String result = QST_RetrofitApi.judgeResponse(res);
                if ("请求成功".equals(result)) {
                    // getOutdata() supplies the user object, which is saved before any navigation
                    // so that the next screen finds the session filled.
                    UserSession.saveUser(res.getOutdata());
                    List<QSTBaseActivity> activities = ActivityStack.getActivities();
                    // With more than one activity in the stack and a non-MainActivity on top,
                    // login just closes. Otherwise it opens MainActivity first; for example, a
                    // one-entry list or MainActivity on top both take this branch.
                    if(StringUtil.isCollectionNotEmpty(activities) && activities.size()>1 && !(activities.get(activities.size()-1) instanceof MainActivity)){
                        finish();
                    } else {
                        startActivity(new Intent(Zgw_LoginActivity.this, MainActivity.class));
                        finish();
                    }
                } else {
                    ToastUtil.show(result);
                }
            }
        });
    }

}
