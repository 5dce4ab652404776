/*
 * Shows the user's withdrawable wallet balance and lets them withdraw it to a bound bank card.
 * Setting up the content binds the views, wires the navigation bar and fetches the wallet, and
 * onRestart fetches it again. Each successful fetch stores the result in the wallet field through
 * showWallet. The withdraw button, the withdraw dialog's masked card details and its confirm
 * button all read from that field. Tapping withdraw routes by the wallet state to a bind-card
 * prompt or to the withdraw dialog, and confirm validates the amount before submitWithDraw sends
 * it and silently reloads the wallet.
 */
package com.renviro.activity.wallet;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.bean.MyWallet;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.utils.CouponDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_MyWalletActivity extends QSTBaseActivity implements View.OnClickListener {

    @BindView(R.id.account_balance)
    TextView accountBalance;

    @BindView(R.id.withdraw)
    TextView withDraw;

    @BindView(R.id.tv_transation_info)
    TextView tvTransationInfo;

    /**
     * Withdraw dialog created by showWithdrawDialog; the cancel button and a successful submit
     * both dismiss it, so those paths rely on it having been shown first.
     */
    private CouponDialog dialog;

    /**
     * Amount field inside the withdraw dialog, replaced each time the dialog is built and read by
     * the confirm handler.
     */
    private EditText withDrawAmount;

    /**
     * Last wallet returned by the server; it stays null until the first successful load, which is
     * why the withdraw handler checks it before reading state.
     */
    private MyWallet wallet;

    /**
     * Builds the dialog from the current wallet, masking the account details, then routes both of
     * its buttons back to onClick.
     */
    private void showWithdrawDialog(){
        dialog = new CouponDialog(this);
        View mView =  dialog.inflateView(R.layout.zgw_withdraw_dialog);
        TextView realName = mView.findViewById(R.id.real_name);
        TextView bankNo = mView.findViewById(R.id.bank_no);
        TextView bankCard = mView.findViewById(R.id.account);
        // Keeps only the first character of the real name followed by two asterisks; the name must
        // have at least one character.
        realName.setText(wallet.getRealname().substring(0,1)+"**");
        // Shows only the last four characters of the bank card id after a label, so the id must be
        // at least four characters long.
        bankNo.setText("尾号"+wallet.getBankcardid().substring(wallet.getBankcardid().length()-4,wallet.getBankcardid().length()));
        // Keeps the first three and last four characters with four asterisks between, e.g.
        // "ABCDEFGHIJK" becomes "ABC****HIJK".
        bankCard.setText(wallet.getAccount().substring(0,3)+"****"+wallet.getAccount().substring(wallet.getAccount().length()-4,wallet.getAccount().length()));
        withDrawAmount = mView.findViewById(R.id.withdraw_amount);
        withDrawAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // keep at most two digits after the decimal point
                String temp = ""+withDrawAmount.getText();
                if (temp.length() > 0 && temp.contains(".")) {
                    // Truncates to two decimals: for "12.345" the point is at 2, 2+3=5 is less
                    // than 6, so the text becomes "12.34"; setText fires this watcher again, but
                    // then 5 < 5 fails and it stops.
                    if (temp.indexOf(".") + 3 < temp.length()) {
                        withDrawAmount.setText(temp.substring(0, temp.indexOf(".") + 3));
                        // setText moves the cursor back to the start, so it is put at the end
                        // again to let typing continue.
                        withDrawAmount.setSelection(withDrawAmount.getText().length());
                    }

                }
            }
        });
        TextView cancel = mView.findViewById(R.id.cancel);
        TextView confirm = mView.findViewById(R.id.confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        dialog.showView(mView);
    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        // Fills the @BindView fields through the generated binding; this must run before listeners
        // are set on withDraw and tvTransationInfo.
        ButterKnife.bind(this);
        setNavigateBarRightItem("我的钱包",R.mipmap.ic_share_to_wechatfriends,16);
        setNavigateBarTitle(R.string.wallet);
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
        // First load shows the progress indicator while the wallet is fetched.
        loadWallet(true);
        withDraw.setOnClickListener(this);
        tvTransationInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One handler serves both page views (withdraw, transaction info) and the dialog's buttons
        // (cancel, confirm), told apart by view id.
        switch (view.getId()) {
            case R.id.tv_transation_info:
                Intent mIntent = new Intent(this,Zgw_TransactionRecordActivity.class);
                startActivity(mIntent);
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.confirm:
                // Checks run balance first, then the amount: with a balance of "25.5", "30" passes
                // the minimum of 10 but fails the balance check and shows the insufficient-balance
                // toast; text that will not parse gets the same toast as empty input.
                String amount = (""+withDrawAmount.getText()).trim();
                // The balance is checked again here because the wallet field is replaced whenever
                // a load succeeds, including while the dialog is open.
                if (StringUtil.isNotEmpty(wallet.getTxmoney()) && Double.parseDouble(wallet.getTxmoney()) >= 10) {
                    if (StringUtil.isNotEmpty(amount)) {
                        double fPrice;
                        try {
                            fPrice = Double.parseDouble(amount);
                        } catch (NumberFormatException e) {
                            ToastUtil.show("请输入提现金额");
                            // Leaves the whole switch, so nothing is submitted for input that
                            // cannot be parsed.
                            break;
                        }
                        if (fPrice >= 10) {
                            if (fPrice <= Double.parseDouble(wallet.getTxmoney())) {
                                submitWithDraw(amount);
                            } else {
                                ToastUtil.show("您的余额不足");
                            }
                        } else {
                            ToastUtil.show("您的提现金额低于10元");
                        }
                    } else {
                        ToastUtil.show("请输入提现金额");
                    }
                } else {
                    ToastUtil.show("您的余额不满10元");
                }
                break;
            case R.id.withdraw:
                if (wallet == null) {
                    break;
                }
                // State "1" offers to open the bank-binding screen, "2" allows a withdrawal, and
                // any other state does nothing.
                if ("1".equals(wallet.getState())) {
                    CouponDialog mDialog = new CouponDialog("您还未绑定银行卡，请绑定银行卡后再进行提现 ！","立即绑定");
                    mDialog.showIn(this);
                    mDialog.setListener(new CouponDialog.CouponDialogListener() {
                        @Override
                        public void onClickDialog() {
                            Intent mIntent = new Intent(Zgw_MyWalletActivity.this,Zgw_BindBankActivity.class);
                            startActivity(mIntent);
                        }
                    });
                } else if ("2".equals(wallet.getState())) {
                    if (StringUtil.isNotEmpty(wallet.getTxmoney()) && Double.parseDouble(wallet.getTxmoney()) >= 10) {
                        showWithdrawDialog();
                    } else {
                        ToastUtil.show("您的余额不满10元");
                    }
                }
                break;
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads with the indicator on return, so, for example, a card bound in
        // Zgw_BindBankActivity is reflected in the wallet state.
        loadWallet(true);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zgw_my_wallet_activity;
    }

    /**
     * Sends the token and the trimmed amount text, under the key "flprice", to the withdraw
     * endpoint. The progress indicator is shown before the login check, so every branch dismisses
     * it.
     */
    private void submitWithDraw(String amount) {
        showProgressHud("");
        if (UserSession.isLoggedIn()) {
            QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
            Map<String,String> map = new HashMap<>();
            map.put("token", UserSession.getToken2());
            map.put("flprice",amount);
            service.withDraw(map).enqueue(new Callback<BaseResBean>() {
                @Override
                public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                    dismissProgressHud();
                    // judgeResponse turns the body into a description string; only the fixed
                    // success text counts as success, and any other description is shown to the
                    // user as is.
                    String desc = QST_RetrofitApi.judgeResponse(response.body());
                    if ("请求成功".equals(desc)) {
                        dialog.dismiss();
                        ToastUtil.show("提现成功，待系统审核后，金额将自动提现到您绑定的银行卡里");
                        // Refreshes the balance without a second indicator, since the one shown
                        // for the submit was just dismissed.
                        loadWallet(false);
                    } else {
                        ToastUtil.show(QST_RetrofitApi.judgeResponse(response.body()));
                    }
                }

                @Override
                public void onFailure(Call<BaseResBean> call, Throwable t) {
                    dismissProgressHud();
                    ToastUtil.show(getString(R.string.text_network_error_toast));
                }
            });
        } else {
            dismissProgressHud();
            ToastUtil.show(getString(R.string.text_not_logged_in_toast));
        }
    }

    /**
     * indicator decides whether the progress indicator is shown; every branch dismisses it only
     * when it was shown, so silent reloads never touch it.
     */
    private void loadWallet(final boolean indicator) {
        if (indicator) {
            showProgressHud("");
        }
        if (UserSession.isLoggedIn()) {
            QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
           service.getMyWallet(UserSession.getToken2()).enqueue(new Callback<BaseResBean<Object, MyWallet>>() {
               @Override
               public void onResponse(Call<BaseResBean<Object, MyWallet>> call, Response<BaseResBean<Object, MyWallet>> response) {
                   String desc = QST_RetrofitApi.judgeResponse(response.body());
                   if ("请求成功".equals(desc)) {
                       if (indicator) {
                           dismissProgressHud();
                       }
                       // The wallet comes from the out-data part of the response body and replaces
                       // the field through showWallet.
                       showWallet(response.body().getOutdata());
                   } else {
                       if (indicator) {
                           dismissProgressHud();
                       }
                       ToastUtil.show(desc);
                   }
               }

               @Override
               public void onFailure(Call<BaseResBean<Object, MyWallet>> call, Throwable t) {
                   if (indicator) {
                       dismissProgressHud();
                   }
                   ToastUtil.show(getString(R.string.text_network_error_toast));
               }
           });
        } else {
            if (indicator) {
                dismissProgressHud();
            }
            ToastUtil.show(getString(R.string.text_not_logged_in_toast));
        }

    }

    /**
     * Replaces the stored wallet and displays its balance with a currency prefix, falling back to
     * "￥0.00" when the balance text is empty.
     */
    private void showWallet (MyWallet wallet) {
        this.wallet = wallet;
        if (StringUtil.isNotEmpty(wallet.getTxmoney())) {
            accountBalance.setText("￥"+wallet.getTxmoney());
        } else {
            accountBalance.setText("￥0.00");
        }

    }
}
