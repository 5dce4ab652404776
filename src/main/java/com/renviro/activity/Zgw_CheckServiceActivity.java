/*
 * Lets the user pick a day, month or year service package and starts an order for it. Tapping one
 * of the three package icons marks that icon alone as selected, records its price and redraws the
 * amount-due text. The confirm button calls buyServicePackage, which needs a price to have been
 * chosen. It sends the package code, price and session token through PayService, and on success
 * opens Zgw_PayActivity with the new order's id and the amount.
 */
package com.renviro.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.PayService;
import com.renviro.session.UserSession;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_CheckServiceActivity extends QSTBaseActivity {
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.iv_day)
    ImageView ivDay;
    @BindView(R.id.iv_month)
    ImageView ivMonth;
    @BindView(R.id.iv_year)
    ImageView ivYear;
    @BindView(R.id.tv_pay_num)
    TextView tvPayNum;
    @BindView(R.id.tv_pay_confirm)
    TextView tvPayConfirm;
    /**
     * Empty until a package icon is tapped. buyServicePackage treats empty as "nothing chosen".
     * onClick sets this value and the icon selection together, so a non-empty price comes with
     * exactly one selected icon.
     */
    private String selectedPrice = "";

    /**
     * Exits early with a toast when no package has been picked. Otherwise the progress HUD stays
     * up until one of the two callbacks dismisses it.
     */
    private void buyServicePackage() {
        if ("".equals(selectedPrice)) {
            ToastUtil.show("请选择服务套餐");
            return;
        }
        PayService service = QST_RetrofitApi.getDefault().create(PayService.class);
        Map<String, String> params = new HashMap<>();
        // package: 1 = day, 2 = month, 3 = year
        if (ivDay.isSelected()) {
            params.put("package", "1");
        } else if (ivMonth.isSelected()) {
            params.put("package", "2");
        } else if (ivYear.isSelected()) {
            params.put("package", "3");
        }
        params.put("sprice", selectedPrice);
        params.put("token", UserSession.getToken2());
        showProgressHud("");
        // Retrofit's enqueue delivers the callbacks on the Android main thread, so they can touch
        // views and start an activity directly.
        service.createServiceOrder(params).enqueue(new Callback<BaseResBean<Object, Map<String, String>>>() {
            @Override
            public void onResponse(Call<BaseResBean<Object, Map<String, String>>> call
                    , Response<BaseResBean<Object, Map<String, String>>> response) {
                dismissProgressHud();
                BaseResBean<Object, Map<String, String>> resBean = response.body();
                String isSus = QST_RetrofitApi.judgeResponse(resBean);
                // judgeResponse turns the body into a message string. Only this exact success
                // string counts as success, and any other string is shown to the user as it is.
                if ("请求成功".equals(isSus)) {
                    Intent intent = new Intent(Zgw_CheckServiceActivity.this, Zgw_PayActivity.class);
                    // The price is stored as a whole number, so the amount passed on is built the
                    // same way as the on-screen text. For example, the month package gives
                    // "25.00".
                    intent.putExtra("totalPrice", selectedPrice + ".00");
                    intent.putExtra("orderid", resBean.getOutdata().get("id"));
                    intent.putExtra("ordertype", "2");
                    startActivity(intent);
                } else {
                    ToastUtil.show(isSus);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<Object, Map<String, String>>> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(2131492979);
            }
        });
    }

    /**
     * Binds the annotated views, sets up the navigation bar with only the left item acting (it
     * closes the screen), and shows an initial amount of zero.
     */
    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        setNavigateBarRightItem("选择购买套餐", 2130968699, 16);
        setNavigateBarTitle(2131099738);
        setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onMiddleClick() {

            }
        });
        // The three icons are made clickable here. Their click handling is wired by the @OnClick
        // binding on onClick.
        ivDay.setEnabled(true);
        ivMonth.setEnabled(true);
        ivYear.setEnabled(true);
        // The span starts at index 4, the "￥" sign, so the currency sign and the amount are
        // colored while the label before it keeps the default color.
        SpannableString spannableString = new SpannableString("应付: ￥0.00");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(2130968626)), 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPayNum.setText(spannableString);
        // The confirm button gets a plain listener here, not an @OnClick binding, so it is not in
        // the generated binding's unbind list.
        tvPayConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyServicePackage();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return 2131296356;
    }

    /**
     * Only the three package icons reach this method, so the switch always matches one case and
     * selectedPrice is never left empty after a tap.
     */
    @OnClick({R.id.iv_day, R.id.iv_month, R.id.iv_year})
    public void onClick(View v) {
        // Clearing all three first keeps the choice exclusive, so a second tap on another package
        // moves the selection.
        ivDay.setSelected(false);
        ivMonth.setSelected(false);
        ivYear.setSelected(false);
        switch (v.getId()) {
            case R.id.iv_day:
                selectedPrice = "1";
                ivDay.setSelected(true);
                break;
            case R.id.iv_month:
                selectedPrice = "25";
                ivMonth.setSelected(true);
                break;
            case R.id.iv_year:
                selectedPrice = "200";
                ivYear.setSelected(true);
                break;
        }
        // Rebuilt on every tap with the same span rule. For example, year gives "应付: ￥200.00" with
        // "￥200.00" colored.
        SpannableString spannableString = new SpannableString("应付: ￥" + selectedPrice + ".00");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(2130968626)), 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPayNum.setText(spannableString);
    }
}
