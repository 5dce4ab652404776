/*
 * Displays one order's details and lets the user act on it. handleContentView reads the order id
 * and the overType flag from the launching intent, then starts loadOrderDetail, whose successful
 * response is drawn by showOrderDetail. showOrderDetail fills the info rows, rebuilds the product
 * list, and picks up to two action buttons and an optional countdown from the order state and
 * overType. Cancel and confirm-receipt go through showConfirmDialog and updateOrderState, which
 * reloads the detail on success; other buttons open another screen. The progressShown flag is
 * shared by both network calls, and countDownTimer is cancelled before each re-render and on
 * destroy.
 */
package com.renviro.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.obtevo.dialog.DialogHelper;
import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.bean.OrderDetailBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.views.Zgw_InputItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的订单 详情
 */
public class Zgw_OrderDetailActivity extends QSTBaseActivity {

    /**
     * Taken from the "overType" extra. In showOrderDetail, "1" selects the branch with the cancel,
     * pay, refund, return, confirm-receipt and comment buttons; any other value, including null,
     * selects the ship/audit branch. It is also passed back as "orderType" when an orders list is
     * opened on leaving.
     */
    private String overType;
    private String orderId;
    /**
     * Guards the progress HUD so it is shown once and dismissed once. updateOrderState leaves it
     * true after a successful update, so the following loadOrderDetail reuses the same HUD and
     * dismisses it when the reload answers.
     */
    private boolean progressShown = false;

    /**
     * Last order passed to showOrderDetail and null before that. The pay button reads its total
     * price, and startCountDown reads its deadline seconds.
     */
    private OrderDetailBean orderDetail;
    /**
     * At most one timer is live. It is cancelled and set to null in showOrderDetail,
     * startCountDown, its own onFinish and onDestroy.
     */
    CountDownTimer countDownTimer;
    private DialogHelper confirmDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_zgw_order_detail;
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);

        setNavigateBarRightItem("订单详情", R.color.common_c9, 16);
        setNavigateBarTitle(R.drawable.zgw_bg_navigate);

        // The order id may arrive under "id" or "orderid". A non-empty "id" wins, otherwise
        // "orderid" is used.
        if (getIntent() != null) {
            overType = getIntent().getStringExtra("overType");
            orderId = getIntent().getStringExtra("id");
            if (StringUtil.isEmpty(orderId)) {
                orderId = getIntent().getStringExtra("orderid");
            }

            loadOrderDetail();
        }

        // Runs before the asynchronous response arrives, so the deadline line starts hidden.
        // showOrderDetail shows it only for states that have a deadline.
        tvLeastTime.setVisibility(View.GONE);

        setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onLeftClick() {
                // If the activity directly below this one in ActivityStack is the orders list,
                // finishing is enough to reveal it. Otherwise a fresh orders list is started with
                // overType, so leaving always lands on a list.
                List<QSTBaseActivity> list = ActivityStack.getActivities();
                if (StringUtil.isCollectionNotEmpty(list) && list.size() > 1
                        && list.get(list.size() - 2) instanceof Zgw_MyOrdersActivity) {
                    finish();
                } else {
                    Intent intent = new Intent(Zgw_OrderDetailActivity.this, Zgw_MyOrdersActivity.class);
                    intent.putExtra("orderType", overType);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same logic as the navigation bar's left button, so hardware back and the bar behave
        // alike. finish() replaces the default back handling.
        List<QSTBaseActivity> list = ActivityStack.getActivities();
        if (StringUtil.isCollectionNotEmpty(list) && list.size() > 1
                && list.get(list.size() - 2) instanceof Zgw_MyOrdersActivity) {
            finish();
        } else {
            Intent intent = new Intent(Zgw_OrderDetailActivity.this, Zgw_MyOrdersActivity.class);
            intent.putExtra("orderType", overType);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Dispatches on the clicked button's current label rather than on its id, because
     * showOrderDetail puts different actions on either button. Cancel and confirm-receipt open a
     * dialog and return early. Refund, return, ship and audit open Zgw_UpdateOrderActivity with
     * "oprate" 1, 11, 3 and 2 respectively.
     */
    @OnClick({R.id.tv_oprate1, R.id.tv_oprate2})
    public void onclick(View v) {
        String btnText = "" + ((TextView) v).getText();
        Intent intent = new Intent();
        if ("取消订单".equals(btnText)) {
            showConfirmDialog("确认取消该订单吗?", orderId, 1);
            return;
        } else if ("付款".equals(btnText))  {
            intent.setClass(this, Zgw_PayActivity.class);
            // orderDetail is set before either button is made visible, so a clickable pay button
            // has data to read here.
            intent.putExtra("totalPrice", "" + orderDetail.getTotprice());
            intent.putExtra("orderid", orderId);
            intent.putExtra("ordertype", "1");
        } else if ("申请退款".equals(btnText) ) {
            intent.putExtra("oprate", "1");
            intent.putExtra("id", orderId);
            intent.setClass(this, Zgw_UpdateOrderActivity.class);
        } else if ("申请退货".equals(btnText)) {
            intent.putExtra("oprate", "11");
            intent.putExtra("id", orderId);
            intent.setClass(this, Zgw_UpdateOrderActivity.class);
        } else if ("确认收货".equals(btnText)) {
            showConfirmDialog("确认已收到货物吗?", orderId, 2);
            return;
        } else if ("去评价".equals(btnText)) {
            intent.putExtra("id", orderId);
            intent.setClass(this, Zgw_CommentActivity.class);
        } else if ("发货".equals(btnText)) {
            intent.putExtra("oprate", "3");
            intent.putExtra("id", orderId);
            intent.setClass(this, Zgw_UpdateOrderActivity.class);
        } else if ("审核".equals(btnText)) {
            intent.putExtra("oprate", "2");
            intent.putExtra("id", orderId);
            intent.setClass(this, Zgw_UpdateOrderActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Fetches the order by orderId and the session token and shows the HUD unless a chained call
     * already shows it. It is called at startup, after a successful state update and when a
     * countdown ends. A successful response goes to showOrderDetail; anything else is shown as a
     * toast.
     */
    private void loadOrderDetail() {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        Call<BaseResBean<Object, OrderDetailBean>> call = service.getOrderDetail(orderId, UserSession.getToken2());
        if (!progressShown) {
            showProgressHud("");
            progressShown = true;
        }
        call.enqueue(new Callback<BaseResBean<Object, OrderDetailBean>>() {
            @Override
            public void onFailure(Call<BaseResBean<Object, OrderDetailBean>> call, Throwable throwable) {
                if (progressShown) {
                    dismissProgressHud();
                    progressShown = false;
                }

                ToastUtil.show(R.string.network_failed);
            }

            @Override
            public void onResponse(Call<BaseResBean<Object, OrderDetailBean>> call, Response<BaseResBean<Object, OrderDetailBean>> response) {
                if (progressShown) {
                    dismissProgressHud();
                    progressShown = false;
                }

                BaseResBean<Object, OrderDetailBean> bean = response.body();
                String msg = QST_RetrofitApi.judgeResponse(bean);
                // judgeResponse turns the body into a message string. Only the exact success text
                // leads to rendering, and any other text is shown to the user as-is.
                if ("请求成功".equals(msg)) {
                    // This local shadows the field; showOrderDetail stores it into the field
                    // itself.
                    OrderDetailBean orderDetail = bean.getOutdata();
                    showOrderDetail(orderDetail);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Filled by ButterKnife.bind in handleContentView, which runs before loadOrderDetail is
     * started, so the views exist when callbacks use them.
     */
    @BindView(R.id.ll_comscontainer)
    LinearLayout llComsContainer; //商品容器

    @BindView(R.id.tv_oprate1)
    TextView tvOprate1;
    @BindView(R.id.tv_oprate2)
    TextView tvOprate2;
    @BindView(R.id.tv_limittime)
    TextView tvLeastTime;

    @BindView(R.id.input_num_state)
    Zgw_InputItemView inputNumState;  //订单编号 - 状态
    @BindView(R.id.ll_address_layout)
    LinearLayout llAddressLayout;  //地址栏
    @BindView(R.id.tv_addressinfo)
    TextView tvAddressInfo;  //收货地址
    @BindView(R.id.input_deliver)
    Zgw_InputItemView inputDeliver;  //发货时间
    @BindView(R.id.input_freight)
    Zgw_InputItemView inputFreight;  //运费
    @BindView(R.id.input_dis_amount)
    Zgw_InputItemView inputDisAmount;  //优惠金额
    @BindView(R.id.input_pay_amount)
    Zgw_InputItemView inputPayAmount;  //实付金额
    @BindView(R.id.input_payfun)
    Zgw_InputItemView inputPayfun;  //支付方式
    @BindView(R.id.input_bill)
    Zgw_InputItemView inputBill;  //发票
    @BindView(R.id.tv_bill_info)
    TextView tvBillInfo;  //发票信息

    @BindView(R.id.ll_message)
    LinearLayout llMessage;  //留言
    @BindView(R.id.tv_message_content)
    TextView tvMessageContent;

    @BindView(R.id.tv_oprate_times)
    TextView tvOprateTimes;  //订单物流信息

    @BindView(R.id.tv_total)
    TextView tvTotal;  //共计N件商品 总价

    /**
     * Redraws the whole screen from one response and can run again on every reload. The order is:
     * reset buttons and timer, choose actions and deadline, fill the info rows, then rebuild the
     * product rows and the total.
     */
    public void showOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;

        //取消、支付、申请退款、申请退货、确认收货、去评价
        tvOprate1.setText("");
        // Clears the labels from any earlier render; the visibility calls further down hide any
        // button whose label stays empty.
        tvOprate2.setText("");
        tvOprate1.setVisibility(View.GONE);
        tvOprate2.setVisibility(View.GONE);

        // A reload while a countdown runs must not leave two timers updating the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            tvLeastTime.setVisibility(View.GONE);
        }

        // With overType "1": state 1 offers cancel and pay with a payment deadline, and state 2
        // offers refund, or return when buytype is "2". State 3 offers refund/return plus
        // confirm-receipt with a delivery deadline, and state 4 offers comment. Other states leave
        // both buttons hidden.
        if ("1".equals(overType)) {
            if ("1".equals(orderDetail.getOrstate())) {
                tvOprate1.setText("取消订单");
                tvOprate2.setText("付款");
                // The text is set at once so the line is not blank before the first tick. The
                // value is seconds: for example, "3725" formats as 1时2分5秒.
                tvLeastTime.setText("剩余" + formatTime(Integer.parseInt(orderDetail.getPaymentime()))
                        + ",该订单自动关闭");
                tvLeastTime.setVisibility(View.VISIBLE);

                tvOprate1.setVisibility(StringUtil.isEmpty("" + tvOprate1.getText())? View.GONE: View.VISIBLE);
                tvOprate2.setVisibility(StringUtil.isEmpty("" + tvOprate2.getText())? View.GONE: View.VISIBLE);
                startCountDown(true);
            } else if ("2".equals(orderDetail.getOrstate())) {
                tvOprate2.setText("申请退款");
                if ("2".equals(orderDetail.getBuytype())) { //货到付款，申请退货
                    tvOprate2.setText("申请退货");
                }
                tvOprate1.setVisibility(StringUtil.isEmpty("" + tvOprate1.getText())? View.GONE: View.VISIBLE);
                tvOprate2.setVisibility(StringUtil.isEmpty("" + tvOprate2.getText())? View.GONE: View.VISIBLE);
            } else if ("3".equals(orderDetail.getOrstate())) {
                tvOprate1.setText("申请退款");
                tvOprate2.setText("确认收货");
                if ("2".equals(orderDetail.getBuytype())) { //货到付款，申请退货
                    tvOprate1.setText("申请退货");
                }

                tvLeastTime.setText("剩余" + formatTime(Integer.parseInt(orderDetail.getDeliverytime()))
                        + ",系统将自动确认收货");
                tvLeastTime.setVisibility(View.VISIBLE);
                tvOprate1.setVisibility(StringUtil.isEmpty("" + tvOprate1.getText())? View.GONE: View.VISIBLE);
                tvOprate2.setVisibility(StringUtil.isEmpty("" + tvOprate2.getText())? View.GONE: View.VISIBLE);
                startCountDown(false);
            } else if ("4".equals(orderDetail.getOrstate())) {
                tvOprate2.setText("去评价");
                tvOprate1.setVisibility(StringUtil.isEmpty("" + tvOprate1.getText())? View.GONE: View.VISIBLE);
                tvOprate2.setVisibility(StringUtil.isEmpty("" + tvOprate2.getText())? View.GONE: View.VISIBLE);
            }
        } else {
            // Other overType: state 1 and state 3 show only a countdown, state 2 offers ship, and
            // state 6 offers audit.
            if ("1".equals(orderDetail.getOrstate())) {
                tvLeastTime.setText("剩余" + formatTime(Integer.parseInt(orderDetail.getPaymentime()))
                        + ",该订单自动关闭");
                tvLeastTime.setVisibility(View.VISIBLE);
                startCountDown(true);
            } else if ("2".equals(orderDetail.getOrstate())) {
                tvOprate2.setText("发货");
            } else if ("3".equals(orderDetail.getOrstate())) {
                tvLeastTime.setText("剩余" + formatTime(Integer.parseInt(orderDetail.getDeliverytime()))
                        + ",系统将自动确认收货");
                tvLeastTime.setVisibility(View.VISIBLE);
                startCountDown(false);
            } else if ("6".equals(orderDetail.getOrstate())) {
                tvOprate2.setText("审核");
            }

            tvOprate1.setVisibility(StringUtil.isEmpty("" + tvOprate1.getText())? View.GONE: View.VISIBLE);
            tvOprate2.setVisibility(StringUtil.isEmpty("" + tvOprate2.getText())? View.GONE: View.VISIBLE);
        }

        //发货时间 comtype = 2 才有
        if (StringUtil.isCollectionNotEmpty(orderDetail.getChild())
                && "2".equals(orderDetail.getChild().get(0).get("comtype"))) {
            inputDeliver.setRowWithoutArrow("发货时间", orderDetail.getChild().get(0).get("bespoke") + "天后", null);
            inputDeliver.hintText.setTextColor(getResources().getColor(R.color.common_c7));
            inputDeliver.hintText.setHintTextColor(getResources().getColor(R.color.common_c7));
            inputDeliver.setVisibility(View.VISIBLE);
        }

        //订单编号 - 状态
        String orderState = orderDetail.getOrstateS();
        if ("4".equals(orderDetail.getOrstate())|| "5".equals(orderDetail.getOrstate())) {
            orderState = "交易成功";
        }

        int colorResId;
        if ("交易成功".equals(orderState)) {
            colorResId = R.color.common_c15;
        } else if ("已退货".equals(orderState) || "已退款".equals(orderState)
                || "交易关闭".equals(orderState)) {
            colorResId = R.color.common_c8;
        } else {
            colorResId = R.color.common_c4;
        }

        inputNumState.setRowWithoutArrow("订单编号:" + orderDetail.getOrdercode(), orderState, null);
        inputNumState.hintText.setTextColor(getResources().getColor(colorResId));
        inputNumState.hintText.setHintTextColor(getResources().getColor(colorResId));

        //收货地址 header
        tvAddressInfo.setText(orderDetail.getDeliver() + "  " + orderDetail.getDelivertel()
                + "\n" + orderDetail.getAddress());

        //运费
        String frightType = orderDetail.getFreighttype();
        // freighttype "1" means free shipping, "2" means freight paid on delivery, and "3" shows
        // the freight amount. Other values leave the row text unchanged, and the product loop can
        // still override it.
        if ("1".equals(frightType)) {
            inputFreight.setRowWithoutArrow("运费", "包邮", null);
        } else if ("2".equals(frightType)) {
            inputFreight.setRowWithoutArrow("运费", "货到付运费", null);
        } else if ("3".equals(frightType)) {
            inputFreight.setRowWithoutArrow("运费", "￥" + orderDetail.getFreight(), null);
        }
        inputFreight.hintText.setTextColor(getResources().getColor(R.color.common_c4));
        inputFreight.hintText.setHintTextColor(getResources().getColor(R.color.common_c4));


        //优惠金额
        inputDisAmount.setVisibility(("1".equals(orderDetail.getPreferential()))? View.GONE: View.VISIBLE);//没有优惠隐藏优惠金额条目
        if ("1".equals(orderDetail.getPreferential())) {
            inputDisAmount.setRowWithoutArrow("优惠金额", "无", null);
        } else {
            inputDisAmount.setRowWithoutArrow("优惠金额", "-￥" + orderDetail.getPreferprice(), null);
        }
        inputDisAmount.hintText.setTextColor(getResources().getColor(R.color.common_c4));
        inputDisAmount.hintText.setHintTextColor(getResources().getColor(R.color.common_c4));


        //实付金额
        inputPayAmount.setRowWithoutArrow("实付金额", "￥0.00", null);
        inputPayAmount.hintText.setTextColor(getResources().getColor(R.color.common_c4));
        inputPayAmount.hintText.setHintTextColor(getResources().getColor(R.color.common_c4));

        //支付方式 购买方式 1-在线支付 2-货到付款
        String payfuntion =  "1".equals(orderDetail.getBuytype())? "在线支付": "货到付款";
        inputPayfun.setRowWithoutArrow("支付方式", payfuntion, null);
        inputPayfun.hintText.setTextColor(getResources().getColor(R.color.common_c4));
        inputPayfun.hintText.setHintTextColor(getResources().getColor(R.color.common_c4));

        //发票
        String bill = "1".equals(orderDetail.getBilled())? "不开发票":
                ("2".equals(orderDetail.getBilled())? "个人": "公司");
        inputBill.setRowWithoutArrow("发票", bill, null);
        if ("3".equals(orderDetail.getBilled())) {
            tvBillInfo.setVisibility(View.VISIBLE);
            tvBillInfo.setText("公司名称:" + orderDetail.getCompany()
                    + "  纳税号:" + orderDetail.getDuty()
                    + "  联系人:" + orderDetail.getLinkman()
                    + "  联系方式:" + orderDetail.getLinktel()
                    + "  邮寄地址:" + orderDetail.getMailaddress());
        }
        inputBill.hintText.setTextColor(getResources().getColor(R.color.common_c4));
        inputBill.hintText.setHintTextColor(getResources().getColor(R.color.common_c4));

        //留言
        llMessage.setVisibility(View.VISIBLE);
        tvMessageContent.setText(orderDetail.getMessage());

        // The message section stays visible; only its text view hides when the message is empty.
        tvMessageContent.setVisibility(StringUtil.isEmpty(orderDetail.getMessage())? View.GONE: View.VISIBLE);
        //订单物流信息
        tvOprateTimes.setText(orderDetail.getLogisticS());

        //商品容器
        double totalMoney = 0;
        int totalNum = 0;
        // Removes the rows of an earlier render so a reload does not duplicate products.
        llComsContainer.removeAllViews();
        for (int i = 0; StringUtil.isCollectionNotEmpty(orderDetail.getChild())
                && i < orderDetail.getChild().size(); i++) {
            Map<String, String> item = orderDetail.getChild().get(i);

            View view = View.inflate(this, R.layout.zgw_order_com_item, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.iv_productcover);
            TextView tvProdName = (TextView) view.findViewById(R.id.tv_prodname);
            TextView tvProdAttr = (TextView) view.findViewById(R.id.tv_prodattr);
            TextView tvProdCount = (TextView) view.findViewById(R.id.tv_prodcount);
            TextView tvProdPrice = (TextView) view.findViewById(R.id.tv_prodprice);

            tvProdName.setText(item.get("warename"));
            tvProdAttr.setText(StringUtil.isEmpty(item.get("prodattr"))? "": "商品属性:" + item.get("prodattr"));
            tvProdPrice.setText("￥" + item.get("univalent"));
            tvProdCount.setText("x" + item.get("prodcount"));

            // The cover path is appended to a fixed base address. The loading drawable is used
            // both as placeholder and as the error image.
            RequestCreator imageRequest = Picasso.with(imageView.getContext()).load("http://www.shop.example/" + item.get("warecover"));
            imageRequest.placeholder(R.drawable.zgw_bg_normal_loading);
            imageRequest.error(R.drawable.zgw_bg_normal_loading);
            imageRequest.into(imageView);

            // The compound assignment converts the double sum back to int.
            totalNum += Double.parseDouble(item.get("prodcount"));
            totalMoney += Double.parseDouble(item.get("prodcount")) * Double.parseDouble(item.get("univalent"));

            // A comtype "3" product sets the freight row to freight on delivery. Both branches
            // show totprice as the paid amount.
            if ("3".equals(item.get("comtype"))) { //剩货专区
                inputFreight.setRowWithoutArrow("运费", "货到付运费", null);
                inputPayAmount.setRowWithoutArrow("实付金额", "￥" + orderDetail.getTotprice(), null);
            } else {
                inputPayAmount.setRowWithoutArrow("实付金额", "￥" + orderDetail.getTotprice(), null);
            }

            // Opens the product behind the row. comtype "3" goes to the surplus detail screen
            // without overType. Otherwise the product detail screen gets overType "2" for comtype
            // "1", "3" for comtype "2" and "4" for any other.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String comType = item.get("comtype");
                    Intent intent = new Intent();
                    intent.setClass(ActivityStack.getAppContext(), "3".equals(comType)?
                            Zgw_SurplusDetailActivity.class: Zgw_ProductDetailActivity.class);

                    intent.putExtra("id", item.get("prodid"));
                    if (!"3".equals(comType)) {
                        String overType= "1".equals(comType)? "2": ("2".equals(comType)? "3": "4");
                        intent.putExtra("overType", overType);
                    }

                    startActivity(intent);
                }
            });

            llComsContainer.addView(view);
        }

        //共计N件商品 总价
        setColoredText(tvTotal, "￥" + String.format("%.2f", totalMoney), "共计" + totalNum + "件商品 总价:");
    }

    /**
     * Builds a new DialogHelper on each call and replaces the field. Cancel just closes the
     * dialog. Confirm closes it, then sends ordtype "1" when type is 1 and "2" for any other type.
     */
    private void showConfirmDialog(String msg, final String orderId, final int type) {
        confirmDialog = new DialogHelper(this);
        View view = confirmDialog.inflateDialogView(false, R.layout.zgw_dialog_confirm, Gravity.CENTER,
                55, 0, 55, 0);

        TextView tvContent = (TextView) view.findViewById(R.id.tv_dia_content);
        tvContent.setText(msg);

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_dia_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_dia_confirm);
        tvConfirm.setText("确定");

        confirmDialog.showDialog(view);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissDialog();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissDialog();
                //取消订单，确认收货
                updateOrderState(type == 1? "1": "2", orderId);
            }
        });
    }

    /**
     * Posts the order id, ordtype, token, and empty reason and lognum fields. On success the HUD
     * stays up and loadOrderDetail redraws the screen with the new state. On a failed call or a
     * non-success message, the HUD is dismissed and the message is toasted.
     */
    private void updateOrderState(String type, String orderId) {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("ordtype", type);
        params.put("token", UserSession.getToken2());
        params.put("reason", "");
        params.put("lognum", "");
        Call<BaseResBean> call = service.updateOrderState(params);

        if (!progressShown) {
            showProgressHud("");
            progressShown = true;
        }

        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onFailure(Call<BaseResBean> call, Throwable throwable) {
                if (progressShown) {
                    dismissProgressHud();
                    progressShown = false;
                }

                ToastUtil.show(R.string.network_failed);
            }

            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                BaseResBean bean = response.body();
                String msg = QST_RetrofitApi.judgeResponse(bean);
                if ("请求成功".equals(msg)) {
                    loadOrderDetail();
                } else {
                    if (progressShown) {
                        dismissProgressHud();
                        progressShown = false;
                    }

                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Recursively splits seconds into the largest fitting unit plus the remainder. For example,
     * 90061 gives 1天, then 3661 gives 1时, then 61 gives 1分1秒, for a result of 1天1时1分1秒.
     */
    private String formatTime(long remainTime) {

        if (remainTime < 60) {
            return remainTime  + "秒";

        } else if (remainTime < 60 * 60) {
            return remainTime / 60 + "分" + formatTime(remainTime % 60);

        } else if (remainTime < 60 * 60 * 24) {
            return remainTime / 60 / 60 + "时" + formatTime(remainTime % 3600);

        } else {
            return remainTime / 60 / 60 / 24 + "天" + formatTime(remainTime % (24 * 3600));
        }
    }

    /**
     * payNot true counts down the payment deadline (paymentime); false counts down automatic
     * receipt confirmation (deliverytime). Non-numeric or "0" values start no timer. The seconds
     * are turned into milliseconds and the label updates once per second.
     */
    private void startCountDown(final boolean payNot) {
        if (orderDetail != null) {

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            String leastTime = payNot ? orderDetail.getPaymentime() : orderDetail.getDeliverytime();
            if (StringUtil.isNumeric(leastTime) && !leastTime.equals("0")) {
                long time = Long.parseLong(leastTime);
                long mMillisInFuture = time * 1000;
                long mCountdownInterval = 1000;
                // Skips a timer shorter than one tick.
                if (mMillisInFuture < mCountdownInterval) {
                    return;
                }
                countDownTimer = new CountDownTimer(mMillisInFuture, mCountdownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvLeastTime.setVisibility(View.VISIBLE);
                        tvLeastTime.setText("剩余" + formatTime(millisUntilFinished / 1000) + (payNot ? ",该订单自动关闭" : ",系统将自动确认收货"));
                    }

                    @Override
                    public void onFinish() {
                        // Clears the field before reloading, so the following showOrderDetail and
                        // startCountDown start from no timer. The reload picks up whatever state
                        // the server moved the order to.
                        tvLeastTime.setText("超时取消");
                        tvLeastTime.setVisibility(View.GONE);
                        countDownTimer.cancel();
                        countDownTimer = null;
                        loadOrderDetail();
                    }
                }.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that onTick and onFinish no longer touch views or start a reload
        // after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Joins the prefix text_1 and the amount text, and colours from the end of the prefix to the
     * end of the string. The span is exclusive at both ends, so text inserted at either edge does
     * not take the colour.
     */
    private void setColoredText(TextView tvTotal,String text,String text_1) {
        SpannableString ss = new SpannableString(text_1+text);
        ForegroundColorSpan span = new ForegroundColorSpan(
        getResources().getColor(R.color.common_c4));
        ss.setSpan(span, text_1.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotal.setText(ss);
    }

}
