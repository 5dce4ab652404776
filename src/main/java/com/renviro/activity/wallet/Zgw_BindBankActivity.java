/*
 * Collects a real name, identity number, card number, phone number and bank name, checks them
 * locally, and submits them to bind a bank card to the logged-in user. onClickView reads and trims
 * all five inputs. It rejects them with one shared message at the first failed rule, and only
 * calls bindBankCard when every rule passes. bindBankCard posts the values with the session token.
 * On success it opens the wallet screen and closes this one.
 */
package com.renviro.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.utils.MaxLengthFilter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定银行卡
 */
public class Zgw_BindBankActivity extends QSTBaseActivity{
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.et_identify)
    EditText etIdentify;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;


    /**
     * The progress overlay is shown before the login test, and every branch dismisses it: the
     * logged-out one and both callbacks. The phone number is sent under the key account.
     */
    private void bindBankCard(String realName, String idCard, String cardNum, String phone, String bank){
        showProgressHud(getString(R.string.network_loading));
        if (UserSession.isLoggedIn()){
            QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
            Map<String, String> map = new HashMap<String, String>();
            map.put("realname", realName);
            map.put("idcard", idCard);
            map.put("bankcardid", cardNum);
            map.put("account", phone);
            map.put("bankname", bank);
            // The token comes from getToken2, not from the user object that the settings screen
            // reads.
            map.put("token", UserSession.getToken2());
            service.bindCard(map).enqueue(new Callback<BaseResBean>() {

                @Override
                public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                    dismissProgressHud();
                    String text = QST_RetrofitApi.judgeResponse(response.body());
                    // On the success text the wallet screen is started and this one finished, so
                    // going back does not return to the filled form. Any other text is shown as a
                    // toast.
                    if ("请求成功".equals(text)){
                        Intent intent = new Intent(Zgw_BindBankActivity.this, Zgw_MyWalletActivity.class);
                        startActivity(intent);
                        ToastUtil.show("银行卡绑定成功");
                        finish();
                    }else {
                        ToastUtil.show(QST_RetrofitApi.judgeResponse(response.body()));
                    }
                }

                @Override
                public void onFailure(Call<BaseResBean> call, Throwable t) {
                    dismissProgressHud();
                    ToastUtil.show(getString(R.string.net_error));
                }
            });
        }else {
            ToastUtil.show(getString(R.string.login_prompt));
            dismissProgressHud();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        setNavigateBarRightItem("绑定银行卡", R.color.text_white, 16);
        setNavigateBarTitle(R.drawable.icon_arrow);
        ButterKnife.bind(this);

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

            }
        });
    }

    @OnClick(R.id.submit)
    public void onClickView(View v){
        if (v.getId() == R.id.submit){
            // Appending an empty string turns the Editable into a String before trimming, so
            // spaces at either end never count toward the length checks.
            String realName = (etName.getText() + "").trim();
            String idCard = (etIdentify.getText() + "").trim();
            String cardNum = (etCardNum.getText() + "").trim();
            String phone = (etPhone.getText() + "").trim();
            String bank = (etBank.getText() + "").trim();

            // Every rule shows the same message and returns, so the user is not told which field
            // failed. The checks run in this order: emptiness of all five, name length, identity
            // number, card length, phone.
            if (StringUtil.isEmpty(realName) || StringUtil.isEmpty(idCard) || StringUtil.isEmpty(cardNum) ||
                    StringUtil.isEmpty(phone) || StringUtil.isEmpty(bank)){
                ToastUtil.show("您填写的信息有误，请重新填写");
                return;
            }
            // A name needs at least two characters after trimming. For example, "AB" passes and
            // "A" is rejected.
            if (realName.length() < 2){
                ToastUtil.show("您填写的信息有误，请重新填写");
                return;
            }
            if (!MaxLengthFilter.isValidIdCard(idCard)){
                ToastUtil.show("您填写的信息有误，请重新填写");
                return;
            }
            // Only a minimum is enforced. A 15-character number is rejected, while 16 or more
            // characters of any kind pass.
            if (cardNum.length() < 16){
                ToastUtil.show("您填写的信息有误，请重新填写");
                return;
            }
            if (!StringUtil.isValidPhone(phone)){
                ToastUtil.show("您填写的信息有误，请重新填写");
                return;
            }
            bindBankCard(realName, idCard, cardNum, phone, bank);
        }
    }
}
