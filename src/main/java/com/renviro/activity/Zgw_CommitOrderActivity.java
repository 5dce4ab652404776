/*
 * Turns the cart items passed in the launching Intent into an order-confirmation screen, grouping
 * them by seller into one item view per seller, and submits them as a single order.
 * handleContentView reads the extras, builds the item views through setupOrderItems, then starts
 * the default-address and coupon requests. subtotal holds the sum of the item views' product
 * prices. totalPrice is rebuilt from subtotal plus each view's freight minus the selected coupon
 * whenever freight arrives or a coupon is picked, and is shown as 0.01 when it is not positive.
 * The invoice panel edits one item view at a time, held in rlBillLayout's tag, and submitOrder
 * sends one parameter map per item view.
 */
package com.renviro.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.dornenia.framework.view.dialog.AlertView;
import com.renviro.R;
import com.renviro.bean.AddressBean;
import com.renviro.bean.CommitOrderResultBean;
import com.renviro.bean.CouponBean;
import com.renviro.bean.FreightBean;
import com.renviro.bean.ShopCarBean;
import com.renviro.constant.OrderLabels;
import com.renviro.fragment.Zgw_ShoppingCarFragment;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.views.Zgw_CommitOrderItemView;
import com.renviro.views.Zgw_InputItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  填写订单，提交订单
 */
public class Zgw_CommitOrderActivity extends QSTBaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {


    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;

    /**
     * Holds only Zgw_CommitOrderItemView children, one per seller group. The freight, coupon,
     * validation and submit loops cast every child to that type, so any other kind of child view
     * here would throw ClassCastException.
     */
    @BindView(R.id.layout_product)
    LinearLayout layoutProductContainer;
    /**
     * Coupon row. Its hintText shows the chosen coupon's price with a minus sign, an empty string
     * when coupons exist but none is chosen, or 无 when none came back.
     */
    @BindView(R.id.input_dis_amount)
    Zgw_InputItemView inputDisAmount;
    /**
     * Payment row. The text of its hintText is the only record of the chosen method: validateInput
     * requires it to be non-empty, and the submit response tests it to pick the next screen.
     */
    @BindView(R.id.input_payfunc)
    Zgw_InputItemView inputPayFunc;
    /**
     * Shows the payable amount, always written through setColoredText with a prefix and a
     * two-decimal figure.
     */
    @BindView(R.id.tv_pay_number)
    TextView tvPayNumber;
    @BindView(R.id.tv_pay_confirm)
    TextView tvPayConfirm;
    @BindView(R.id.tv_addressinfo)
    TextView tvAddressInfo;

    /**
     * Invoice panel widgets. Every item view shares them: the item view's listener loads them from
     * the view, and the commit button saves them into the view stored as rlBillLayout's tag.
     */
    @BindView(R.id.iv_bill_close) ImageView ivBillClose;
    @BindView(R.id.et_bill_commname) EditText etBillCommName;
    @BindView(R.id.et_bill_code) EditText etBillCommCode;
    @BindView(R.id.tv_bill_content) TextView tvBillContent;
    @BindView(R.id.et_bill_linkman) EditText etBillLinkman;
    @BindView(R.id.et_bill_linktel) EditText etBillLinktel;
    @BindView(R.id.et_bill_mailaddress) EditText etBillMailaddress;
    @BindView(R.id.tv_bill_commit) TextView tvBillCommit;
    @BindView(R.id.rl_bill_layout) RelativeLayout rlBillLayout;
    @BindView(R.id.rg_billopen_or_not) RadioGroup rgBillOpenOrNot;
    @BindView(R.id.rg_billtype) RadioGroup rgBillType;
    @BindView(R.id.ll_bill_container) LinearLayout llBillContainer;

    /**
     * Holds the most recently built action sheet. The item callbacks dismiss it through this
     * field, so each show method reassigns it before showing.
     */
    private AlertView actionSheet = null;

    /**
     * Sum of getTotalProductPrice over all item views, set once in setupOrderItems. Every later
     * recomputation of totalPrice restarts from this value instead of adjusting the old total.
     */
    double subtotal;
    /**
     * It can drop to zero or below after a coupon. The display and the value passed on after
     * submitting then use 0.01.
     */
    private double totalPrice = 0d;//应付总金额

    /**
     * Read from the Intent extra shopCarBean. setupOrderItems sorts this list in place before
     * grouping it.
     */
    private ArrayList<ShopCarBean> shopCarBeans = null;
    /**
     * Sent as the shoppid order parameter. The shoppid Intent extra replaces it and is null when
     * that extra is absent.
     */
    private String shopId = "0";

    /**
     * Binds the views, sets the title and the right-hand bar item, and reads the cart extras. It
     * builds the item views before starting the address and coupon requests, because the freight
     * callback walks layoutProductContainer's children and needs subtotal to be set already.
     */
    @Override
    public void handleContentView(View rootView) {
        super.handleContentView(rootView);
        ButterKnife.bind(this);
        setNavigateBarTitle(R.string.write_order);

        setNavigateBarRightItem("订单详情", R.color.commtextblue, 16);

        if (getIntent() != null){
            shopCarBeans = getIntent().getParcelableArrayListExtra("shopCarBean");
            shopId = getIntent().getStringExtra("shoppid");
        }

        // The left button closes the screen; the middle and right callbacks do nothing.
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


        setupOrderItems();

        loadDefaultAddress();
        loadCoupons();
    }

    /**
     * Handles the two pickers. Request code 5377 returns an address in the extra address, and 5378
     * returns a coupon in the extra coupon. Any result other than RESULT_OK leaves the screen
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //设置地址或者优惠券返回
        if (resultCode == RESULT_OK){
            if (requestCode == 5377){
                AddressBean addressBean = data.getParcelableExtra("address");
                // Storing null clears the selection, so validateInput blocks submission until
                // another address is chosen.
                selectedAddress = addressBean;
                if (addressBean == null){
                    tvAddressInfo.setText("请选择收货地址");
                    return;
                }
                //加载运费信息
                loadFreight(addressBean);
                // The address text is set right away. The payable amount changes only when the
                // loadFreight request above answers.
                tvAddressInfo.setText(addressBean.getVname() + "  " + addressBean.getTel() + "\n" +  addressBean.getProvince() + addressBean.getCity() + addressBean.getAddress());
            } else if (requestCode == 5378){
                CouponBean couponBean = data.getParcelableExtra("coupon");
                selectedCoupon = couponBean;
                // getCouponprice is a string. It is shown as is here and parsed as a double for
                // the total below.
                inputDisAmount.hintText.setText("-￥"+couponBean.getCouponprice());

                //重新计算应付
                totalPrice = subtotal;
                // The total is rebuilt from subtotal, so a second coupon replaces the first
                // instead of stacking. For example, subtotal 100, freights 8 and 0, and coupon 20
                // give 100 + 8 + 0 - 20 = 88.
                for(int i = 0; i < layoutProductContainer.getChildCount();i++){
                    Zgw_CommitOrderItemView commitOrderItemView = (Zgw_CommitOrderItemView) layoutProductContainer.getChildAt(i);

                    totalPrice = totalPrice + commitOrderItemView.getFreight();
                }
                totalPrice = totalPrice - Double.parseDouble(couponBean.getCouponprice());
                // Formats to two decimals. A total of zero or less, such as subtotal 10 with a
                // coupon of 15, is shown as 0.01.
                setColoredText(tvPayNumber, "￥"+String.format("%.2f",totalPrice > 0 ? totalPrice : 0.01d), "应付: ");
            }
        }
    }

    /**
     *  初始订单项
     */
    private void setupOrderItems() {
        // Row labels and an amount of 0.00 are set before any item view exists, so the screen
        // shows them until the totals below are computed.
        inputDisAmount.setTitleAndHint("优惠金额", "", null);
        inputDisAmount.hintText.setTextColor(getResources().getColor(R.color.commcolor));
        inputDisAmount.hintText.setHintTextColor(getResources().getColor(R.color.commcolor));
        inputPayFunc.setTitleAndHint("支付方式", "", null);
        setColoredText(tvPayNumber, "￥0.00", "应付: ");
        //对商品根据商家编号id排序，使同一个商家的商品相邻
        if (StringUtil.isCollectionNotEmpty(shopCarBeans)){
            if (shopCarBeans.size() > 1){
                // Sorts in place, comparing each getSailuserid parsed as a double. An id that does
                // not parse throws NumberFormatException here. The grouping loop below relies only
                // on equal ids ending up next to each other.
                Collections.sort(shopCarBeans, new Comparator<ShopCarBean>() {
                    @Override
                    public int compare(ShopCarBean shopCarBean, ShopCarBean t1) {
                        double id1 = Double.parseDouble(shopCarBean.getSailuserid());
                        double id2 = Double.parseDouble(t1.getSailuserid());
                        return (int)(id1 > id2 ? 1 : id1 - id2);
                    }

                });
            }
        }

        // 对所有的商品按sailuserid进行分组
        List<ShopCarBean> groupBeans = new ArrayList<>();
        // Walks the sorted list once while groupBeans collects the current run of items that share
        // a sailuserid. When an id differs from its predecessor's, the finished run becomes an
        // item view and a new run starts with that item. For example, ids A, A, B give two views,
        // holding two items and one item. A null or empty list skips the loop, leaving no views
        // and a subtotal of 0.
        for (int i = 0; StringUtil.isCollectionNotEmpty(shopCarBeans) && i < shopCarBeans.size();i++){
            if (i > 0){
                if (shopCarBeans.get(i).getSailuserid().equals(shopCarBeans.get(i - 1).getSailuserid())){
                    groupBeans.add(shopCarBeans.get(i));
                } else {
                    // Each item view gets its own listener, capturing the final itemView. The
                    // listener copies that view's saved invoice fields into the shared panel and
                    // tags the panel with the view, so the panel's later saves and radio changes
                    // go to this view.
                    final Zgw_CommitOrderItemView itemView = new Zgw_CommitOrderItemView(this);
                    itemView.bindShopCars(groupBeans, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            //设置事件
                            etBillCommName.setText(itemView.invoiceCompany);//填写之前的
                            etBillCommCode.setText(itemView.taxpayerNo);
                            tvBillContent.setText(itemView.invoiceContent);
                            etBillLinkman.setText(itemView.contactName);
                            etBillLinktel.setText(itemView.contactPhone);
                            etBillMailaddress.setText(itemView.mailAddress);

                            // The first radio child means an invoice is wanted and the second
                            // means none. The type group is set only when invoiceSpecial is
                            // non-null, with its first child standing for true. These checks run
                            // before setTag, so onCheckedChanged still sees the previous tag.
                            rgBillOpenOrNot.check(rgBillOpenOrNot.getChildAt(itemView.needInvoice ? 0 : 1).getId());
                            if (itemView.invoiceSpecial != null)
                                rgBillType.check(rgBillType.getChildAt(itemView.invoiceSpecial ? 0 : 1).getId());

                            rlBillLayout.setVisibility(View.VISIBLE);
                            rlBillLayout.setTag(itemView);
                        }
                    });
                    // Adds this finished group's product price to the running total that becomes
                    // subtotal.
                    totalPrice += itemView.getTotalProductPrice();
                    layoutProductContainer.addView(itemView);
                    // Creating a new list leaves the list object already handed to bindShopCars
                    // untouched.
                    groupBeans = new ArrayList<>();//清空之前的集合
                    groupBeans.add(shopCarBeans.get(i));

                }
            } else {
                groupBeans.add(shopCarBeans.get(i));
            }

            // Flushes the run on the last index. This also covers a one-item list, whose only item
            // was added by the else branch above.
            if (i == shopCarBeans.size() - 1){
                // Builds the same listener as the one for finished runs, with the same order of
                // checks before setTag.
                final Zgw_CommitOrderItemView itemView = new Zgw_CommitOrderItemView(this);
                itemView.bindShopCars(groupBeans, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //设置事件
                        etBillCommName.setText(itemView.invoiceCompany);//填写之前的
                        etBillCommCode.setText(itemView.taxpayerNo);
                        tvBillContent.setText(itemView.invoiceContent);
                        etBillLinkman.setText(itemView.contactName);
                        etBillLinktel.setText(itemView.contactPhone);
                        etBillMailaddress.setText(itemView.mailAddress);

                        rgBillOpenOrNot.check(rgBillOpenOrNot.getChildAt(itemView.needInvoice ? 0 : 1).getId());
                        if (itemView.invoiceSpecial != null)
                            rgBillType.check(rgBillType.getChildAt(itemView.invoiceSpecial ? 0 : 1).getId());

                        rlBillLayout.setVisibility(View.VISIBLE);
                        rlBillLayout.setTag(itemView);

                    }
                });
                totalPrice += itemView.getTotalProductPrice();
                layoutProductContainer.addView(itemView);
            }
        }
        // subtotal holds product prices only. loadFreight adds freight later, once an address is
        // known.
        subtotal = totalPrice;//计算小计

        //计算优惠券被选择
        if (selectedCoupon != null){
            // Subtracts a coupon that is already chosen. Freight is not included at this point.
            totalPrice = subtotal - Double.parseDouble(selectedCoupon.getCouponprice());
        }


        // Listeners are attached before the default check below, so that check can reach
        // onCheckedChanged, which returns at once because no item view is tagged yet.
        rgBillOpenOrNot.setOnCheckedChangeListener(this);
        rgBillType.setOnCheckedChangeListener(this);
        //默认不开发票
        rgBillOpenOrNot.check(rgBillOpenOrNot.getChildAt(1).getId());
        // Shows the subtotal, less any coupon, with the same 0.01 floor used everywhere else.
        setColoredText(tvPayNumber, "￥"+String.format("%.2f",totalPrice > 0 ? totalPrice : 0.01d), "应付: ");
    }
    /**
     * Single handler for the address, coupon, payment, submit and invoice-panel taps. The two
     * pickers are started for results handled in onActivityResult. Closing the panel clears its
     * tag without saving. The commit button saves into the tagged item view through updateInvoice.
     * A tap on the panel background does nothing.
     */
    @Override
    @OnClick({R.id.layout_address, R.id.input_dis_amount, R.id.input_payfunc, R.id.tv_pay_confirm,
            R.id.iv_bill_close, R.id.tv_bill_content, R.id.tv_bill_commit, R.id.rl_bill_layout})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.layoutAddress:
                Intent intent = new Intent(Zgw_CommitOrderActivity.this, Zgw_MyAddressActivity.class);
                intent.putExtra("isSelectAddress", true);
                // Passes the current address under selectAddress only when one has been chosen.
                if (selectedAddress != null)
                    intent.putExtra("selectAddress", selectedAddress);//选择地址
                startActivityForResult(intent, 5377);
                break;
            //设置优惠券
            case R.id.inputDisAmount:
                Intent couponIntent = new Intent(Zgw_CommitOrderActivity.this, Zgw_MyCouponActivity.class);
                couponIntent.putExtra("isSelectCoupon", true);
                startActivityForResult(couponIntent, 5378);
                break;
            case R.id.inputPayFunc:
                //设置支付方式
                showPayMethodSheet();
                break;
            case R.id.tvPayConfirm:
                //提交订单
                submitOrder();
                break;
            //发票上的事件
            case R.id.ivBillClose:
                rlBillLayout.setVisibility(View.GONE);
                rlBillLayout.setTag(null);
                break;
            case R.id.tvBillContent:
                //选择发票内容
                showInvoiceSheet();
                break;
            case R.id.tvBillCommit:
                // The tag is the item view whose listener opened the panel. The close button and a
                // successful save set it back to null.
                updateInvoice((Zgw_CommitOrderItemView)rlBillLayout.getTag());//修改的商品项
                break;
            case R.id.rlBillLayout:
                break;
        }
    }

    /**
     *  修改发票
     */
    private void updateInvoice(Zgw_CommitOrderItemView itemView) {
        // No invoice: the row shows 不开发票 and the panel closes. The tag is cleared, and the previously
        // entered fields are not cleared. This return also comes before the invoiceSpecial checks
        // below, which would be null in this state.
        if (itemView.needInvoice == Boolean.FALSE){
            itemView.invoiceItem.hintText.setText("不开发票");
            rlBillLayout.setVisibility(View.GONE);
            rlBillLayout.setTag(null);
            return;
        }
        // All fields are copied into the item view before any check, so partial input stays on the
        // view and appears again the next time its panel opens.
        itemView.invoiceCompany = "" + etBillCommName.getText();
        itemView.taxpayerNo = "" + etBillCommCode.getText();
        itemView.invoiceContent = "" + tvBillContent.getText();
        itemView.contactName = "" + etBillLinkman.getText();
        itemView.contactPhone = "" + etBillLinktel.getText();
        itemView.mailAddress = "" + etBillMailaddress.getText();
        // Checks run in order and stop at the first empty field with a toast, leaving the panel
        // open. The message for the first field depends on invoiceSpecial, and true selects the
        // name prompt.
        if (StringUtil.isEmpty("" + etBillCommName.getText())){
            ToastUtil.show(itemView.invoiceSpecial ? "请填写姓名" : "请填写企业名称");
            return;
        }
        if (StringUtil.isEmpty("" + tvBillContent.getText())){
            ToastUtil.show("请选择发票内容");
            return;
        }

        if (StringUtil.isEmpty("" + etBillLinkman.getText())){
            ToastUtil.show("请选择发票联系人");
            return;
        }
        if (StringUtil.isEmpty("" + etBillLinktel.getText())){
            ToastUtil.show("请选择发票联系方式");
            return;
        }
        if (StringUtil.isEmpty("" + etBillMailaddress.getText())){
            ToastUtil.show("请选择发票邮寄地址");
            return;
        }

        // The taxpayer number is required only when invoiceSpecial is false. This matches
        // onCheckedChanged, which hides that field when it is true.
        if (!itemView.invoiceSpecial && StringUtil.isEmpty("" + etBillCommCode.getText())){
            ToastUtil.show("请输入企业纳税号");
            return;
        }
        // The row is marked as invoiced and the panel closed only after every check has passed.
        itemView.invoiceItem.hintText.setText("开发票");
        rlBillLayout.setVisibility(View.GONE);
        rlBillLayout.setTag(null);
    }


    /**
     *  发票内容
     */
    private void showInvoiceSheet() {
        // Builds a new sheet from OrderLabels.partCategories on each call. The chosen label
        // becomes the invoice content text, which updateInvoice and validateInput both require.
        actionSheet = new AlertView("发票内容", null, "取消", null, OrderLabels.partCategories, this, AlertView.AlertStyle.ActionSheet, new AlertView.OnItemClickCallback() {
            @Override
            public void onItemClick(Object o, int position) {
                actionSheet.dismiss();
                // Positions not below the array length are ignored, and any exception from setText
                // is swallowed.
                if (position < OrderLabels.partCategories.length){
                    try{
                        tvBillContent.setText(OrderLabels.partCategories[position]);
                    } catch(Exception e){

                    }
                }
            }
        });
        actionSheet.show();
    }

    /**
     *  支付方式
     */
    private void showPayMethodSheet() {
        // The row text is the only record of the choice. After a successful submit, the order
        // screen tests whether this text contains the online option to decide between the pay
        // screen and the order detail screen.
        actionSheet = new AlertView("选择支付方式", null, "取消", null, new String[]{"在线支付","货到付款"}, this, AlertView.AlertStyle.ActionSheet, new AlertView.OnItemClickCallback() {
            @Override
            public void onItemClick(Object o, int position) {
                actionSheet.dismiss();

                // Positions other than 0 and 1 leave the row text as it was.
                switch(position){
                    case 0:
                        //在线支付
                        inputPayFunc.hintText.setText("在线支付");
                        break;
                    case 1:
                        //货到付款
                        inputPayFunc.hintText.setText("货到付款");
                        break;
                }
            }
        });
        actionSheet.show();
    }


    /**
     * Set by the default-address response or by the address picker. validateInput requires it, and
     * submitOrder reads its parts.
     */
    private AddressBean selectedAddress;//选中的地址
    /**
     * Set only by the coupon picker. Every recomputation of totalPrice subtracts its parsed price,
     * and each item view receives it when the order parameters are built.
     */
    private CouponBean selectedCoupon;//选中的优惠券
    /**
     *  加载默认地址
     */
    private void loadDefaultAddress() {
        // Fetches the user's addresses with the session token and selects the first one whose
        // getDefaulted is 2. With a match it loads freight and fills the address text. An
        // unsuccessful response, an empty list, no match or a network failure all leave the prompt
        // to choose an address.
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);

        service.getMyAddress(UserSession.getToken2())
                .enqueue(new Callback<BaseResBean<List<AddressBean>, Object>>() {
                    @Override
                    public void onResponse(Call<BaseResBean<List<AddressBean>, Object>> call, Response<BaseResBean<List<AddressBean>, Object>> response) {
                        BaseResBean<List<AddressBean>, Object> addressList = response.body();
                        String msg = QST_RetrofitApi.judgeResponse(addressList);
                        // judgeResponse turns the body into a message, and only this exact success
                        // string counts as success.
                        if ("请求成功".equals(msg)){
                            List<AddressBean> data = addressList.getData();
                            if (StringUtil.isCollectionNotEmpty(data)){
                                for (AddressBean addressBean :
                                        data) {
                                    if ("2".equals(addressBean.getDefaulted())){
                                        // This replaces whatever selectedAddress holds when the
                                        // response arrives, including an address picked in the
                                        // meantime.
                                        selectedAddress = addressBean;
                                        break;
                                    }
                                }


                                if (null != selectedAddress){

                                    //加载运费
                                    loadFreight(selectedAddress);
                                    tvAddressInfo.setText(selectedAddress.getVname() + "  " + selectedAddress.getTel() + "\n" +  selectedAddress.getProvince() + selectedAddress.getCity() + selectedAddress.getAddress());
                                } else {
                                    tvAddressInfo.setText("请选择收货地址");
                                }
                            } else {
                                tvAddressInfo.setText("请选择收货地址");
                            }
                        } else {
                            tvAddressInfo.setText("请选择收货地址");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResBean<List<AddressBean>, Object>> call, Throwable t) {
                        tvAddressInfo.setText("请选择收货地址");
                    }

                });
    }

    /**
     *  加载优惠券
     */
    private void loadCoupons() {
        // Requests the user's coupons with four fixed string arguments and the token. The result
        // only decides what the coupon row shows. The row becomes visible in every outcome, with
        // empty text when at least one coupon came back and 无 otherwise.
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        service.getMyCoupon("1", "10", "0", "0", UserSession.getToken2())
                .enqueue(new Callback<BaseResBean<List<CouponBean>, Object>>() {
                    @Override
                    public void onResponse(Call<BaseResBean<List<CouponBean>, Object>> call, Response<BaseResBean<List<CouponBean>, Object>> response) {
                        BaseResBean<List<CouponBean>, Object> couponresponse = response.body();
                        String msg = QST_RetrofitApi.judgeResponse(couponresponse);
                        if ("请求成功".equals(msg)){
                            List<CouponBean> data = couponresponse.getData();
                            if (StringUtil.isCollectionNotEmpty(data)){
                                inputDisAmount.setVisibility(View.VISIBLE);
                                inputDisAmount.hintText.setText("");
                                return;
                            }
                        }
                        inputDisAmount.setVisibility(View.VISIBLE);
                        inputDisAmount.hintText.setText("无");
                    }

                    @Override
                    public void onFailure(Call<BaseResBean<List<CouponBean>, Object>> call, Throwable t) {

                        inputDisAmount.setVisibility(View.VISIBLE);
                        inputDisAmount.hintText.setText("无");
                    }
                });
    }

    /**
     *  加载商品的运费
     */
    private void loadFreight(AddressBean selectAddress) {
        // Requests a FreightBean for the address's city and province ids and hands it to every
        // item view. On failure or an unsuccessful response, the item views and the total stay as
        // they were.
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        service.getFreight(selectAddress.getCityid(), selectAddress.getProvinceid())
                .enqueue(new Callback<BaseResBean<Object, FreightBean>>() {
                    @Override
                    public void onResponse(Call<BaseResBean<Object, FreightBean>> call, Response<BaseResBean<Object, FreightBean>> response) {
                        BaseResBean<Object, FreightBean> freightBeanBaseResBean = response.body();
                        String msg = QST_RetrofitApi.judgeResponse(freightBeanBaseResBean);
                        if ("请求成功".equals(msg)){

                            //计算运费
                            for (int i = 0; i < layoutProductContainer.getChildCount();i++){
                                Zgw_CommitOrderItemView commitOrderItemView = (Zgw_CommitOrderItemView) layoutProductContainer.getChildAt(i);
                                commitOrderItemView.setFreightBean(freightBeanBaseResBean.getOutdata());
                            }

                            //重新计算应付
                            totalPrice = subtotal;
                            // Rebuilds the total from subtotal plus each view's getFreight. For
                            // example, subtotal 120 with freights 10 and 6 and a coupon of 30
                            // gives 120 + 10 + 6 - 30 = 106.00.
                            for(int i = 0; i < layoutProductContainer.getChildCount();i++){
                                Zgw_CommitOrderItemView commitOrderItemView = (Zgw_CommitOrderItemView) layoutProductContainer.getChildAt(i);

                                totalPrice = totalPrice + commitOrderItemView.getFreight();
                            }
                            //已选优惠券仍需抵扣
                            if (selectedCoupon != null){
                                totalPrice = totalPrice - Double.parseDouble(selectedCoupon.getCouponprice());
                            }

                            setColoredText(tvPayNumber, "￥"+String.format("%.2f",totalPrice > 0 ? totalPrice : 0.01d), "应付: ");

                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResBean<Object, FreightBean>> call, Throwable t) {

                    }
                });
    }

    /**
     *  提交订单
     */
    private void submitOrder() {
        // Validation stops the submission before any parameters are built, and it guarantees that
        // selectedAddress is non-null for the reads below.
        if (!validateInput()) return;

        final QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        Map<String,Object> params = new HashMap<>();

        // The address parts are joined without separators, the same way as in the displayed
        // address text.
        params.put("address", selectedAddress.getProvince() + selectedAddress.getCity() + selectedAddress.getAddress());
        params.put("deliver", selectedAddress.getVname());
        params.put("delivertel", selectedAddress.getTel());
        params.put("token", UserSession.getToken2());
        //商家编号
        params.put("shoppid", shopId);
        //邮编
        params.put("zipcode", selectedAddress.getZipcode());
        List<Map<String, Object>> listParams = new ArrayList<>();
        boolean global = true;
        // Each item view adds one map built from the coupon, the subtotal and the payment row.
        // global becomes false if any view's sameFreight is false, and then nothing is sent.
        for (int i = 0; i < layoutProductContainer.getChildCount(); i++) {
            Zgw_CommitOrderItemView itemView = (Zgw_CommitOrderItemView) layoutProductContainer.getChildAt(i);
            listParams.add(itemView.buildOrderParams(selectedCoupon, subtotal, inputPayFunc));

            global = global && itemView.sameFreight;
        }

        if (!global){
            ToastUtil.show("该类商品不能合买，请分开购买");
            return;
        }
        // sellerarr carries the per-seller maps alongside the shared delivery fields.
        params.put("sellerarr", listParams);

        service.createOrder(params)
                .enqueue(new Callback<BaseResBean<Object, CommitOrderResultBean>>() {
                    @Override
                    public void onResponse(Call<BaseResBean<Object, CommitOrderResultBean>> call, Response<BaseResBean<Object, CommitOrderResultBean>> response) {
                        BaseResBean<Object, CommitOrderResultBean> orderResultBeanBaseResBean = response.body();
                        String msg = QST_RetrofitApi.judgeResponse(orderResultBeanBaseResBean);
                        // On success it refreshes the shopping-cart fragment through getInstance,
                        // opens the next screen with the order id, code and total, and finishes
                        // this screen.
                        if ("请求成功".equals(msg)){
                            CommitOrderResultBean outdata = orderResultBeanBaseResBean.getOutdata();
                            String ordercode = outdata.getOrdercode();
                            String orderid = outdata.getOrderid();

                            //购物车页面刷新一下
                            Zgw_ShoppingCarFragment.getInstance().loadShoppingCarData(true);

                            // The pay screen opens when the payment text contains the online
                            // option. Any other text, including the cash-on-delivery option, leads
                            // to the order detail screen.
                            Intent intent = new Intent(Zgw_CommitOrderActivity.this, ("" + inputPayFunc.hintText.getText()).contains("在线支付") ? Zgw_PayActivity.class : Zgw_OrderDetailActivity.class);
                            intent.putExtra("overType", "1");
                            intent.putExtra("orderid", orderid);//订单id
                            intent.putExtra("ordercode", ordercode);//订单编号
                            intent.putExtra("ordertype", "1");//待付款状态
                            // The total is sent as a string. It is the raw double, such as 88.0,
                            // when positive and 0.01 otherwise, and it is not formatted like the
                            // amount on screen.
                            intent.putExtra("totalPrice", totalPrice <= 0 ?  "0.01" : "" + totalPrice);//实际支付的总金额
                            startActivity(intent);
                            finish();
                        } else {
                            // A response judged unsuccessful shows judgeResponse's message, while
                            // a transport failure shows a fixed toast.
                            ToastUtil.show(msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResBean<Object, CommitOrderResultBean>> call, Throwable t) {
                        ToastUtil.show("订单添加失败");
                    }
                });
    }

    /**
     *  是否开发票、发票类型的切换
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Applies radio changes only to the item view tagged on the invoice panel. With no tag, as
        // during setup, every change is ignored.
        Zgw_CommitOrderItemView itemView = (Zgw_CommitOrderItemView) rlBillLayout.getTag();
        if(itemView == null)
            return;
        switch (radioGroup.getId()){
            case R.id.rgBillOpenOrNot:
                // Choosing an invoice sets the type to true and checks the first type button,
                // which can run this method again for the type group. Choosing none clears the
                // type to null.
                itemView.needInvoice = i == radioGroup.getChildAt(0).getId();
                if (itemView.needInvoice == Boolean.FALSE) {
                    itemView.invoiceSpecial = null;
                } else {
                    itemView.invoiceSpecial = true;
                    rgBillType.check(rgBillType.getChildAt(0).getId());
                }
                break;
            case R.id.rgBillType:
                // The type group's first child means true. For that type the taxpayer-number row's
                // parent is hidden and the name hint changes, and the second child shows the row
                // again.
                itemView.invoiceSpecial = i == radioGroup.getChildAt(0).getId();
                if (itemView.invoiceSpecial != null){
                    ((View)etBillCommCode.getParent()).setVisibility(itemView.invoiceSpecial ? View.GONE : View.VISIBLE);
                    etBillCommName.setHint(itemView.invoiceSpecial ? "请填写姓名" : "请填写企业名称");
                }
                break;
        }
    }

    //订单提交验证
    private boolean validateInput() {
        // An address is required first.
        if (selectedAddress == null){
            ToastUtil.show("请选择收货地址");
            return false;
        }
        // Only item views that want an invoice with invoiceSpecial false are checked here, for
        // company name, taxpayer number and content. Views with invoiceSpecial true are checked
        // only by updateInvoice.
        for (int i = 0; i < layoutProductContainer.getChildCount();i++){
            Zgw_CommitOrderItemView itemView = (Zgw_CommitOrderItemView) layoutProductContainer.getChildAt(i);
            if (itemView.needInvoice && itemView.invoiceSpecial == false){//<----当使用普通发票时
                if (StringUtil.isEmpty(itemView.invoiceCompany)){
                    ToastUtil.show("请填写企业名称");
                    return false;
                }
                if (StringUtil.isEmpty(itemView.taxpayerNo)){
                    ToastUtil.show("请填写企业纳税号");
                    return false;
                }

                if (StringUtil.isEmpty(itemView.invoiceContent)){
                    ToastUtil.show("请选择发票内容");
                    return false;
                }
            }
        }

        // setupOrderItems leaves the payment row's text empty, so a method must have been picked
        // from the sheet.
        if (StringUtil.isEmpty(inputPayFunc.hintText.getText() + "")) {
            ToastUtil.show("请选择付款方式");
            return false;
        }
        return true;
    }

    /**
     *  设置具有2种及不同颜色的文字
     */
    private void setColoredText(TextView targetTv, String colorText, String normalText) {
        // Joins the plain prefix and the coloured part into one string and colours from the end of
        // the prefix to the end. For example, a 4-character prefix followed by ￥88.00 colours
        // indices 4 to 10.
        SpannableString tpmsg = new SpannableString(normalText + colorText);
        tpmsg.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.commcolor)),normalText.length(),tpmsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        targetTv.setText(tpmsg);
    }

    @Override
    public int getContentLayoutId() {
        // Supplies the layout that holds every view bound above.
        return R.layout.zgw_activity_commit_order;
    }
}
