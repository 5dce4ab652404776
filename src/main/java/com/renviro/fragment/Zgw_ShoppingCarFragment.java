/*
 * Shows the logged-in user's shopping cart as a paged list with pull-to-refresh, a check-all
 * toggle, a running total of selected items and a checkout button. initContent binds the views,
 * then initViews wires the recycler, scroll paging and item listeners and starts the first load.
 * loadShoppingCarData fetches 10 items after the last loaded id, or from "0" on refresh, fills
 * shopCarList, hands it to the adapter again, resets the total display and stores the summed item
 * count in the session user. The check-all and item listeners recompute the total from the
 * adapter's data, and the balance button sends selected items to the order screen.
 */
package com.renviro.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dornenia.framework.common.QSTBaseFragment;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.renviro.R;
import com.renviro.adapter.ShopCartAdapter;
import com.renviro.activity.MainActivity;
import com.renviro.activity.Zgw_CommitOrderActivity;
import com.renviro.activity.Zgw_ProductDetailActivity;
import com.renviro.activity.Zgw_SurplusDetailActivity;
import com.renviro.bean.ShopCarBean;
import com.renviro.bean.Zgw_User;
import com.renviro.session.UserSession;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.views.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_ShoppingCarFragment extends QSTBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the object handed out by getInstance; onDestroy clears it only when it is this object,
     * so destroying an older fragment cannot clear a newer one.
     */
    private static Zgw_ShoppingCarFragment instance;

    /**
     * Every call returns the same instance until that instance is destroyed.
     */
    public static Zgw_ShoppingCarFragment getInstance() {
        if (instance == null) {
            instance = new Zgw_ShoppingCarFragment();
        }
        return instance;
    }

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.shopping_car_recycler_view)
    RecyclerView recyclerView;
    private ShopCartAdapter shoppingCarAdapter;
    private List<ShopCarBean> shopCarList = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.iv_check_all)
    ImageView ivCheckAll;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    /**
     * Updated on every scroll; stays -1 until the first scroll, so the idle check in the scroll
     * listener cannot match before then.
     */
    private int lastVisiblePosition = -1;

    @Override
    public void initContent(LayoutInflater inflater, LinearLayout container) {
        View root = inflater.inflate(R.layout.zgw_shopping_car_l, container);
        // Must run before initViews, which uses the bound view fields; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        hideNavigateBar();
        initViews();
    }

    private void initViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        shoppingCarAdapter = new ShopCartAdapter();
        recyclerView.setAdapter(shoppingCarAdapter);
        shoppingCarAdapter.setData(shopCarList);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A page load starts only when scrolling stops, getItemCount() is above 10, and the
                // last visible position equals getItemCount() - 1. For example, with 11 it needs
                // lastVisiblePosition 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && shoppingCarAdapter.getItemCount() > 10 && lastVisiblePosition + 1 == shoppingCarAdapter.getItemCount()) {
                    // Sets load state 1 before asking for the next page; the response handler may
                    // later set state 2.
                    shoppingCarAdapter.setLoadState(1);
                    loadShoppingCarData(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        shoppingCarAdapter.setOnItemActionListener(new LoadMoreAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // Routing example: comtype "3" opens the surplus detail screen with only the id;
                // "1" opens product detail with overType "2"; any other value, null included,
                // opens product detail with overType "4".
                String comtype = shopCarList.get(position).getComtype();
                intent.setClass(getContext(), "3".equals(comtype) ? Zgw_SurplusDetailActivity.class : Zgw_ProductDetailActivity.class);
                intent.putExtra("id", shopCarList.get(position).getCommodityid());
                if (!"3".equals(comtype)) {
                    intent.putExtra("overType", "1".equals(comtype) ? "2" : "4");
                }
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(int position, int childPosition) {
                // Only child position 0 recomputes the total; other child clicks do nothing here.
                // Check-all starts selected and any unselected item clears it, so it stays
                // selected only when every item is selected or the list is empty.
                if (childPosition == 0) {
                    ivCheckAll.setSelected(true);
                    double shopCount = 0, shopPrice = 0;
                    for (ShopCarBean shopCar : shoppingCarAdapter.data) {
                        if (shopCar.isSelect()) {
                            // An invalid item (abate "2"), selected by check-all, adds nothing,
                            // as in check-all's own total.
                            if ("2".equals(shopCar.getAbate())) {
                                continue;
                            }
                            shopCount = shopCount + shopCar.getShopCountI();
                            shopPrice = shopPrice + shopCar.getShopPriceI() * shopCar.getShopCountI();
                        } else {
                            ivCheckAll.setSelected(false);
                        }
                    }
                    // Example: selected items priced 12.5 with count 2 and 3 with count 1 give 25
                    // + 3, shown as "￥28.00 (3)件".
                    tvTotalPrice.setText("￥" + String.format("%.2f", shopPrice) + " (" + (int) shopCount + ")件");
                }
            }
        });
        loadShoppingCarData(true);
    }

    @Override
    public void onRefresh() {
        loadShoppingCarData(true);
    }

    @OnClick({R.id.iv_check_all, R.id.tv_balance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_check_all:
                // Flips the toggle, then copies its new state onto every item, including items
                // whose abate is "2".
                view.setSelected(!view.isSelected());
                for (ShopCarBean shopCar : shopCarList) {
                    shopCar.setSelect(view.isSelected());
                }
                // The adapter is given the list again and told to redraw so every row shows the
                // new selection.
                shoppingCarAdapter.setData(shopCarList);
                shoppingCarAdapter.notifyDataSetChanged();
                double shopCount = 0, shopPrice = 0;
                for (ShopCarBean shopCar : shoppingCarAdapter.data) {
                    // Items whose abate is "2" are left out of this total.
                    if (shopCar.isSelect() && !"2".equals(shopCar.getAbate())) {
                        shopCount = shopCount + shopCar.getShopCountI();
                        shopPrice = shopPrice + shopCar.getShopPriceI() * shopCar.getShopCountI();
                    }
                }
                tvTotalPrice.setText("￥" + String.format("%.2f", shopPrice) + " (" + (int) shopCount + ")件");
                break;
            case R.id.tv_balance:
                commitSelectedOrder();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why the network callback and
        // setUserVisibleHint check swipeRefreshLayout first.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible with its view bound, it reloads from the first page.
        if (isVisibleToUser && swipeRefreshLayout != null) {
            loadShoppingCarData(true);
        }
    }

    /**
     * Comma-separated ids sent to the order screen; rebuilt from empty on every checkout attempt.
     */
    private String mShopids = "";

    private void commitSelectedOrder() {
        ArrayList<ShopCarBean> selectedShopCar = new ArrayList<>();
        mShopids = "";
        for (ShopCarBean shopCar : shopCarList) {
            // Only items that are selected and whose abate is exactly "1" are sent; ids "7" and
            // "9" build "7,9," and the trailing comma is trimmed to "7,9".
            if (shopCar.isSelect() && "1".equals(shopCar.getAbate())) {
                selectedShopCar.add(shopCar);
                mShopids += shopCar.getId() + ",";
            }
        }
        if (mShopids.endsWith(",")) {
            mShopids = mShopids.substring(0, mShopids.length() - 1);
        }
        // With nothing to send, a toast is shown instead of opening the order screen.
        if (StringUtil.isCollectionNotEmpty(selectedShopCar)) {
            Intent intent = new Intent(getActivity(), Zgw_CommitOrderActivity.class);
            intent.putParcelableArrayListExtra("shopCarBean", selectedShopCar);
            intent.putExtra("shoppid", mShopids);
            startActivity(intent);
        } else {
            ToastUtil.show("您还没有选择任何商品");
        }
    }

    public void loadShoppingCarData(boolean isRefresh) {
        // Without a logged-in user nothing is requested and the refresh spinner is not touched.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        QstService qstService = QST_RetrofitApi.getDefault().create(QstService.class);
        String lastId;
        try {
            // A refresh starts from "0", as does a page load on an empty list, where get(-1)
            // throws and the catch supplies "0"; otherwise the last loaded item's id marks where
            // the next page begins.
            lastId = isRefresh ? "0" : shopCarList.get(shopCarList.size() - 1).getId();
        } catch (Exception e) {
            lastId = "0";
        }
        // The page size "10" matches the threshold of 10 used by the scroll listener and the
        // end-of-list check in the response.
        Call<BaseResBean<List<ShopCarBean>, Object>> shoppingCarData = qstService.getShoppingCarData("10", lastId, "0", UserSession.getToken2());
        swipeRefreshLayout.setRefreshing(true);
        shoppingCarData.enqueue(new Callback<BaseResBean<List<ShopCarBean>, Object>>() {
            @Override
            public void onFailure(Call<BaseResBean<List<ShopCarBean>, Object>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(R.string.zgw_connect_fail);
            }

            @Override
            public void onResponse(Call<BaseResBean<List<ShopCarBean>, Object>> call, Response<BaseResBean<List<ShopCarBean>, Object>> response) {
                // A response that arrives after the view is unbound or the fragment is detached is
                // dropped, since the view fields are null by then.
                if (swipeRefreshLayout == null || getActivity() == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                BaseResBean<List<ShopCarBean>, Object> resBean = response.body();
                String judgeResponse = QST_RetrofitApi.judgeResponse(resBean);
                // Only this exact result from judgeResponse counts as success; any other string is
                // shown to the user as a toast.
                if ("请求成功".equals(judgeResponse)) {
                    // Every successful load, a page load included, resets the total display and
                    // clears check-all, whatever the items' select flags are.
                    tvTotalPrice.setText("￥0.00(0)件");
                    ivCheckAll.setSelected(false);
                    if (isRefresh) {
                        // A refresh replaces the list; a page load appends to it.
                        shopCarList.clear();
                    }
                    List<ShopCarBean> data = resBean.getData();
                    if (StringUtil.isCollectionNotEmpty(data)) {
                        shopCarList.addAll(data);
                    }
                    shoppingCarAdapter.setData(shopCarList);
                    shoppingCarAdapter.notifyDataSetChanged();
                    // Sums item counts rather than rows: rows with counts 2 and 3 store "5" as the
                    // user's cart count.
                    int totalNum = 0;
                    if (StringUtil.isCollectionNotEmpty(shopCarList)) {
                        for (int i = 0; i < shopCarList.size(); i++) {
                            totalNum += shopCarList.get(i).getShopCountI();
                        }
                    }
                    //更新购物车数量
                    Zgw_User zgwUser = UserSession.getUser();
                    zgwUser.setShopcount(totalNum + "");
                    UserSession.saveUser(zgwUser);
                    ((MainActivity) getActivity()).showCartCount();
                    // Runs when this response had items and the whole list holds fewer than
                    // 10, or when a page load returned no items.
                    if (StringUtil.isCollectionNotEmpty(data) ? shopCarList.size() < 10 : !isRefresh) {
                        shoppingCarAdapter.setLoadState(2);
                    }
                } else {
                    ToastUtil.show(judgeResponse);
                }
            }
        });
    }
}
