/*
 * Shows one product, loaded by the commodity id and overType passed in the Intent, and lets the
 * user collect it, contact the seller, and buy it or add it to the cart. Startup binds the views
 * and reads the extras, then requests the price list (whose callback then loads the attribute
 * rows) and the product detail; every network call is asynchronous. Choosing attribute options
 * matches the chosen ids against the price entries, and the match sets the price and stock shown
 * in the purchase panel. The panel's confirm either posts to the cart endpoint or builds a
 * one-item order and opens the order screen, depending on buyNow. Most handlers read
 * productDetail, overType, attrList and selectedPrice, which the callbacks fill in.
 */
package com.renviro.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.obtevo.banner.BannerCallbacks;
import com.obtevo.banner.config.BannerConfig;
import com.obtevo.banner.config.IndicatorConfig;
import com.obtevo.dialog.DialogHelper;
import com.obtevo.viewpager.view.IndicatorViewPager;
import com.obtevo.viewpager.view.QSTViewPager;
import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.dornenia.framework.view.dialog.AlertView;
import com.dornenia.webview.QstWebView;
import com.renviro.R;
import com.renviro.adapter.CommentAdapter;
import com.renviro.bean.CommentBean;
import com.renviro.bean.PriceBean;
import com.renviro.bean.ProdetailAttrBean;
import com.renviro.bean.ShopCarBean;
import com.renviro.bean.SurplusDetailBean;
import com.renviro.bean.Zgw_User;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.utils.PhoneUtils;
import com.renviro.views.LinearDividerDecoration;
import com.renviro.views.RadioGroupEx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most click handlers dereference productDetail, which stays null until the detail request
 * succeeds, so those paths depend on that response having arrived.
 */
public class Zgw_ProductDetailActivity extends QSTBaseActivity {
    /**
     * Scroll container for the whole page; its listener decides when the bottom is reached and
     * more comments should load.
     */
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * One handler for every bound click. The underline's layout params are read before the switch
     * because both tab cases move it by changing leftMargin.
     */
    @OnClick({R.id.iv_img_two, R.id.tv_lower_detail, R.id.tv_lower_evaluate, R.id.tv_lower_already, R.id.tv_public_back, R.id.tv_lower_begin, R.id.tv_lower_begin_now, R.id.tv_lower_now, R.id.rl_add_shopping_layout, R.id.rl_add_shopping_container, R.id.iv_addshopping_sub, R.id.iv_addshopping_plus, R.id.tv_addshopping_cancle, R.id.tv_addshopping_checkout})
    public void onclick(View view) {
        RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) ivLine.getLayoutParams();
        switch (view.getId()) {
            // A logged-out user goes to login. Status "3" blocks the action. Otherwise the current
            // selected state is passed, so a selected icon means the item is removed from the
            // collection.
            case R.id.ivCollection://收藏
                if (!UserSession.isLogin()) {
                    startActivity(new Intent(Zgw_ProductDetailActivity.this, Zgw_LoginActivity.class));
                } else {
                    if ("3".equals(productDetail.getStatus())) {
                        return;
                    }
                    toggleCollection(ivCollection.isSelected());
                }
                break;
            case R.id.tvDetail://详情
                // With par.width set to a quarter of the screen in setupViews, a 1080 px screen
                // gives width 270 and a left margin of 135.
                isCommentTab = false;
                par.leftMargin = par.width / 2;
                ivLine.setLayoutParams(par);
                webView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;
            case R.id.tvComment://评价
                isCommentTab = true;
                // The division runs first: 270 / 2 = 135, times 5 = 675 px, which moves the
                // underline under the comment tab.
                par.leftMargin = par.width / 2 * 5;
                ivLine.setLayoutParams(par);
                webView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The comment list is never cleared, so each switch to this tab asks for the page
                // after the last comment already loaded.
                loadComments();
                break;
            case R.id.tvCall://联系
                // Status "3" gets no contact options.
                if ("3".equals(productDetail.getStatus())) {
                    return;
                }
                showContactOptions();
                break;
            case R.id.tvShop:
                // MainActivity reads the static selectedTab; it is set before the start so the
                // main screen opens on tab 0, and this screen then closes.
                MainActivity.selectedTab = 0;
                Intent it = new Intent(Zgw_ProductDetailActivity.this, MainActivity.class);
                startActivity(it);
                finish();
                break;
            case R.id.tv_lower_begin:
                // Same hand-off as the shop case, but it selects tab 3.
                MainActivity.selectedTab = 3;
                Intent intent = new Intent(Zgw_ProductDetailActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tvBuynow:// 立刻购买
                // Status "1" or "3" blocks buying. The stock must also be non-empty and non-zero;
                // a non-numeric stock makes parseInt throw.
                if ("1".equals(productDetail.getStatus()) || "3".equals(productDetail.getStatus())) {
                    return;
                }
                if (StringUtil.isEmpty(productDetail.getStock()) || Integer.parseInt(productDetail.getStock()) == 0) {
                    return;
                }
                if (UserSession.isLogin()) {
                    // buyNow makes the panel's confirm call checkoutNow instead of addToCart.
                    buyNow = true;
                    rlAddShoppingLayout.setVisibility(View.VISIBLE);
                } else {
                    startActivity(new Intent(Zgw_ProductDetailActivity.this, Zgw_LoginActivity.class));
                }
                break;
            case R.id.btAddShoppingAddShopCart://加入购物车
                if ("1".equals(productDetail.getStatus()) || "3".equals(productDetail.getStatus())) {
                    return;
                }
                if (StringUtil.isEmpty(productDetail.getStock()) || Integer.parseInt(productDetail.getStock()) == 0) {
                    return;
                }
                if (UserSession.isLogin()) {
                    // overType "3", or "4" with protype "2", cannot go into the cart; these
                    // products can only be ordered directly through checkoutNow.
                    if ("3".equals(overType) || ("4".equals(overType) && "2".equals(productDetail.getProtype()))) {
                        return;
                    }
                    rlAddShoppingLayout.setVisibility(View.VISIBLE);
                } else {
                    startActivity(new Intent(Zgw_ProductDetailActivity.this, Zgw_LoginActivity.class));
                }
                break;
            case R.id.tv_addshopping_cancle:
                // Resetting buyNow keeps a later cart confirm from being treated as a direct
                // purchase.
                buyNow = false;
                rlAddShoppingLayout.setVisibility(View.GONE);
                break;
            case R.id.btAddShoppingOk:
                // count is the stock shown in the panel. It comes from the detail's stock or from
                // the matched price entry, and empty text counts as "0".
                String count = StringUtil.isEmpty(tvAddShoppingCount.getText() + "") ? "0" : (tvAddShoppingCount.getText() + "").replace("", "").replace("", "");
                String buyCount = etAddShoppingBuyCount.getText() + "";

                if (StringUtil.isEmpty(buyCount)) {
                    ToastUtil.show("");
                    return;
                }

                // For example, stock 5 and buy 6 is rejected. Non-numeric text in either field
                // makes parseInt throw.
                if (Integer.parseInt(buyCount) > Integer.parseInt(count)) {
                    ToastUtil.show("\u5546\u54c1\u6570\u91cf\u4e0d\u80fd\u5927\u4e8e\u5e93\u5b58\u91cf");
                    return;
                }

                // smallbuy is the minimum order. With smallbuy 3, a buy count of 2 is rejected;
                // smallbuy must parse as an integer.
                if (Integer.parseInt(buyCount) < Integer.parseInt(productDetail.getSmallbuy())) {
                    ToastUtil.show("\u5546\u54c1\u6570\u91cf\u4e0d\u80fd\u5c0f\u4e8e\u6700\u4f4e\u8d77\u5356\u91cf");
                    return;
                }

                // Both routes read the same count and the same attribute selections. Only buyNow
                // decides between them.
                if (buyNow) {
                    checkoutNow();
                    break;
                }
                addToCart();
                break;

            case R.id.ivAddshoppingPlus://添加
                // The leading "0" makes a cleared field count as 0.
                int plus = Integer.parseInt("0" + etAddShoppingBuyCount.getText());
                // For example, a field holding "7" is parsed from "07" as 7, and the field becomes
                // "8".
                plus += 1;
                etAddShoppingBuyCount.setText(plus + "");
                break;
            case R.id.ivAddshoppingSub://减少
                // The count never drops below 1: "1" stays 1. An empty field parses as 0, and it
                // too is left unchanged.
                int sub = Integer.parseInt("0" + etAddShoppingBuyCount.getText());
                if (sub > 1) {
                    sub -= 1;
                    etAddShoppingBuyCount.setText(sub + "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the product description page, whose address comes from the detail's prodsp.
     */
    @BindView(R.id.web_view)
    QstWebView webView;
    /**
     * Read from the "id" extra. Concatenation with "" turns a missing extra into the text "null"
     * rather than a null reference.
     */
    private String commodityId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_product_detail;
    }

    /**
     * The order matters. Views are bound before any use, and the extras are read before setupViews
     * and loadPriceList, because both read overType. The two loads run concurrently.
     */
    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        setNavigateBarRightItem("", 2130968699, 16);
        setNavigateBarTitle(2131099738);
        if (getIntent() != null) {
            // commodityId feeds the price, attribute, detail, comment, cart and collection
            // requests.
            commodityId = getIntent().getStringExtra("id") + "";
            // Without the extra, overType keeps its default "2".
            if (getIntent().hasExtra("overType")) {
                overType = getIntent().getStringExtra("overType") + "";
            }
            // overType "3" always shows the delivery option section; checkoutNow reads its radio
            // group later.
            if ("3".equals(overType)) {
                llAddshoppingDiliver.setVisibility(View.VISIBLE);
            }
        }
        // Only the left item does anything: it closes the screen.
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

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The direction and top checks only write to the log.
                if (scrollY > oldScrollY) {
                    Log.i("=============", "Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    Log.i("=============", "Scroll UP");
                }

                if (scrollY == 0) {
                    Log.i("=============", "TOP SCROLL");
                }

                // 滚动到底部时加载更多评论
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {

                    if (isCommentTab)
                        loadComments();
                }
            }
        });

        // The price request goes first. Its callback, on success or failure, is what starts the
        // attribute request.
        loadPriceList();
        setupViews();

        loadProductDetail();
    }

    /**
     * Joins the chosen option ids of all attributes into a comma list, then posts one cart item. A
     * required attribute (ifill "1") with no choice aborts with a toast. An optional one is
     * included only if chosen. For example, chosen ids 12 and 15 become "12,15". On success the
     * stored user's cart count grows by the quantity.
     */
    private void addToCart() {

        String attributes = "";
        for (int i = 0; StringUtil.isCollectionNotEmpty(attrList) && i < attrList.size(); i++) {
            ProdetailAttrBean a = attrList.get(i);
            if ("1".equals(a.getIfill())) {
                if (StringUtil.isEmpty(a.getSelectId())) {
                    ToastUtil.show("");
                    return;
                }
                attributes += a.getSelectId() + ",";
            } else {
                if (!StringUtil.isEmpty(a.getSelectId())) {
                    attributes += a.getSelectId() + ",";
                }
            }
        }
        // Drops the trailing comma; an empty string stays empty.
        attributes = attributes.endsWith(",") ? attributes.substring(0, attributes.length() - 1) : attributes;
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("bespoke", "0");
        params.put("combelong", productDetail.getSailtype());
        // The first product image is the cover. get(0) throws if the detail has no image list
        // entries.
        params.put("comcover", productDetail.getProurl().get(0));
        params.put("commodityid", commodityId);
        params.put("comname", productDetail.getProname());
        // overType "2" maps to "1"; every other type maps to "4". Type "3" never reaches here
        // because the add-to-cart case rejects it.
        params.put("comtype", "2".equals(overType) ? "1" : "4");
        params.put("proid", productDetail.getProid());
        params.put("shopattr", attributes);
        params.put("shopcount", etAddShoppingBuyCount.getText() + "");
        // The price sent is the text of the panel's price, which the matched price entry may have
        // replaced.
        params.put("shopprice", (tvAddShoppingPrice.getText() + "").replace("", ""));
        params.put("token", UserSession.getToken());

        Call<BaseResBean> call = service.shoppingAdd(params);
        // The progress overlay is dismissed in both onResponse and onFailure.
        showProgressHud("");
        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                dismissProgressHud();
                // judgeResponse returns RESPONSE_SUCCESS or an error message that is shown as a
                // toast.
                String errorMsg = QST_RetrofitApi.judgeResponse(response.body());
                if (QST_RetrofitApi.RESPONSE_SUCCESS.equals(errorMsg)) {
                    ToastUtil.show("\u5546\u54c1\u5df2\u52a0\u5165\u8d2d\u7269\u8f66");
                    rlAddShoppingLayout.setVisibility(View.GONE);
                    // The quantity is re-read from the field at response time, so an edit made
                    // while the request was pending changes the added count.
                    int buyNumbers = Integer.parseInt(etAddShoppingBuyCount.getText() + "");
                    Zgw_User user = UserSession.getUser();
                    int oldNums = user.getShopcountI();
                    int baskNums = buyNumbers + oldNums;
                    user.setShopcount(baskNums + "");

                    // The badge is capped. For example, old 95 plus 10 gives 105, shown as "99+";
                    // old 40 plus 5 shows "45". If either part alone exceeds 99, "99+" is shown
                    // too.
                    if (buyNumbers > 99 || oldNums > 99 || baskNums > 99) {
                        tvBaseketCount.setText("99+");
                    } else {
                        tvBaseketCount.setText(baskNums + "");
                    }
                    tvBaseketCount.setVisibility(View.VISIBLE);
                    // Saving the user lets onResume and other screens show the new count.
                    UserSession.saveUser(user);
                } else {
                    ToastUtil.show(errorMsg);
                }
            }


            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(R.string.servererror);
            }
        });
    }

    /**
     * Builds one ShopCarBean from the detail, the panel's count and price, and the chosen
     * attributes, then hands it to the order screen as a one-element parcelable list. It collects
     * the option ids the same way addToCart does. It also builds a parallel name list; for
     * example, names "A" and "B" become "A,B".
     */
    private void checkoutNow() {
        String attributes = "";
        String attrnames = "";
        for (int i = 0; StringUtil.isCollectionNotEmpty(attrList) && i < attrList.size(); i++) {
            ProdetailAttrBean a = attrList.get(i);

            if ("1".equals(a.getIfill())) {
                if (StringUtil.isEmpty(a.getSelectId())) {
                    ToastUtil.show("");
                    return;
                }
                attributes += a.getSelectId() + ",";
            } else {
                if (!StringUtil.isEmpty(a.getSelectId())) {
                    attributes += a.getSelectId() + ",";
                }
            }

            // A name is added only for an attribute with a chosen id, and an empty name adds
            // nothing.
            if (!StringUtil.isEmpty(a.getSelectId())) {
                String temp = StringUtil.isEmpty(a.getSelectName()) ? "" : a.getSelectName() + ",";
                attrnames = attrnames + temp;
            }

        }
        attrnames = attrnames.endsWith(",") ? attrnames.substring(0, attrnames.length() - 1) : attrnames;
        attributes = attributes.endsWith(",") ? attributes.substring(0, attributes.length() - 1) : attributes;

        rlAddShoppingLayout.setVisibility(View.GONE);
        ShopCarBean bean = new ShopCarBean();
        bean.setComcover(productDetail.getProurl().get(0));
        bean.setComname(productDetail.getProname());
        // The product type code: overType "2" gives "1", "3" gives "2", and anything else gives
        // "4". toggleCollection uses the same mapping.
        bean.setComtype("2".equals(overType) ? "1" : ("3".equals(overType) ? "2" : "4"));
        bean.setCombelong(productDetail.getSailtype());
        bean.setSailuserid(productDetail.getProuserid());
        bean.setShopcount(etAddShoppingBuyCount.getText() + "");
        // lweight is set only when a price entry matched the current choices.
        if (selectedPrice != null) {
            bean.setLweight(selectedPrice.getLweight());
        }
        bean.setShopprice((tvAddShoppingPrice.getText() + "").replace("", ""));
        bean.setThanprice(productDetail.getThanprice());
        bean.setFreight(productDetail.getFreight());
        bean.setConsolidate(productDetail.getConsolidate());
        bean.setShopattrid(attributes);
        bean.setShopattr(attrnames);
        bean.setCommodityid(productDetail.getId());
        // For these types the delivery choice is the text of the checked button in the second
        // child of the delivery section. setupViews and showProductDetail pre-check its first
        // button, so one is checked.
        if ("3".equals(overType) || ("4".equals(overType) && "2".equals(productDetail.getProtype()))) {
            RadioButton righ = (RadioButton) findViewById(((RadioGroup) llAddshoppingDiliver.getChildAt(1)).getCheckedRadioButtonId());
            bean.setBespoke(righ.getText() + "");
        }
        Intent intent = new Intent(Zgw_ProductDetailActivity.this, Zgw_CommitOrderActivity.class);
        List<ShopCarBean> beans = new ArrayList<>();
        beans.add(bean);
        // The cast holds because beans was created as an ArrayList.
        intent.putParcelableArrayListExtra("shopCarBean", (ArrayList<? extends Parcelable>) beans);
        intent.putExtra("shoppid", "0");
        startActivity(intent);
        // Leaves the panel ready for a later add-to-cart.
        buyNow = false;
    }

    /**
     * Cursor paging: the first request passes "0", and later ones pass the id of the last comment
     * held, asking for pages of "10". The first argument is "1" when overType is "2", and "2"
     * otherwise.
     */
    private void loadComments() {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        String commentId = "0";

        if (StringUtil.isCollectionNotEmpty(comments)) {
            commentId = comments.get(comments.size() - 1).getId();
        }

        Call<BaseResBean<List<CommentBean>, Object>> call = service.getCommentList("2".equals(overType) ? "1" : "2", "10", commodityId, commentId, "0");
        showProgressHud("");
        call.enqueue(new Callback<BaseResBean<List<CommentBean>, Object>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<CommentBean>, Object>> call, Response<BaseResBean<List<CommentBean>, Object>> response) {
                dismissProgressHud();
                BaseResBean<List<CommentBean>, Object> res = response.body();
                String errorMsg = QST_RetrofitApi.judgeResponse(res);
                if (QST_RetrofitApi.RESPONSE_SUCCESS.equals(errorMsg)) {
                    // This local list shadows the field, which is why the append below names the
                    // outer instance explicitly.
                    List<CommentBean> comments = res.getData();
                    if (StringUtil.isCollectionNotEmpty(comments)) {
                        Zgw_ProductDetailActivity.this.comments.addAll(comments);
                        commentAdapter.setData(Zgw_ProductDetailActivity.this.comments);
                        commentAdapter.notifyDataSetChanged();
                    }

                    // A page shorter than 10, or a null page, is taken as the last one, and the
                    // adapter gets load state 2.
                    if (comments == null || comments.size() < 10) {
                        commentAdapter.setLoadState(2);
                    }
                } else {
                    ToastUtil.show(errorMsg);
                }
            }


            @Override
            public void onFailure(Call<BaseResBean<List<CommentBean>, Object>> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(R.string.servererror);
            }
        });
    }

    /**
     * Starts on the detail tab and sizes the underline to a quarter of the screen width. Nested
     * scrolling is turned off on the list so that it moves with the outer NestedScrollView instead
     * of scrolling by itself.
     */
    private void setupViews() {
        tvDescription.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        recyclerView.setNestedScrollingEnabled(false);
        RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) ivLine.getLayoutParams();
        par.width = ScreenUtil.getScreenWidth() / 4;
        par.leftMargin = par.width / 2;
        ivLine.setLayoutParams(par);
        LinearLayoutManager manager = new LinearLayoutManager(ActivityStack.getAppContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        commentAdapter = new CommentAdapter();
        recyclerView.setAdapter(commentAdapter);

        // divider between comment items
        recyclerView.addItemDecoration(new LinearDividerDecoration(ActivityStack.getAppContext(), LinearLayoutManager.VERTICAL, ScreenUtil.dpToPx(14), R.color.zgw_lingline));

        // overType "3" hides the tv_lower_begin_now view; the other types show it.
        if ("3".equals(overType)) {
            findViewById(R.id.tv_lower_begin_now).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_lower_begin_now).setVisibility(View.VISIBLE);
        }

        if ("3".equals(overType)) {
            // Pre-checks the first delivery option, so checkoutNow always finds a checked button
            // in this group.
            RadioGroup viewById = (RadioGroup) llAddshoppingDiliver.getChildAt(1);
            viewById.check(viewById.getChildAt(0).getId());
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.zhiliang), null);
        }

    }

    /**
     * Set by the tab cases. Only the scroll listener reads it, to decide whether reaching the
     * bottom loads more comments.
     */
    private boolean isCommentTab = false;

    /**
     * Kept in a field so the item callback can dismiss it and drop the reference.
     */
    private AlertView actionSheet = null;
    private DialogHelper phoneDialog = null;

    /**
     * Builds one of two action sheets. Without a QQ number, positions 0 and 1 open call dialogs,
     * one with an empty number and one with the account. With a QQ number, position 0 opens QQ and
     * the call options move to positions 1 and 2.
     */
    private void showContactOptions() {
        if (StringUtil.isEmpty(productDetail.getQqnumb())) {
            actionSheet = new AlertView("\u9009\u62e9\u8054\u7cfb\u65b9\u5f0f", null, "", null, new String[]{"", ""}, Zgw_ProductDetailActivity.this, AlertView.AlertStyle.ActionSheet, new AlertView.OnItemClickCallback() {
                @Override
                public void onItemClick(Object o, int position) {
                    try {
                        actionSheet.dismiss();
                        actionSheet = null;
                        switch (position) {
                            case 0:
                                showCallDialog("");
                                break;
                            case 1:
                                showCallDialog(productDetail.getAccount());
                            default:
                                break;
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            actionSheet = new AlertView("\u9009\u62e9\u8054\u7cfb\u65b9\u5f0f", null, "", null, new String[]{"QQ", "", ""}, Zgw_ProductDetailActivity.this, AlertView.AlertStyle.ActionSheet, new AlertView.OnItemClickCallback() {
                @Override
                public void onItemClick(Object o, int position) {
                    try {
                        actionSheet.dismiss();
                        actionSheet = null;
                        switch (position) {
                            case 0:
                                if (StringUtil.isEmpty(productDetail.getQqnumb())) {
                                    ToastUtil.show("\u6682\u65e0QQ\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u8054\u7cfb\u65b9\u5f0f");
                                } else {
                                    PhoneUtils.openQQ(Zgw_ProductDetailActivity.this, productDetail.getQqnumb());
                                }
                                break;
                            case 1:
                                showCallDialog("");
                                break;
                            case 2:
                                showCallDialog(productDetail.getAccount());
                            default:
                                break;
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }

        actionSheet.show();
    }

    /**
     * Fills the dialog's prompt with the number. Cancel only dismisses. Confirm dismisses and then
     * hands the same number to PhoneUtils.callPhone.
     */
    private void showCallDialog(final String phone) {
        phoneDialog = new DialogHelper(Zgw_ProductDetailActivity.this);
        View view = phoneDialog.inflateDialogView(false, 2131296397, 17, 55, 0, 55, 0);
        ((TextView) view.findViewById(2131165874)).setText("\u662f\u5426\u62e8\u6253\u7535\u8bdd" + phone + "?");
        TextView cancel = (TextView) view.findViewById(2131165257);
        TextView confirm = (TextView) view.findViewById(2131165818);
        confirm.setText("");
        phoneDialog.showDialog(view);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismissDialog();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismissDialog();
                PhoneUtils.callPhone(Zgw_ProductDetailActivity.this, phone);
            }
        });
    }

    /**
     * When request code 8192 comes back with its first permission granted, it places the call to
     * the product's account number.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 8192) {
                PhoneUtils.callPhone(Zgw_ProductDetailActivity.this, productDetail.getAccount());
            }
        }
    }

    /**
     * Refreshes the cart badge from the stored user each time the screen shows. The badge is
     * capped the same way: for example, 150 shows "99+", and a count of 0 hides it. Logged-out
     * users keep whatever the badge already shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserSession.isLogin()) {
            Zgw_User user = UserSession.getUser();
            if (user.getShopcountI() > 99) {
                tvBaseketCount.setText("99+");
            } else {
                tvBaseketCount.setText(user.getShopcountI() + "");
            }
            tvBaseketCount.setVisibility(user.getShopcountI() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private CommentAdapter commentAdapter;
    /**
     * Holds every comment page loaded so far. Pages are only appended; the last element is the
     * paging cursor.
     */
    private List<CommentBean> comments = new ArrayList<>();
    @BindView(R.id.tv_public_name)
    TextView tvName;
    @BindView(R.id.tv_public_price)
    TextView tvPrice;
    @BindView(R.id.tv_public_description)
    TextView tvDescription;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_public_brand)
    TextView tvBrand;
    @BindView(R.id.tv_public_address)
    TextView tvAddress;
    @BindView(R.id.tv_public_canbuynum)
    TextView tvCount;
    @BindView(R.id.iv_img_two)
    ImageView ivCollection;
    @BindView(R.id.tv_lower_evaluate)
    TextView tvComment;
    @BindView(R.id.tv_public_soldout)
    TextView tvSoldOut;
    @BindView(R.id.tv_lower_detail)
    TextView tvDetail;
    @BindView(R.id.vp_container)
    LinearLayout vpContainer;
    @BindView(R.id.rl_add_shopping_container)
    RelativeLayout rlAddShoppingContainer;

    @BindView(R.id.ll_addshopping_diliver)
    LinearLayout llAddshoppingDiliver;
    @BindView(R.id.iv_add_shopping_cover)
    ImageView ivAddShoppingCover;
    @BindView(R.id.et_add_shopping_buy_count)
    EditText etAddShoppingBuyCount;
    @BindView(R.id.tv_add_shopping_count)
    TextView tvAddShoppingCount;
    @BindView(R.id.tv_add_shopping_old_price)
    TextView tvAddShoppingOldPrice;
    @BindView(R.id.tv_add_shopping_price)
    TextView tvAddShoppingPrice;
    @BindView(R.id.iv_addshopping_plus)
    ImageView ivAddshoppingPlus;
    @BindView(R.id.iv_addshopping_sub)
    ImageView ivAddshoppingSub;
    /**
     * True only between the direct-purchase click and either the cancel or checkoutNow.
     */
    private boolean buyNow = false;

    @BindView(R.id.rl_add_shopping_layout)
    LinearLayout rlAddShoppingLayout;

    /**
     * Replaced by the price response. Matching an entry against chosen attribute ids decides the
     * price and stock shown in the panel.
     */
    private List<PriceBean> priceList = new ArrayList<>();

    @BindView(R.id.iv_line)
    ImageView ivLine;

    @BindView(R.id.tv_public_baskt_count)
    TextView tvBaseketCount;
    /**
     * Logged-out users send an empty token. Only a successful response reaches showProductDetail.
     */
    private void loadProductDetail() {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        Call<BaseResBean<Object, SurplusDetailBean>> call = service.getProductDetail(commodityId, overType, !UserSession.isLogin() ? "" : UserSession.getToken());
        showProgressHud("");
        call.enqueue(new Callback<BaseResBean<Object, SurplusDetailBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<Object, SurplusDetailBean>> call, Response<BaseResBean<Object, SurplusDetailBean>> response) {
                dismissProgressHud();
                BaseResBean<Object, SurplusDetailBean> res = response.body();
                String errMsg = QST_RetrofitApi.judgeResponse(res);
                if (QST_RetrofitApi.RESPONSE_SUCCESS.equals(errMsg)) {
                    showProductDetail(res.getOutdata());
                } else {
                    ToastUtil.show(errMsg);
                }

            }

            @Override
            public void onFailure(Call<BaseResBean<Object, SurplusDetailBean>> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(R.string.servererror);
            }
        });
    }

    /**
     * Null until the detail response arrives. It is also null if that response has no outdata,
     * because showProductDetail stores the bean before its null check.
     */
    private SurplusDetailBean productDetail = null;
    /**
     * Filled from the detail and sent when the item is added to the collection.
     */
    private String brandId = "";
    /**
     * Defaults to "2" when no extra is given. It picks the product type codes, the comment type,
     * and the price-list type, which is one less than this value.
     */
    private String overType = "2";

    /**
     * Status "1" shows the sold-out label and greys the two lower action labels. Status "3" does
     * the same with its own text and stops, so nothing else is filled in. Status "2" with empty or
     * zero stock also greys them. For all other statuses the fields, banner, cover, panel price
     * and stock are filled.
     */
    private void showProductDetail(final SurplusDetailBean bean) {
        productDetail = bean;
        if (bean == null) {
            return;
        }

        if ("1".equals(bean.getStatus())) {
            tvSoldOut.setText("");
            tvSoldOut.setVisibility(View.VISIBLE);
            TextView beginnow = (TextView) findViewById(R.id.tv_lower_begin_now);
            TextView now = (TextView) findViewById(R.id.tv_lower_now);
            beginnow.setTextColor(Color.parseColor("#999999"));
            now.setTextColor(Color.parseColor("#999999"));
        } else if ("3".equals(bean.getStatus())) {
            tvSoldOut.setText("\u8be5\u5546\u54c1\u4e0d\u5b58\u5728");
            tvSoldOut.setVisibility(View.VISIBLE);
            TextView beginnow = (TextView) findViewById(R.id.tv_lower_begin_now);
            TextView now = (TextView) findViewById(R.id.tv_lower_now);
            beginnow.setTextColor(Color.parseColor("#999999"));
            now.setTextColor(Color.parseColor("#999999"));
            return;
        }
        // These types hide the tv_lower_begin_now view and pre-check the first delivery option,
        // which checkoutNow relies on.
        if ("3".equals(overType) || ("4".equals(overType) && "2".equals(bean.getProtype()))) {
            findViewById(R.id.tv_lower_begin_now).setVisibility(View.GONE);
            RadioGroup viewById = (RadioGroup) llAddshoppingDiliver.getChildAt(1);
            viewById.check(viewById.getChildAt(0).getId());
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.zhiliang), null);
        }
        if ("2".equals(bean.getStatus())) {
            if (StringUtil.isEmpty(bean.getStock()) || Integer.parseInt(bean.getStock()) == 0) {
                tvSoldOut.setVisibility(View.VISIBLE);
                TextView beginnow = (TextView) findViewById(R.id.tv_lower_begin_now);
                TextView now = (TextView) findViewById(R.id.tv_lower_now);
                beginnow.setTextColor(Color.parseColor("#999999"));
                now.setTextColor(Color.parseColor("#999999"));
            }
        }

        // overType "3" already showed this section in handleContentView. Here it is also shown for
        // type "4" with protype "2".
        if ("4".equals(overType) && "2".equals(bean.getProtype())) {
            llAddshoppingDiliver.setVisibility(View.VISIBLE);
        }

        tvName.setText(bean.getProname());
        tvPrice.setText(bean.getProprice() + "");
        tvBrand.setText(bean.getBrandname() + "");
        tvCount.setText(bean.getStock() + "");
        tvAddress.setText(bean.getProvince_name() + bean.getCity_name() + "");

        showBanner(bean.getProurl());

        // The collection icon's selected state mirrors colloed "1", and toggleCollection later
        // reads it to pick between add and remove.
        ivCollection.setSelected("1".equals(bean.getColloed()));
        tvComment.setText(bean.getComentfen() + "");
        webView.getWebView().loadUrl(bean.getProdsp() + "");
        brandId = bean.getBrandid();
        // Picasso loads the first image under the fixed host prefix. The same drawable is shown
        // while loading and on error, and an empty list loads the bare prefix.
        RequestCreator request = Picasso.with(Zgw_ProductDetailActivity.this).load("http://www.mall.example/" + (StringUtil.isCollectionNotEmpty(bean.getProurl()) ? bean.getProurl().get(0) : ""));
        request.placeholder(R.drawable.morentu);
        request.error(R.drawable.morentu);
        request.into(ivAddShoppingCover);
        // The panel starts at the product price with the old price hidden. A matched price entry
        // can later change both.
        tvAddShoppingPrice.setText(bean.getProprice() + "");
        tvAddShoppingOldPrice.setVisibility(View.GONE);
        tvAddShoppingOldPrice.setText(bean.getProprice());
        tvAddShoppingCount.setText(bean.getStock() + "");
        etAddShoppingBuyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText here fires the watcher again, so leading zeros go one per pass.
                // For example, "005" becomes "05" and then "5", and the cursor ends up after the
                // last character.
                if ((s + "").startsWith("0")) {
                    etAddShoppingBuyCount.setText((s + "").substring(1, s.length()));
                }
                etAddShoppingBuyCount.setSelection((etAddShoppingBuyCount.getText() + "").length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Adds one row per attribute under ll_ll. Each row is inflated from item_add_shopping, with
     * its label as child 1 and a RadioGroupEx as child 2, and gets one radio button per option
     * value. For a required attribute the first option is checked once all buttons exist, which
     * fires the listener and applies pricing.
     */
    private void loadProductAttrs() {
        QST_RetrofitApi.getDefault().create(QstService.class).getProductAttr(commodityId).enqueue(new Callback<BaseResBean<List<ProdetailAttrBean>, Object>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<ProdetailAttrBean>, Object>> call, Response<BaseResBean<List<ProdetailAttrBean>, Object>> response) {
                BaseResBean<List<ProdetailAttrBean>, Object> res = response.body();
                String errorMsg = QST_RetrofitApi.judgeResponse(res);
                if (QST_RetrofitApi.RESPONSE_SUCCESS.equals(errorMsg)) {
                    attrList = res.getData();

                    if (StringUtil.isCollectionNotEmpty(attrList)) {
                        LinearLayout viewById = (LinearLayout) findViewById(R.id.ll_ll);
                        for (int i = 0; i < attrList.size(); i++) {
                            final ProdetailAttrBean b = attrList.get(i);
                            LinearLayout root = (LinearLayout) View.inflate(ActivityStack.getAppContext(), R.layout.item_add_shopping, null);
                            root.setTag("attrs");
                            TextView tyvity = (TextView) root.getChildAt(1);
                            tyvity.setTextColor(getResources().getColor(R.color.zgw_item_title));
                            RadioGroupEx group = (RadioGroupEx) root.getChildAt(2);
                            tyvity.setText(b.getAttropname());
                            tyvity.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            group.setOrientation(LinearLayout.HORIZONTAL);
                            group.setPadding(ScreenUtil.dpToPx(14), 0, 0, ScreenUtil.dpToPx(7));
                            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                // The listener is attached before the buttons are added, so the
                                // check at the end of the row setup reaches it. It finds the
                                // checked button's index and takes the option at the same index
                                // from getChild(), which relies on the buttons being added in
                                // child order.
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    b.setSelect(true);
                                    for (int i = 0; StringUtil.isCollectionNotEmpty(b.getChild()) && i < b.getChild().size(); i++) {
                                        if (group.getChildAt(i).getId() == checkedId) {
                                            b.setSelectId(b.getChild().get(i).getSelf_id());
                                            b.setSelectName(b.getChild().get(i).getSelf_attropname());
                                            String selecIds = "";
                                            // Rebuilds the comma list of chosen ids across all
                                            // attributes, not only this one.
                                            for (ProdetailAttrBean bean : attrList) {
                                                if (!StringUtil.isEmpty(bean.getSelectId())) {
                                                    selecIds = selecIds + bean.getSelectId() + ",";
                                                }
                                            }
                                            if (selecIds.endsWith(",")) {
                                                selecIds = selecIds.substring(0, selecIds.length() - 1);
                                            }

                                            // 按已选属性匹配对应的价格
                                            if (StringUtil.isCollectionNotEmpty(priceList)) {
                                                List<String> selectStr = Arrays.asList(selecIds.split(","));
                                                for (int j = 0; j < priceList.size(); j++) {
                                                    PriceBean priceBean = priceList.get(j);
                                                    List<String> pricelist = priceBean.getPricedoList();
                                                    // The first entry whose pricedo ids are all among
                                                    // the chosen ids wins. For example, chosen "12,15"
                                                    // matches an entry [12] but not [12,16], and an
                                                    // empty pricedo list matches any choice.
                                                    if (selectStr.containsAll(pricelist)) {
                                                        // Without a bar price, the old price is shown as the
                                                        // price and the old-price view is hidden. With one,
                                                        // the bar price is shown and the old price is made
                                                        // visible beside it.
                                                        if (StringUtil.isEmpty(priceBean.getBarprice())) {
                                                            tvAddShoppingPrice.setText("" + priceBean.getOldprice());
                                                            tvAddShoppingOldPrice.setText(priceBean.getOldprice() + "");
                                                            tvAddShoppingOldPrice.setVisibility(View.GONE);
                                                        } else {
                                                            tvAddShoppingPrice.setText("" + priceBean.getBarprice());
                                                            tvAddShoppingOldPrice.setText(priceBean.getOldprice() + "");
                                                            tvAddShoppingOldPrice.setVisibility(View.VISIBLE);
                                                        }
                                                        // This stock replaces the panel's stock, which is
                                                        // the limit the confirm check compares against.
                                                        tvAddShoppingCount.setText(priceBean.getStock() + "");
                                                        selectedPrice = priceBean;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                            List<ProdetailAttrBean.AttrChildBean> childs = b.getChild();
                            for (ProdetailAttrBean.AttrChildBean child : childs) {
                                RadioButton rb = new RadioButton(ActivityStack.getAppContext());
                                group.addView(rb);
                                rb.setText(child.getSelf_attropname());
                                rb.setTag(child.getSelf_id());
                                // An empty drawable replaces the default radio mark, so the
                                // add_shopping background is what shows the chosen state.
                                rb.setButtonDrawable(new ColorDrawable());
                                int padding = ScreenUtil.dpToPx(7);
                                rb.setPadding(padding, padding, padding, padding);
                                // getLayoutParams is non-null here only because the button was
                                // added to the group first, and the group gives it default
                                // LinearLayout params.
                                LinearLayout.LayoutParams pars = (LinearLayout.LayoutParams) rb.getLayoutParams();
                                pars.leftMargin = ScreenUtil.dpToPx(4);
                                pars.rightMargin = ScreenUtil.dpToPx(4);
                                rb.setBackgroundResource(R.drawable.add_shopping);
                                rb.setTextColor(getResources().getColor(R.color.zgw_items_content));
                                rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                rb.setGravity(Gravity.CENTER_VERTICAL);
                                rb.setLayoutParams(pars);
                            }
                            // A required attribute starts with its first option chosen; an
                            // optional one starts with none.
                            if ("1".equals(b.getIfill())) {
                                int childId = group.getChildAt(0).getId();
                                group.check(childId);
                            }
                            viewById.addView(root);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<ProdetailAttrBean>, Object>> call, Throwable t) {

            }
        });
    }

    private List<ProdetailAttrBean> attrList;
    private PriceBean selectedPrice = null;

    /**
     * The type argument is overType minus one: "2" gives "1", "3" gives "2", and "4" gives "3". A
     * non-numeric overType makes parseInt throw before any request is sent.
     */
    private void loadPriceList() {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        service.getProductPriceList(commodityId, "" + (Integer.parseInt(overType) - 1), UserSession.getToken()).enqueue(new Callback<BaseResBean<List<PriceBean>, Object>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<PriceBean>, Object>> call, Response<BaseResBean<List<PriceBean>, Object>> response) {
                BaseResBean<List<PriceBean>, Object> res = response.body();
                String errorMsg = QST_RetrofitApi.judgeResponse(res);
                // The attribute request starts before the price data is stored and runs
                // asynchronously. attrList is set only in the attribute callback, so the matching
                // below runs only when attrList already holds rows; otherwise pricing happens in
                // the radio listener.
                loadProductAttrs();
                if (QST_RetrofitApi.RESPONSE_SUCCESS.equals(errorMsg)) {
                    priceList = res.getData();
                    if (!StringUtil.isCollectionNotEmpty(attrList)) {
                        return;
                    }
                    String selecIds = "";
                    for (ProdetailAttrBean bean : attrList) {
                        if (!StringUtil.isEmpty(bean.getSelectId())) {
                            selecIds = selecIds + bean.getSelectId() + ",";
                        }
                    }
                    if (selecIds.endsWith(",")) {
                        selecIds = selecIds.substring(0, selecIds.length() - 1);
                    }

                    if (StringUtil.isCollectionNotEmpty(priceList)) {
                        // With nothing chosen, the list becomes "", and split gives a single empty
                        // element, so only entries with an empty pricedo list match.
                        List<String> selectStr = Arrays.asList(selecIds.split(","));
                        for (int j = 0; j < priceList.size(); j++) {
                            PriceBean priceBean = priceList.get(j);
                            List<String> pricelist = priceBean.getPricedoList();
                            if (selectStr.containsAll(pricelist)) {
                                // This text is replaced by the branch below, which sets the same
                                // value.
                                tvAddShoppingPrice.setText("" + (StringUtil.isEmpty(priceBean.getBarprice()) ? priceBean.getOldprice() : priceBean.getBarprice()));
                                if (StringUtil.isEmpty(priceBean.getBarprice())) {
                                    tvAddShoppingPrice.setText(priceBean.getOldprice());
                                    tvAddShoppingOldPrice.setText(priceBean.getOldprice());
                                    tvAddShoppingOldPrice.setVisibility(View.GONE);
                                } else {
                                    tvAddShoppingPrice.setText(priceBean.getBarprice());
                                    tvAddShoppingOldPrice.setText(priceBean.getOldprice());
                                    tvAddShoppingOldPrice.setVisibility(View.VISIBLE);
                                }
                                tvAddShoppingCount.setText(priceBean.getStock() + "");
                                selectedPrice = priceBean;
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<PriceBean>, Object>> call, Throwable t) {
                loadProductAttrs();
            }
        });
    }

    /**
     * selected true means the item is already collected. That sends collectype "2" with the
     * descriptive fields blanked. false sends "1" with the name, cover, price, province, city and
     * brand. On success the icon flips, and the static needRefresh flag on
     * Zgw_MyCollectionActivity is set.
     */
    private void toggleCollection(final boolean selected) {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("brandid", selected ? "" : brandId);
        params.put("city", selected ? "" : productDetail.getCity_name());
        params.put("collectype", selected ? "2" : "1");
        params.put("comid", commodityId);
        params.put("comname", selected ? "" : productDetail.getProname());
        params.put("comtype", "2".equals(overType) ? "1" : ("3".equals(overType) ? "2" : "4"));
        // The cover is the first product image, read only when adding.
        params.put("procover", selected ? "" : productDetail.getProurl().get(0));
        params.put("proprice", selected ? "" : productDetail.getProprice());
        params.put("province", selected ? "" : productDetail.getProvince_name());
        params.put("token", UserSession.getToken());

        Call<BaseResBean> call = service.collectOprate(params);
        showProgressHud("");
        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                dismissProgressHud();
                BaseResBean res = response.body();
                String errorMsg = QST_RetrofitApi.judgeResponse(res);
                if (QST_RetrofitApi.RESPONSE_SUCCESS.equals(errorMsg)) {
                    ivCollection.setSelected(!selected);
                    ToastUtil.show(selected ? "\u53d6\u6d88\u6536\u85cf\u6210\u529f" : "");
                    Zgw_MyCollectionActivity.needRefresh = true;
                } else {
                    ToastUtil.show(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(R.string.servererror);
            }
        });
    }

    /**
     * Copies the image paths into the banner config and links a non-looping indicator to the
     * pager. It adds a new banner view to vpContainer on each call. A tap opens Zgw_PhotoActivity
     * with every image path prefixed by the host and the tapped position.
     */
    public void showBanner(List<String> photos) {


        ArrayList<String> imageUrls = new ArrayList<>();
        for (String ph : photos) {
            imageUrls.add(ph);
        }

        // Indicator配置
        IndicatorConfig indicatorConfig = new IndicatorConfig();
        RelativeLayout.LayoutParams indicatorParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        indicatorConfig.setVisible(true);
        indicatorConfig.setLoop(false);
        indicatorConfig.setSize(20);
        indicatorConfig.setSpacing(10);
        indicatorConfig.setSelectedColor(R.drawable.indicator_banner_selected);
        indicatorConfig.setColor(R.drawable.indicator_banner_normal);
        indicatorConfig.setGravity("bottom");

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(this, indicatorConfig);
        indicatorViewPager.setLayoutParams(indicatorParam);


        // banner配置
        BannerConfig bannerConfig = new BannerConfig();
        bannerConfig.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bannerConfig.setNavigationTitle("");
        bannerConfig.setDescription("http://www.mall.example/");
        bannerConfig.setImageUrls(imageUrls);
        bannerConfig.setInterval(2000);


        QSTViewPager bannerViewPager = new QSTViewPager(this, bannerConfig);
        bannerViewPager.setmOnSplashClickListener(new BannerCallbacks.OnItemClickListener() {
            @Override
            public void onItemClick(int i, View view) {
                List<String> photos = new ArrayList<>();
                // The viewer's list is rebuilt from productDetail at tap time, not taken from the
                // photos parameter, and each path gets the same host prefix used for the cover.
                for (int j = 0; StringUtil.isCollectionNotEmpty(productDetail.getProurl()) && j < productDetail.getProurl().size(); j++) {
                    photos.add("http://www.mall.example/" + productDetail.getProurl().get(j));
                }
                Intent intent = new Intent(Zgw_ProductDetailActivity.this, Zgw_PhotoActivity.class);
                intent.putExtra("position", i);
                intent.putStringArrayListExtra("recyclerViews", (ArrayList<String>) photos);
                startActivity(intent);
            }
        });

        indicatorViewPager.setViewPager(bannerViewPager);// 将indicatorViewPager和bannerViewPager链接

        // Each call appends another banner rather than replacing one.
        vpContainer.addView(indicatorViewPager);
    }
}
