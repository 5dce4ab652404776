/*
 * Shows one surplus-stock product chosen by id: it fetches the detail from the server, fills the
 * name, price, stock, banner and description views, and then runs collect, contact, add-to-cart
 * and buy-now actions from one click handler. handleContentView reads the "id" intent extra, sets
 * up the navigation bar, scroll listener and comment list, and only then calls loadSurplusDetail.
 * The product actions read the surplusDetail field that showDetail stores. One quantity panel
 * serves both cart adding and buy-now, told apart by buyNowMode, and its count is checked against
 * the minimum sale and the stock before commitBuyNow or addToCart runs. Comments are paged from
 * the server into the comments list when the comment tab is picked, or when the scroll view
 * reaches bottom with that tab selected.
 */
package com.renviro.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renviro.R;
import com.renviro.adapter.CommentAdapter;
import com.renviro.bean.CommentBean;
import com.renviro.bean.ShopCarBean;
import com.renviro.bean.SurplusDetailBean;
import com.renviro.bean.Zgw_User;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.utils.BrandRepository;
import com.renviro.utils.PhoneUtils;
import com.renviro.views.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_SurplusDetailActivity extends QSTBaseActivity {
    /**
     * Product id sent with every request here; stays null if the activity has no intent.
     */
    private String commodityId;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_surplus_detail;
    }

    private CommentAdapter commentAdapter;
    /**
     * Accumulates every page of comments loaded so far; its last element's id is the cursor for
     * the next page, so it is only ever appended to.
     */
    private List<CommentBean> comments = new ArrayList<>();
    private boolean commentTabSelected = false;  // 是否选中了详情/评价中的评价


    @BindView(R.id.scroll_view)NestedScrollView scrollView;
    @BindView(R.id.vp_container)LinearLayout vpContainer;//滚动的大图线性布局
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_price) TextView tvPrice;

    @BindView(R.id.tv_count)TextView tvCount;//库存量
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_brand) TextView tvBrand;
    @BindView(R.id.iv_collection)ImageView ivCollection;

    @BindView(R.id.tv_comment)TextView tvComment;

    @BindView(R.id.tv_description)TextView tvDescription;
    @BindView(R.id.tv_detail)TextView tvDetail;
    @BindView(R.id.iv_line)ImageView ivLine;
    @BindView(R.id.recyclerview)RecyclerView recyclerView;

    @BindView(R.id.tv_baseket_count) TextView tvBaseketCount;  // 购物车数量
    @BindView(R.id.tv_sold_out) TextView tvSoldOut;  // 售罄｜该商品不存在

    // 加入购物车Layout
    @BindView(R.id.rl_add_shopping_layout) LinearLayout rlAddShoppingLayout;
    @BindView(R.id.rl_add_shopping_container) RelativeLayout rlAddShoppingContainer;
    @BindView(R.id.iv_add_shopping_plus)ImageView ivAddshoppingPlus;   // 添加购物车+
    @BindView(R.id.iv_add_shopping_sub)ImageView ivAddshoppingSub;     // 添加购物车-
    @BindView(R.id.iv_add_shopping_cover) ImageView ivAddShoppingCover; // 添加购物车封面
    @BindView(R.id.tv_add_shopping_price) TextView tvAddShoppingPrice;
    @BindView(R.id.tv_add_shopping_old_price) TextView tvAddShoppingOldPrice;
    @BindView(R.id.tv_add_shopping_count) TextView tvAddShoppingCount;
    @BindView(R.id.et_add_shopping_buy_count) EditText etAddShoppingBuyCount;

    /**
     * Brand id filled in asynchronously by showDetail's background lookup; it stays empty until
     * that lookup finishes, and toggleCollect sends whatever it holds at click time.
     */
    private String brandPinyin = "";
    /**
     * Set by showDetail from the server response; it stays null before the detail arrives, and
     * most click cases dereference it without checking.
     */
    private SurplusDetailBean surplusDetail = null;
    /**
     * Kept in a field so its own item callback can dismiss it and drop the reference.
     */
    private AlertView contactSheet = null;
    /**
     * Kept in a field so the dialog's button listeners can dismiss the same instance.
     */
    private DialogHelper callDialog = null;

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        // Must run before any bound view is used below, since the scroll listener and
        // initCommentView read those fields.
        ButterKnife.bind(this);

        setNavigateBarRightItem("", R.mipmap.icon_menu_share, 16);
        setNavigateBarTitle(R.string.shop_text_detail);

        if (getIntent() != null){
            // String concatenation turns a missing extra into the text "null" rather than a null
            // reference.
            commodityId = "" + getIntent().getStringExtra("id");
        }

        // Only the left item does anything; the middle and right callbacks are empty, so the share
        // icon set above has no action here.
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
                if (scrollY > oldScrollY) {
                    Log.i("=============", "Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    Log.i("=============", "Scroll UP");
                }
                if (scrollY == 0) {
                    Log.i("=============", "TOP SCROLL");
                }
                View contentView = v.getChildAt(0);
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height; e.g. with 3000 px of content in an 1800 px view, bottom is scrollY 1200.
                if (scrollY == contentView.getMeasuredHeight() - v.getMeasuredHeight()) {
                    // More comments are fetched only while the comment tab is shown, so scrolling
                    // the description never triggers a request.
                    if (commentTabSelected){
                        loadComments();
                    }
                }
            }
        });

        initCommentView();
        loadSurplusDetail();
    }

    private boolean buyNowMode = false;  // 是否立即购买模式

    @OnClick({R.id.iv_collection, R.id.tv_detail, R.id.tv_comment, R.id.tv_message,
              R.id.tv_store, R.id.tv_shopping_car, R.id.tv_add_shopping, R.id.ll_add_shopping_buy_now,
              R.id.rl_add_shopping_layout, R.id.rl_add_shopping_container,
              R.id.iv_add_shopping_sub, R.id.iv_add_shopping_plus, R.id.iv_add_shopping_close,
              R.id.tv_add_shopping_commit
    })
    public void onclick(View view) {
        // Read on every click but only changed by the two tab cases, which move the underline
        // under the chosen tab.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLine.getLayoutParams();
        switch (view.getId()){
            case R.id.surplusDetail_collection:
                if (UserSession.isLoggedIn()) {
                    // A product with status "3" ignores collect clicks, matching showDetail, which
                    // returns early for that status.
                    if ("3".equals(surplusDetail.getStatus())){
                        return;
                    }
                    // Passes the current selected state, so a selected icon sends a remove request
                    // and an unselected one an add request.
                    toggleCollect(ivCollection.isSelected());
                } else {
                    startActivity(new Intent(this, Zgw_LoginActivity.class));
                }
                break;
            case R.id.surplusDetail_detail:
                commentTabSelected = false;
                // Matches the start position set in initCommentView, half the underline width;
                // e.g. 1080 px screen gives width 270 and margin 135.
                params.leftMargin = params.width / 2;
                ivLine.setLayoutParams(params);
                tvDescription.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;
            case R.id.surplusDetail_comment:
                commentTabSelected = true;
                // Integer division happens first: width 270 gives 135 * 5 = 675, i.e. half a
                // quarter-screen plus two more quarters.
                params.leftMargin = params.width / 2 * 5;
                ivLine.setLayoutParams(params);
                tvDescription.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The comment list is not cleared, so re-selecting the tab loads the page after
                // the last comment already held.
                loadComments();
                break;
            case R.id.surplusDetail_addShoppingPlus:  // 添加购物车
                // The leading "0" makes a cleared field count as 0.
                etAddShoppingBuyCount.setText("" + (Integer.parseInt("0" + etAddShoppingBuyCount.getText()) + 1));
                break;
            case R.id.surplusDetail_addShoppingSub:  // 添加购物车
                // Decrements only while the count is above the minimum sale quantity; e.g. with a
                // minimum of 2, a field of 3 drops to 2, and a field of 2 stays 2.
                if (Integer.parseInt("0" + etAddShoppingBuyCount.getText()) > Integer.parseInt(surplusDetail.getSmallbuy())){
                    etAddShoppingBuyCount.setText("" + (Integer.parseInt("" + etAddShoppingBuyCount.getText()) - 1));
                }
                break;
            case R.id.surplusDetail_addShoppingContainer:
                break;
            case R.id.surplusDetail_addShoppingCancel:
                buyNowMode = false;
                rlAddShoppingLayout.setVisibility(View.GONE);
                // Closing the panel resets the field to the minimum sale quantity and leaves
                // buy-now mode, so the next open starts fresh.
                etAddShoppingBuyCount.setText(surplusDetail.getSmallbuy());
                break;
            case R.id.surplusDetail_addShoppingCommit:
                String count = ""+ etAddShoppingBuyCount.getText();
                if (StringUtil.isEmpty(count)){
                    ToastUtil.show("");
                    return;
                }
                // Both bounds are checked before any request: e.g. minimum 5, stock 20 accepts
                // counts 5 to 20 only.
                if (Integer.parseInt(count) < Integer.parseInt(surplusDetail.getSmallbuy())){
                    ToastUtil.show("商品数量不能小于最低起卖量");
                    return;
                }
                if (Integer.parseInt(count) > Integer.parseInt(surplusDetail.getStock())){
                    ToastUtil.show("商品数量不能大于库存量");
                    return;
                }
                // The same panel and checks serve both flows; buyNowMode decides whether the count
                // goes to the order screen or to the cart.
                if (buyNowMode){  //跳转提交订单
                    commitBuyNow();
                }else{
                    addToCart();
                }
                // Cleared after either flow so a later cart-add from the same screen does not
                // reuse buy-now mode.
                buyNowMode = false;
                break;
            case R.id.surplusDetail_callme:
                if ("3".equals(surplusDetail.getStatus())){
                    return;
                }
                showContactSheet();
                break;
            case R.id.surplusDetail_buy:
                // The same conditions that grey out the buy buttons in showDetail: status "1" or
                // "3", or empty or zero stock, make the click do nothing.
                if ("1".equals(surplusDetail.getStatus()) || "3".equals(surplusDetail.getStatus()) || StringUtil.isEmpty(surplusDetail.getStock()) || Integer.parseInt(surplusDetail.getStock()) == 0){
                    return;
                }
                if (UserSession.isLoggedIn()) {
                    // Opens the shared quantity panel in buy-now mode; the actual action waits for
                    // the panel's commit click.
                    buyNowMode = true;
                    rlAddShoppingLayout.setVisibility(View.VISIBLE);
                } else {
                    startActivity(new Intent(this, Zgw_LoginActivity.class));
                }
                break;
            case R.id.surplusDetail_saveShoppingcar:
                if ("1".equals(surplusDetail.getStatus()) || "3".equals(surplusDetail.getStatus()) || StringUtil.isEmpty(surplusDetail.getStock()) || Integer.parseInt(surplusDetail.getStock()) == 0){
                    return;
                }
                if (UserSession.isLoggedIn()) {
                    // Opens the same panel without setting buyNowMode, so commit adds to the cart.
                    rlAddShoppingLayout.setVisibility(View.VISIBLE);
                } else {
                    startActivity(new Intent(this, Zgw_LoginActivity.class));
                }
                break;
            case R.id.surplusDetail_goHome:
                // Static tab index set before starting MainActivity; this screen is then finished.
                MainActivity.selectedTab = 0;
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.surplusDetail_shoppingCar:
                MainActivity.selectedTab = 3;
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    private void showCallDialog(final String phone) {
        callDialog = new DialogHelper(this);
        // The custom layout is inflated into a centred dialog; its message, cancel and confirm
        // views are looked up by id below.
        View customView = callDialog.inflateDialogView(false, R.layout.zgw_layout_dialog, Gravity.CENTER, 55, 0, 55, 0);
        TextView tvTip = (TextView)customView.findViewById(R.id.tv_dialog_msg);
        tvTip.setText("是否拨打电话" + phone + "?");
        TextView btnCancel = (TextView)customView.findViewById(R.id.tv_dialog_cancel);
        TextView btnComfirm = (TextView)customView.findViewById(R.id.tv_dialog_comfirm);
        btnComfirm.setText("");
        callDialog.showDialog(customView);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.dismissDialog();
            }
        });
        // Confirm closes the dialog before placing the call through PhoneUtils with the number
        // captured at creation.
        btnComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.dismissDialog();
                PhoneUtils.callPhone(Zgw_SurplusDetailActivity.this, phone);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only acts when the first result is granted and the request code is 8192, then calls the
        // seller account from the loaded detail.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 8192) {
                PhoneUtils.callPhone(this, surplusDetail.getAccount());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserSession.isLoggedIn()) {
            Zgw_User user = UserSession.getUser();
            // The badge caps its text at "99+": a cached count of 120 shows "99+", 7 shows "7",
            // and 0 hides the badge.
            if (user.getShopcountI() > 99){
                tvBaseketCount.setText("99+");
            }else{
                tvBaseketCount.setText("" + user.getShopcountI());
            }
            tvBaseketCount.setVisibility(user.getShopcountI() > 0 ? View.VISIBLE : View.GONE);
            // Null check is needed because onResume runs before the detail request returns; once
            // loaded, an owner sees no collect icon or call row.
            if (surplusDetail != null && UserSession.getUser().getUserid().equals(surplusDetail.getProuserid())){  // 是自己商品
                ivCollection.setVisibility(View.GONE);
                findViewById(R.id.ll_call).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 调用联系方式ActionSheet
     */
    private void showContactSheet() {
        // An action sheet with two items; the clicked position picks which number is passed to
        // showCallDialog.
        contactSheet = new AlertView("选择联系方式", null, "", null, new String[]{"", ""}, Zgw_SurplusDetailActivity.this, AlertView.AlertStyle.ActionSheet, new AlertView.OnItemClickCallback() {
            @Override
            public void onItemClick(Object o, int position) {
                try {
                    contactSheet.dismiss();
                    // Clearing the field after dismissing lets the next call build a new sheet.
                    contactSheet = null;
                    switch (position){
                        case 0:
                            showCallDialog("");
                            break;
                        case 1:
                            showCallDialog(surplusDetail.getAccount());
                        default:
                            break;
                    }
                } catch (Exception e) {}
            }
        });
        contactSheet.show();
    }

    /**
     * 加入购物车
     */
    private void addToCart() {
        QstService qstService = QST_RetrofitApi.getDefault().create(QstService.class);
        Map<String, String> map = new HashMap<>();
        // Form fields for the cart request; the cover is the first image of the product, so an
        // empty image list would fail here.
        map.put("bespoke" , "0");
        map.put("combelong" , surplusDetail.getSailtype());
        map.put("comcover" , surplusDetail.getProurl().get(0));
        map.put("commodityid" , commodityId);
        map.put("comname" , surplusDetail.getProname());
        map.put("comtype" , "3");
        map.put("proid" , surplusDetail.getProid());
        map.put("shopattr" , "");
        // The raw field text is sent; the commit case has already checked it against the minimum
        // and stock.
        map.put("shopcount" , etAddShoppingBuyCount.getText() + "");
        map.put("shopprice" , surplusDetail.getProprice());
        map.put("token" , UserSession.getToken2());
        Call<BaseResBean> call = qstService.shoppingAdd(map);
        showProgressHud("");
        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(R.string.network_unavailable);
            }

            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                dismissProgressHud();
                BaseResBean resBean = response.body();
                String errMsg = QST_RetrofitApi.judgeResponse(resBean);
                if (QST_RetrofitApi.RESPONSE_SUCCESS.equals(errMsg)){
                    ToastUtil.show("商品已加入购物车");
                    rlAddShoppingLayout.setVisibility(View.GONE);
                    // On success the new count is added to the user's cached cart total, which is
                    // then saved so onResume shows the same badge later.
                    int count = Integer.parseInt(""+etAddShoppingBuyCount.getText());
                    Zgw_User user = UserSession.getUser();
                    int shopCount = user.getShopcountI();
                    int total = count + shopCount;
                    user.setShopcount("" + total);
                    // e.g. 95 already in the cart plus 10 added gives 105, shown as "99+"; 3 plus
                    // 4 shows "7".
                    if (count > 99 || shopCount > 99 || total > 99){
                        tvBaseketCount.setText("99+");
                    }else {
                        tvBaseketCount.setText("" + total);
                    }
                    tvBaseketCount.setVisibility(View.VISIBLE);
                    UserSession.saveUser(user);
                }else{
                    ToastUtil.show(errMsg);
                }
            }
        });
    }

    /**
     * Builds a single cart entry from the loaded detail and the entered count and hands it to the
     * order screen as a parcelable list; no server request is made here.
     */
    private void commitBuyNow() {
        rlAddShoppingLayout.setVisibility(View.GONE);
        ShopCarBean shopCarBean = new ShopCarBean();
        shopCarBean.setComcover(surplusDetail.getProurl().get(0));
        shopCarBean.setComname(surplusDetail.getProname());
        shopCarBean.setComtype("3");
        shopCarBean.setCombelong(surplusDetail.getSailtype());
        shopCarBean.setSailuserid(surplusDetail.getProuserid());
        shopCarBean.setShopcount(etAddShoppingBuyCount.getText() + "");
        shopCarBean.setShopprice(surplusDetail.getProprice());
        shopCarBean.setThanprice(surplusDetail.getThanprice());
        // The commodity id comes from the detail bean here, not from the intent extra used by
        // addToCart.
        shopCarBean.setCommodityid(surplusDetail.getId());

        Intent intent = new Intent(this, Zgw_CommitOrderActivity.class);
        ArrayList<ShopCarBean> shopCarBeans = new ArrayList<>();
        shopCarBeans.add(shopCarBean);
        intent.putParcelableArrayListExtra("shopCarBean", shopCarBeans);
        intent.putExtra("shoppid","0");
        startActivity(intent);
    }

    private void initCommentView() {
        tvDescription.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Nested scrolling is turned off so the list scrolls with the outer NestedScrollView,
        // whose bottom check drives paging.
        recyclerView.setNestedScrollingEnabled(false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLine.getLayoutParams();
        // The underline is a quarter of the screen wide; the tab cases in onclick position it by
        // multiples of half that width.
        params.width = ScreenUtil.getScreenWidth() / 4;
        params.leftMargin = params.width / 2 ;
        ivLine.setLayoutParams(params);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityStack.getAppContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        commentAdapter = new CommentAdapter();

        recyclerView.setAdapter(commentAdapter);

        recyclerView.addItemDecoration(new LinearDividerDecoration(ActivityStack.getAppContext(),
                LinearLayoutManager.VERTICAL, ScreenUtil.dpToPx(14.0F), R.color.white));
    }

    private void loadComments(){
        QstService qstService = QST_RetrofitApi.getDefault().create(QstService.class);
        // "0" is the cursor for the first page; after that the id of the last held comment asks
        // for the comments following it.
        String proid = "0";
        if (StringUtil.isCollectionNotEmpty(comments)){
            proid = comments.get(comments.size() - 1).getId();
        }
        // The "10" argument pairs with the size < 10 check below, which treats a short page as the
        // end of the list.
        Call<BaseResBean<List<CommentBean>, Object>> call = qstService.getCommentList("3", "10", commodityId, proid, "0");
        showProgressHud("");
        call.enqueue(new Callback<BaseResBean<List<CommentBean>, Object>>() {
            @Override
            public void onFailure(Call<BaseResBean<List<CommentBean>, Object>> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(R.string.network_unavailable);
            }

            @Override
            public void onResponse(Call<BaseResBean<List<CommentBean>, Object>> call, Response<BaseResBean<List<CommentBean>, Object>> response) {
                dismissProgressHud();
                BaseResBean<List<CommentBean>, Object> resBean = response.body();
                String errMsg = QST_RetrofitApi.judgeResponse(resBean);
                if (QST_RetrofitApi.RESPONSE_SUCCESS.equals(errMsg)){
                    List<CommentBean> commentBeans = resBean.getData();
                    if (StringUtil.isCollectionNotEmpty(commentBeans)){
                        comments.addAll(commentBeans);
                        // The adapter is given the whole accumulated list each time, not just the
                        // new page.
                        commentAdapter.setData(comments);
                        commentAdapter.notifyDataSetChanged();
                    }
                    // A null or short page sets load state 2 on the adapter; e.g. 10 returned
                    // leaves it alone, 7 returned sets it.
                    if (commentBeans == null || commentBeans.size() < 10){
                        commentAdapter.setLoadState(2);
                    }
                }else{
                    ToastUtil.show(errMsg);
                }
            }
        });
    }

    /**
     * 加载积压商品详情
     */
    private void loadSurplusDetail() {
        QstService qstService = QST_RetrofitApi.getDefault().create(QstService.class);
        // A token is sent only when logged in, so the detail also loads for guests, with an empty
        // token.
        Call<BaseResBean<Object, SurplusDetailBean>> call = qstService.getMainSurplusDetail(commodityId, "1", UserSession.isLoggedIn() ? UserSession.getToken2() : "");
        showProgressHud("");
        call.enqueue(new Callback<BaseResBean<Object, SurplusDetailBean>>() {
            @Override
            public void onFailure(Call<BaseResBean<Object, SurplusDetailBean>> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(R.string.network_unavailable);
            }

            @Override
            public void onResponse(Call<BaseResBean<Object, SurplusDetailBean>> call, Response<BaseResBean<Object, SurplusDetailBean>> response) {
                dismissProgressHud();
                BaseResBean<Object, SurplusDetailBean> resBean = response.body();
                String errMsg = QST_RetrofitApi.judgeResponse(resBean);
                if (QST_RetrofitApi.RESPONSE_SUCCESS.equals(errMsg)){
                    // The product detail comes from the out-data part of the response, not the
                    // data part used for comments.
                    SurplusDetailBean detail = resBean.getOutdata();
                    showDetail(detail);
                } else {
                    ToastUtil.show(errMsg);
                }
            }
        });
    }

    /**
     * 展示详情
     */
    private void showDetail(final SurplusDetailBean detail) {
        // Stored before the null check, so a null response also resets surplusDetail to null.
        surplusDetail = detail;
        if (detail == null){
            return;
        }
        // Hides the collect icon and call row when the logged-in user is the seller, same as
        // onResume.
        if (UserSession.isLoggedIn() && UserSession.getUser().getUserid().equals(detail.getProuserid())){  // 是自己商品
            ivCollection.setVisibility(View.GONE);
            findViewById(R.id.ll_call).setVisibility(View.GONE);
        }
        // Status "1" greys both buy buttons and shows the label but still falls through to fill
        // the fields.
        if ("1".equals(detail.getStatus())){
            tvSoldOut.setText("");
            tvSoldOut.setVisibility(View.VISIBLE);
            TextView tvBuyNow = (TextView)findViewById(R.id.tv_add_shopping);
            TextView tvAdd = (TextView)findViewById(R.id.ll_add_shopping_buy_now);
            tvBuyNow.setTextColor(Color.parseColor("#999999"));
            tvAdd.setTextColor(Color.parseColor("#999999"));
        }else if("3".equals(detail.getStatus())){
            tvSoldOut.setText("该商品不存在");
            tvSoldOut.setVisibility(View.VISIBLE);
            TextView tvBuyNow = (TextView)findViewById(R.id.tv_add_shopping);
            TextView tvAdd = (TextView)findViewById(R.id.ll_add_shopping_buy_now);
            tvBuyNow.setTextColor(Color.parseColor("#999999"));
            tvAdd.setTextColor(Color.parseColor("#999999"));
            // Status "3" returns here, so the name, price, banner and quantity panel are never
            // filled and the count field is not set.
            return;
        }
        if ("2".equals(detail.getStatus())){
            // Under status "2", empty or zero stock greys the buttons the same way; the guards in
            // onclick block these clicks to match.
            if (StringUtil.isEmpty(detail.getStock()) || Integer.parseInt(detail.getStock()) == 0){
                tvSoldOut.setVisibility(View.VISIBLE);
                TextView tvBuyNow = (TextView)findViewById(R.id.tv_add_shopping);
                TextView tvAdd = (TextView)findViewById(R.id.ll_add_shopping_buy_now);
                tvBuyNow.setTextColor(Color.parseColor("#999999"));
                tvAdd.setTextColor(Color.parseColor("#999999"));
            }
        }
        tvName.setText(detail.getProname());
        tvPrice.setText(detail.getProprice() + "");
        tvBrand.setText(detail.getBrandname() + "");
        tvCount.setText(detail.getStock() + "");
        tvAddress.setVisibility(View.GONE);
        initBanner(detail.getProurl());
        ivCollection.setSelected("1".equals(detail.getColloed()));
        tvComment.setText("" + detail.getComentfen() + "");
        tvDescription.setText(detail.getProdsp());

        // 新线程获取品牌标识，用于加入收藏使用
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String pinyin = new BrandRepository().getBrandIdByName(detail.getBrandname());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        brandPinyin = pinyin;
                    }
                });
            }
        }).start();

        // 设置添加购物车图片
        RequestCreator imageRequest = Picasso.with(this).load("http://www.mall.example/" + (StringUtil.isCollectionNotEmpty(detail.getProurl()) ? detail.getProurl().get(0) : ""));
        imageRequest.placeholder(R.mipmap.icon_holder);
        imageRequest.error(R.mipmap.icon_holder);
        imageRequest.into(ivAddShoppingCover);
        tvAddShoppingPrice.setText(detail.getProprice() + "");
        // setFlags replaces all paint flags with LINEAR_TEXT_FLAG alone, clearing any
        // strike-through or other flag the view had.
        tvAddShoppingPrice.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        tvAddShoppingOldPrice.setVisibility(View.GONE);
        tvAddShoppingCount.setText(detail.getStock() + "");
        etAddShoppingBuyCount.setText(detail.getSmallbuy());  // 设置起卖量为显示内容
        // Puts the cursor after the minimum-sale text; getSmallbuy() must not be null here.
        etAddShoppingBuyCount.setSelection(detail.getSmallbuy().length());
        // Added on every showDetail call; it runs on each edit of the count field.
        etAddShoppingBuyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Strips one leading zero per change; setText re-enters this listener, so "007"
                // becomes "07", then "7", and a lone "0" becomes empty.
                if (("" + charSequence).startsWith("0") ){
                    etAddShoppingBuyCount.setText(("" + charSequence).substring(1, charSequence.length()));
                }
                // Keeps the cursor at the end after the text may have been replaced above.
                etAddShoppingBuyCount.setSelection(("" + etAddShoppingBuyCount.getText()).length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void toggleCollect(final boolean isSelected) {
        QstService qstService = QST_RetrofitApi.getDefault().create(QstService.class);
        HashMap<String, String> params = new HashMap<>();
        // Adding (isSelected false) sends type "1" with brand id, name, first image and price;
        // removing sends type "2" with those fields empty.
        params.put("brandid" , !isSelected ? brandPinyin : "");
        params.put("city" , "");
        params.put("collectype" , isSelected ? "2" : "1");
        params.put("comid" , commodityId);
        params.put("comname" , !isSelected ? surplusDetail.getProname() : "");
        params.put("comtype" , "3");
        params.put("procover" , !isSelected ? surplusDetail.getProurl().get(0) : "");
        params.put("proprice" , !isSelected ? surplusDetail.getProprice() : "");
        params.put("province" , "");
        params.put("token" , UserSession.getToken2());
        Call<BaseResBean> call = qstService.collectOprate(params);
        showProgressHud("");
        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                dismissProgressHud();
                ToastUtil.show(R.string.network_unavailable);
            }

            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                dismissProgressHud();
                BaseResBean resBean = response.body();
                String errMsg = QST_RetrofitApi.judgeResponse(resBean);
                if (QST_RetrofitApi.RESPONSE_SUCCESS.equals(errMsg)){
                    // The icon flips only after the server confirms, so a failed request leaves it
                    // showing the old state.
                    ivCollection.setSelected(!isSelected);
                    ToastUtil.show(isSelected ? "取消收藏成功" : "");
                    // Raises the static needRefresh flag on Zgw_MyCollectionActivity after a
                    // successful change.
                    Zgw_MyCollectionActivity.needRefresh = true;
                } else {
                    ToastUtil.show(errMsg);
                }
            }
        });
    }

    /*-----------------------------------初始化banner-----------------------------------------*/
    /*
    * 图片地址
    * */
    public void initBanner(List<String> url) {
        // Copies the URLs into a new ArrayList for the banner config; a null list would throw in
        // the loop.
        ArrayList<String> array = new ArrayList<>();

        for (String str: url
             ) {
            array.add(str);
        }

        //指示器相关配置
        IndicatorConfig indicatorConfig = new IndicatorConfig();
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        indicatorConfig.setAnimated(true);
        indicatorConfig.setVisible(false);
        indicatorConfig.setShowing(true);
        indicatorConfig.setSpacing(20);
        indicatorConfig.setSize(10);
        indicatorConfig.setColor(R.color.text_normal_color);
        indicatorConfig.setSelectedColor(R.color.holo_red_light);
        indicatorConfig.setGravity("bottom");

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(this, indicatorConfig);
        indicatorViewPager.setLayoutParams(layoutParams);

        //Banner相关配置
        BannerConfig bannerConfig = new BannerConfig();
        bannerConfig.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Per the comment, this value is the prefix the banner puts before each relative image
        // path.
        bannerConfig.setDescription("http://www.mall.example/"); //图片地址的前缀
        bannerConfig.setImageUrls(array);
        bannerConfig.setMode(4);
        bannerConfig.setInterval(2000);
        bannerConfig.setCornerRadius(20);

        // The pager is built from the config and wrapped by the indicator view below; each call
        // adds another pager to vpContainer.
        QSTViewPager viewPager = new QSTViewPager(this, bannerConfig);

        /*
        * banner 点击事件相关
        * */
        viewPager.setmOnSplashClickListener(new BannerCallbacks.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                ArrayList<String> s = new ArrayList<>();
                // Builds full URLs from surplusDetail at click time, with the same prefix, and
                // opens the photo screen at the clicked position.
                for (int i = 0; StringUtil.isCollectionNotEmpty(surplusDetail.getProurl()) && i < surplusDetail.getProurl().size(); i++) {
                    s.add("http://www.mall.example/" + surplusDetail.getProurl().get(i));
                }
                Intent intent = new Intent(Zgw_SurplusDetailActivity.this, Zgw_PhotoActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("recyclerViews", s);
                startActivity(intent);
            }
        });
        indicatorViewPager.setViewPager(viewPager);
        vpContainer.addView(indicatorViewPager);
    }
}
