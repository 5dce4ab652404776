/*
 * Drives a two-step phone flow that either registers a new account or resets a forgotten password,
 * chosen by the int extra "oprate" (0 reset, 1 register). In step one the get-code tap checks the
 * phone with checkPhoneCode, then calls sendCode, which sends an SMS code and starts a resend
 * countdown driven by handler messages in handleNetworkMessage. The right navigation item verifies
 * the typed code through the same checkPhoneCode call. A correct code sets inSecondStep and swaps
 * layout1 for layout2, where submitRegister checks the passwords and calls regist or forgetPsw.
 * The fields phoneNumber and verifyCode carry step-one values into that final request.
 */
package com.renviro.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.bean.Zgw_User;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.LoginRegisterService;
import com.renviro.session.UserSession;
import com.renviro.utils.PasswordHasher;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**忘记密码或注册
 * 注册时，手机号已存在，忘记密码1步时，手机号不存在；
 * 不成立返回
 */
public class Zgw_RegisterActivity extends QSTBaseActivity implements View.OnFocusChangeListener {

    /**
     * ButterKnife.bind in handleContentView fills these view fields, so they are null until then.
     */
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.viewPhoneLine)
    View viewPhoneLine;
    @BindView(R.id.viewVerifyLine)
    View viewVerifyLine;
    @BindView(R.id.et_verify) //验证码
            EditText etVerify;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_passwordTxt)
    TextView tvPasswordTxt;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_passwordRe)
    EditText etPasswordRe;
    @BindView(R.id.viewPasswordLine)
    View viewPasswordLine;
    @BindView(R.id.viewRePasswordLine)
    View viewRePasswordLine;
    @BindView(R.id.tv_checkAgreement)
    TextView tvCheckAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ll_AgreementContainer)
    LinearLayout llAgreementContainer;

    /**
     * Set when the code is checked in step one and sent again as "code" in the regist or forgetPsw
     * request.
     */
    private String verifyCode; //接收到的验证码
    /**
     * Decides whether the right item checks the code or submits, and whether back or the left item
     * returns to step one instead of leaving.
     */
    private boolean inSecondStep = false; //是第二步
    /**
     * Value shown on the resend label; each countdown tick decrements it, and it is reset to 60
     * when a tick finds it at 1.
     */
    private int count = 60; //获取验证码倒计时秒数
    /**
     * Any value other than 1 makes submitRegister call forgetPsw, and the phone check then rejects
     * neither result code.
     */
    private int operation = -1; //将要进行的操作：0为找回密码，1为注册
    /**
     * Read again from the phone field on every check and sent as "account" in each request.
     */
    private String phoneNumber; //手机号

    @Override
    public int getContentLayoutId() {
        return 2131296374;
    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            operation = getIntent().getExtras().getInt("oprate");
        }
        // With no operation the right item and password label keep their defaults; the agreement
        // container is shown only when registering, the only case where onRightClick demands
        // agreement.
        if (operation != -1) {
            setNavigateBarRightItem(operation == 0 ? "忘记密码" : "注册",2130968699 ,18);
            tvPasswordTxt.setText(operation == 0 ? "新密码" : "密码");
            llAgreementContainer.setVisibility(operation == 0 ? View.GONE : View.VISIBLE);
        }
        setNavigateBarTitle(2131099738);
        setNavigateBarLeftItem("下一步",2130968699 ,14) ;
        setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onRightClick() {
                // In step one the right item checks phone and code; in step two it submits, and
                // the agreement toggle blocks submission only for registration.
                if (!inSecondStep) {
                    checkAndProceed(false);
                } else {
                    if (!tvCheckAgreement.isSelected() &&operation==1) {
                        ToastUtil.show("请查看并同意示例商城服务条款");
                        return;
                    }
                    submitRegister();
                }
            }

            @Override
            public void onLeftClick() {
                if (inSecondStep) {
                    layout2.setVisibility(View.GONE);
                    layout1.setVisibility(View.VISIBLE);
                    inSecondStep = false;
                    setNavigateBarLeftItem("下一步",2130968699 ,14) ;
                } else {
                    finish();
                }
            }

            @Override
            public void onMiddleClick() {
            }
        });

        // The activity is the focus listener for all four inputs, so onFocusChange recolors the
        // matching underline.
        etPhone.setOnFocusChangeListener(this);
        etVerify.setOnFocusChangeListener(this);
        etPassword.setOnFocusChangeListener(this);
        etPasswordRe.setOnFocusChangeListener(this);
        // Every launch starts in step one with the password section hidden.
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Mirrors onLeftClick: from step two the system back key only returns to step one and
        // keeps the typed values.
        if (inSecondStep) {
            layout2.setVisibility(View.GONE);
            layout1.setVisibility(View.VISIBLE);
            inSecondStep = false;
            setNavigateBarLeftItem("下一步",2130968699 ,14) ;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        //取消倒计时消息
        handler.removeCallbacksAndMessages(null);
        // Removing every pending message before destruction keeps a delayed countdown tick from
        // reaching handleNetworkMessage and touching views afterwards.
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each underline gets one color while its field has focus and another when it loses focus;
        // other view ids are ignored.
        switch (v.getId()) {
            case R.id.et_phone:
                viewPhoneLine.setBackgroundColor(getResources().getColor(hasFocus ? 2130968614 : 2130968685));
                break;
            case R.id.et_verify:
                viewVerifyLine.setBackgroundColor(getResources().getColor(hasFocus ? 2130968614 : 2130968685));
                break;
            case R.id.et_password:
                viewPasswordLine.setBackgroundColor(getResources().getColor(hasFocus ? 2130968614 : 2130968685));
                break;
            case R.id.et_passwordRe:
                viewRePasswordLine.setBackgroundColor(getResources().getColor(hasFocus ? 2130968614 : 2130968685));
                break;
        }
    }

    @OnClick({R.id.tv_getCode, R.id.tv_checkAgreement, R.id.tv_agreement})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // Tapping get-code checks only the phone; sendCode runs afterwards from the server
                // callback, not directly here.
                checkAndProceed(true);
                break;
            case R.id.tv_checkAgreement:
                // The selected state serves as the agreement checkbox that onRightClick reads
                // before registering.
                view.setSelected(!view.isSelected());
                break;
            case R.id.tv_agreement ://点击跳转到协议
                Intent intent =new Intent(this,Zgw_AgreementActivity.class);
                intent.putExtra("title","示例商城注册协议");
                // The agreement page is a file bundled in the app's assets, opened in the
                // agreement activity with a fixed title.
                intent.putExtra("url","file:///android_asset/Agreement.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void handleNetworkMessage(Message msg) {
        switch (msg.what) {
            case 5171: //验证码倒计时
                // Trace: sendCode shows 60 and posts the first tick; the ticks at 1s, 2s, ... show
                // 60, 59, ..., 2 because the label uses the value before decrement, and the tick
                // at 60s finds count 1, so resend is enabled again 60 seconds after sending.
                if (count == 1) {
                    tvGetCode.setText("获取验证码");
                    tvGetCode.setTextColor(getResources().getColor(2130968614));
                    tvGetCode.setClickable(true);
                    count = 60;
                } else {
                    // Clearing pending messages before posting the next tick keeps only one
                    // countdown chain running.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(5171, 1000L);
                    tvGetCode.setText((count--) + "秒后重发");
                }
                break;
            default:
                super.handleNetworkMessage(msg);
        }
    }

    /**
     * With checkPhoneNum true only the phone is checked, and the server is asked whether the
     * account exists before sendCode. With false a code is also required and the server checks it,
     * entering step two on success. Both paths send account and code to checkPhoneCode and differ
     * only in which outdata key they read.
     */
    private void checkAndProceed(final boolean checkPhoneNum) {
        if (checkPhoneNum) {
            phoneNumber = etPhone.getText() + "";
            if (StringUtil.isEmpty(phoneNumber)) {
                ToastUtil.show("手机号不能为空");
                return;
            } else if (!StringUtil.isValidPhone(phoneNumber)) {
                ToastUtil.show("请输入正确的手机号");
                return;
            }
        } else {
            phoneNumber = etPhone.getText() + "";
            if (StringUtil.isEmpty(phoneNumber)) {
                ToastUtil.show("手机号不能为空");
                return;
            } else if (!StringUtil.isValidPhone(phoneNumber)) {
                ToastUtil.show("请输入正确的手机号");
                return;
            }
            // This stored value is what submitRegister later sends, so step two uses the code that
            // passed this check.
            verifyCode = etVerify.getText() + "";
            if (StringUtil.isEmpty(verifyCode) && !checkPhoneNum) {
                ToastUtil.show("验证码不能为空");
                return;
            }
        }
        LoginRegisterService confirmService = QST_RetrofitApi.getDefault().create(LoginRegisterService.class);
        Map<String, String> map = new HashMap<>();
        map.put("account", phoneNumber);
        map.put("code", verifyCode);
        // On the phone path this HUD stays up through sendCode's request and is dismissed
        // in its callback.
        showProgressHud("");
        confirmService.checkPhoneCode(map).enqueue(new Callback<BaseResBean<Object, Map<String, String>>>() {

            @Override
            public void onResponse(Call<BaseResBean<Object, Map<String, String>>> call, Response<BaseResBean<Object, Map<String, String>>> response) {
                BaseResBean<Object, Map<String, String>> mResult = response.body();
                String error = QST_RetrofitApi.judgeResponse(mResult);
                // judgeResponse returns this exact text on success; any other text is an error
                // message and is shown as a toast.
                if ("请求成功".equals(error)) {
                    Map<String, String> map1 = mResult.getOutdata();
                    // The phone check reads "checkaccount" and the code check reads "checkcode"
                    // from the same response map.
                    String result = map1.get(checkPhoneNum ? "checkaccount" : "checkcode");
                    if (checkPhoneNum) { //校验手机号
                        if (operation == 0 && "2000".equals(result)) { //忘记密码，返回2000，手机号不存在
                            dismissProgressHud();
                            ToastUtil.show("手机号不存在");
                            return;
                        }
                        if (operation == 1 && "1033".equals(result)) { //注册，返回1033，已存在
                            dismissProgressHud();
                            ToastUtil.show("手机号已存在");
                            return;
                        }
                        // Any other result, including a missing key (null), goes on to send the
                        // code, and the progress HUD stays up.
                        sendCode();
                    } else { //校验验证码
                        dismissProgressHud();
                        // Only the result "0" counts as a correct code; anything else keeps the
                        // user in step one.
                        if ("0".equals(result)) {
                            layout1.setVisibility(View.GONE);
                            layout2.setVisibility(View.VISIBLE);
                            inSecondStep = true;
                            setNavigateBarLeftItem("完成",2130968699 ,14) ;
                        } else {
                            ToastUtil.show("验证码不正确");
                        }
                    }
                } else {
                    dismissProgressHud();
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<Object, Map<String, String>>> call, Throwable t) {
                dismissProgressHud();
                // On a transport failure the HUD is dismissed, a fixed resource message is shown,
                // and the step is unchanged.
                ToastUtil.show(2131492979);
            }
        });
    }

    /**
     * Reads and checks the phone field again, then asks sendMessage to send a code to that
     * account; on success it locks the button and starts the countdown.
     */
    private void sendCode() { //获取验证码
        phoneNumber = etPhone.getText() + "";
        if (StringUtil.isEmpty(phoneNumber)) {
            ToastUtil.show("手机号不能为空");
            return;
        } else if (!StringUtil.isValidPhone(phoneNumber)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        LoginRegisterService registerService = QST_RetrofitApi.getDefault().create(LoginRegisterService.class);
        Map<String, String> map = new HashMap<>();
        map.put("account", phoneNumber);
        registerService.sendMessage(map).enqueue(new Callback<BaseResBean>() {


            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                // Closes the HUD that checkAndProceed opened before the phone check, whether or
                // not sending worked.
                dismissProgressHud();
                String error = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(error)) {
                    // The button stays unclickable until the countdown tick that finds count at 1
                    // restores it, which blocks repeated sends.
                    tvGetCode.setClickable(false);
                    // Clearing first keeps an earlier countdown from running beside the new one.
                    handler.removeCallbacksAndMessages(null);
                    tvGetCode.setTextColor(getResources().getColor(2130968626));
                    tvGetCode.setText(count + "秒后重发");
                    handler.sendEmptyMessageDelayed(5171, 1000L);
                    ToastUtil.show("验证码已发送至您的手机，请注意查收");
                } else {
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(2131492979);
            }
        });
    }

    /**
     * The checks run in order and the first failure wins: empty password, empty confirmation,
     * mismatch, then format. For example, "abc" and "abd" report a mismatch before any format
     * check. Both inputs are trimmed, so surrounding spaces are ignored.
     */
    private void submitRegister() {
        String password = (etPassword.getText() + "").trim();
        String passwordRe = (etPasswordRe.getText() + "").trim();
        if (StringUtil.isEmpty(password)) {
            ToastUtil.show("密码不能为空");
            return;
        } else if (StringUtil.isEmpty(passwordRe)) {
            ToastUtil.show("确认密码不能为空");
            return;
        } else if (!passwordRe.equals(password)) {
            ToastUtil.show("两次密码输入不一致");
            return;
        } else if (!StringUtil.isValidPassword(password)) {
            ToastUtil.show("密码应为6-20位字母数字组合");
            return;
        }

        LoginRegisterService registerService = QST_RetrofitApi.getDefault().create(LoginRegisterService.class);

        Map<String, String> map = new HashMap<>();
        map.put("account", phoneNumber);
        map.put("code", verifyCode);
        // Only PasswordHasher's output is sent as the password, together with the account and code
        // kept from step one.
        map.put("passwd", PasswordHasher.hash(password));
        showProgressHud("");

        // The "type" value "2" is added only for registration; the reset request carries just
        // account, code and passwd.
        if(operation==1){//注册
            map.put("type","2");
        }

        if(operation==1){//注册
            registerService.regist(map).enqueue(new Callback<BaseResBean<Object, Zgw_User>>() {
                @Override
                public void onResponse(Call<BaseResBean<Object, Zgw_User>> call, Response<BaseResBean<Object, Zgw_User>> response) {
                    dismissProgressHud();
                    BaseResBean<Object, Zgw_User> mResult = response.body();
                    String error = QST_RetrofitApi.judgeResponse(mResult);
                    if ("请求成功".equals(error)) {
                        Zgw_User outValue = mResult.getOutdata();
                        // The returned user is stored in the session before MainActivity opens and
                        // this screen finishes.
                        UserSession.saveUser(outValue);
                        ToastUtil.show("注册成功");
                        startActivity(new Intent(Zgw_RegisterActivity.this, MainActivity.class));
                        finish();
                    } else {
                        ToastUtil.show(error);
                    }
                }

                @Override
                public void onFailure(Call<BaseResBean<Object, Zgw_User>> call, Throwable t) {
                    dismissProgressHud();
                    ToastUtil.show(2131492979);
                }
            });
        }else{
            registerService.forgetPsw(map).enqueue(new Callback<BaseResBean>() {
                @Override
                public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                    dismissProgressHud();
                    BaseResBean  mResult = response.body();
                    String error = QST_RetrofitApi.judgeResponse(mResult);
                    if ("请求成功".equals(error)) {
                        ToastUtil.show("密码重置成功");
                        // After a reset the user goes to the login screen, not into the app.
                        startActivity(new Intent(Zgw_RegisterActivity.this, Zgw_LoginActivity.class));
                        finish();
                    } else {
                        ToastUtil.show(error);
                    }
                }

                @Override
                public void onFailure(Call<BaseResBean> call, Throwable t) {
                    dismissProgressHud();
                    ToastUtil.show(2131492979);
                }
            });
        }
    }
}
