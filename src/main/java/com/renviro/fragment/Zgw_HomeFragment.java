/*
 * Builds the home screen: a banner and a news flipper in topView, a four-column grid of
 * recommended brands and a three-column grid of recommended products, each filled by its own
 * asynchronous QstService call. initContentView binds the views, initViews sets up both grids and
 * fires the four loads, and onRefresh fires the same four again. Only the product load drives the
 * refresh spinner and checks the network first; it pages by the id of the last product in
 * productList. A broadcast receiver, re-registered on each initContentView, toggles the message
 * icon's selected state.
 */
package com.renviro.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornenia.framework.common.QSTBaseFragment;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.renviro.R;
import com.renviro.activity.Zgw_LoginActivity;
import com.renviro.activity.Zgw_SearchActivity;
import com.renviro.activity.Zgw_SystemMessageActivity;
import com.renviro.adapter.BrandAdapter;
import com.renviro.adapter.ProductAdapter;
import com.renviro.bean.BannerBean;
import com.renviro.bean.BrandBean;
import com.renviro.bean.NewsBean;
import com.renviro.bean.Zgw_CommandProductBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.receiver.Zgw_MessageReceiver;
import com.renviro.session.UserSession;
import com.renviro.views.GridDividerDecoration;
import com.renviro.views.RecyclerScrollView;
import com.renviro.views.Ys_FindTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页的碎片
 **/

public class Zgw_HomeFragment extends QSTBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * One instance is kept in a static field and shared by every getInstance call until it is destroyed.
     */
    private static Zgw_HomeFragment instance;
    @BindView(R.id.topView)
    Ys_FindTopView topView;
    @BindView(R.id.home_commend_recycler)
    RecyclerView homeCommendRecycler;
    @BindView(R.id.home_message)
    ImageView homeMessage;
    @BindView(R.id.home_search)
    LinearLayout homeSearch;
    @BindView(R.id.scrollView)
    RecyclerScrollView scrollView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Handed to BrandAdapter at setup; loadBrands later replaces it with a new list and passes
     * that through setBrands.
     */
    List<BrandBean> brandList = new ArrayList<>();
    @BindView(R.id.commendRecycler)
    RecyclerView commendRecycler;
    BrandAdapter commendAdapter;
    private Zgw_MessageReceiver messageReceiver;
    private ProductAdapter homeAdapter;
    /**
     * All products loaded so far; a refresh swaps in a new list, and the last element's id is the
     * paging cursor.
     */
    private List<Zgw_CommandProductBean> productList = new ArrayList<>();

    public static Zgw_HomeFragment getInstance() {
        if (instance == null) {
            instance = new Zgw_HomeFragment();
        }
        return instance;
    }

    @Override
    public void initContentView(LayoutInflater inflater, LinearLayout container) {
        View view = inflater.inflate(R.layout.zgw_activity_home, container);
        ButterKnife.bind(this, view);
        hideNavigateBar();
        // The returned user is discarded; the call still reads the stored user and, if none is
        // found, cancels OkHttp's queued calls.
        UserSession.getUser();
        initViews();
        // Any earlier receiver is unregistered before a new one is registered, so a rebuilt view
        // does not leave the old one registered.
        if (messageReceiver != null) {
            try {
                getActivity().unregisterReceiver(messageReceiver);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        messageReceiver = new Zgw_MessageReceiver(new Zgw_MessageReceiver.MessageStateListener() {
            @Override
            public void onMessageStateChanged(boolean isSelect) {
                homeMessage.setSelected(isSelect);
            }
        });
        getActivity().registerReceiver(messageReceiver, new IntentFilter("com.renviro.Zgw_MessageReceiver"));
    }

    private void initViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Three columns for the product grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        homeCommendRecycler.setLayoutManager(gridLayoutManager);
        homeAdapter = new ProductAdapter();
        homeCommendRecycler.setAdapter(homeAdapter);
        homeCommendRecycler.addItemDecoration(new GridDividerDecoration(getContext(), 2130968614));
        // With nested scrolling off and a fixed size, this grid scrolls with the surrounding
        // RecyclerScrollView rather than on its own.
        homeCommendRecycler.setNestedScrollingEnabled(false);
        homeCommendRecycler.setHasFixedSize(true);

        // Four columns; canScrollVertically returns false, so the brand grid never scrolls by
        // itself.
        commendRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commendAdapter = new BrandAdapter(getContext(), brandList);
        commendRecycler.setAdapter(commendAdapter);
        commendRecycler.addItemDecoration(new GridDividerDecoration(getContext(), R.color.white));
        commendRecycler.setHasFixedSize(true);
        commendRecycler.setNestedScrollingEnabled(false);
        // Four independent requests; their callbacks may arrive in any order, and each updates a
        // different part of the screen.
        loadBanner();
        loadNews();
        loadBrands();
        loadProducts(true);
    }

    @Override
    public void onRefresh() {
        // Refresh reloads all four parts, with products back to the first page.
        loadBanner();
        loadNews();
        loadBrands();
        loadProducts(true);
    }

    @OnClick({R.id.home_message, R.id.home_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_message:
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), Zgw_SystemMessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), Zgw_LoginActivity.class));
                }
                break;
            case R.id.home_search:
                Intent intent = new Intent(getActivity(), Zgw_SearchActivity.class);
                // Passes selectLess false and isFromHome true, and starts without a result, so
                // nothing returns to this fragment.
                intent.putExtra("selectLess", false);
                intent.putExtra("isFromHome", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static holder only if it still points at this fragment.
        if (instance == this) {
            instance = null;
        }
        if (messageReceiver != null) {
            try {
                getActivity().unregisterReceiver(messageReceiver);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    //加载顶部banner数据
    private void loadBanner() {
        QstService topService = QST_RetrofitApi.getDefault().create(QstService.class);
        // A logged-out user sends an empty token; otherwise the token comes from the stored user.
        String token = UserSession.isLoggedIn() ? UserSession.getToken2() : "";
        topService.getMainBanner(token).enqueue(new Callback<BaseResBean<List<BannerBean>, Object>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<BannerBean>, Object>> call, Response<BaseResBean<List<BannerBean>, Object>> response) {
                BaseResBean<List<BannerBean>, Object> baseResBean = response.body();
                String message = QST_RetrofitApi.judgeResponse(baseResBean);
                if ("请求成功".equals(message)) {
                    // An empty or null banner list leaves the current banner as it is; news and
                    // brands below do the same.
                    if (StringUtil.isCollectionNotEmpty(baseResBean.getData())) {
                        topView.setBanner(baseResBean.getData());
                    }
                } else {
                    ToastUtil.show(message);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<BannerBean>, Object>> call, Throwable t) {
                ToastUtil.show(R.string.net_loading_fail);
            }
        });
    }

    //加载顶部消息数据
    private void loadNews() {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        service.getMainNewList().enqueue(new Callback<BaseResBean<List<NewsBean>, Object>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<NewsBean>, Object>> call, Response<BaseResBean<List<NewsBean>, Object>> response) {
                BaseResBean<List<NewsBean>, Object> baseResBean = response.body();
                String message = QST_RetrofitApi.judgeResponse(baseResBean);
                if ("请求成功".equals(message)) {
                    if (StringUtil.isCollectionNotEmpty(baseResBean.getData())) {
                        topView.setNewsFlipper(baseResBean.getData());
                    }
                } else {
                    ToastUtil.show(message);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<NewsBean>, Object>> call, Throwable t) {
                ToastUtil.show(R.string.net_loading_fail);
            }
        });
    }

    //加载推荐品牌数据
    private void loadBrands() {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        service.getMainCommandBrand().enqueue(new Callback<BaseResBean<List<BrandBean>, Object>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<BrandBean>, Object>> call, Response<BaseResBean<List<BrandBean>, Object>> response) {
                BaseResBean<List<BrandBean>, Object> baseResBean = response.body();
                final String message = QST_RetrofitApi.judgeResponse(baseResBean);
                if ("请求成功".equals(message)) {
                    if (StringUtil.isCollectionNotEmpty(baseResBean.getData())) {
                        // A fresh list is built instead of clearing the old one, then handed to
                        // the adapter through setBrands.
                        brandList = new ArrayList<>();
                        brandList.addAll(baseResBean.getData());
                        commendAdapter.setBrands(brandList);
                    }
                } else {
                    ToastUtil.show(message);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<BrandBean>, Object>> call, Throwable t) {
                ToastUtil.show(R.string.net_loading_fail);
            }
        });
    }

    //加载商品列表
    private void loadProducts(final boolean isRefresh) {
        // Without a network no request is sent: a running spinner is stopped and a connect-error
        // toast is shown.
        if (UserSession.isNetworkAvailable()) {
            swipeRefreshLayout.setRefreshing(true);
            QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
            String startId = "0";
            // Paging continues from the last product held; on refresh, or with an empty list,
            // startId stays "0".
            if (!isRefresh && StringUtil.isCollectionNotEmpty(productList)) {
                startId = productList.get(productList.size() - 1).getId();
            }
            service.getMainCommandProduct("10", startId, "0").enqueue(new Callback<BaseResBean<List<Zgw_CommandProductBean>, Object>>() {
                @Override
                public void onResponse(Call<BaseResBean<List<Zgw_CommandProductBean>, Object>> call, Response<BaseResBean<List<Zgw_CommandProductBean>, Object>> response) {
                    swipeRefreshLayout.setRefreshing(false);
                    BaseResBean<List<Zgw_CommandProductBean>, Object> baseResBean = response.body();
                    final String message = QST_RetrofitApi.judgeResponse(baseResBean);
                    if ("请求成功".equals(message)) {
                        // Products are replaced only when data arrives, so a refresh that returns
                        // nothing keeps the old products on screen.
                        if (StringUtil.isCollectionNotEmpty(baseResBean.getData())) {
                            if (isRefresh) {
                                productList = new ArrayList<>();
                            }
                            productList.addAll(baseResBean.getData());
                            homeAdapter.setData(productList);
                            homeAdapter.notifyDataSetChanged();
                        }
                        // Fewer than the 10 requested, or null, puts the adapter in load state 2;
                        // e.g. 4 products sets it.
                        if (baseResBean.getData() == null || baseResBean.getData().size() < 10) {
                            homeAdapter.setLoadState(2);
                        }
                    } else {
                        ToastUtil.show(message);
                    }
                }

                @Override
                public void onFailure(Call<BaseResBean<List<Zgw_CommandProductBean>, Object>> call, Throwable t) {
                    // On failure the spinner stops and a load-failed toast shows; productList is
                    // left as it was.
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtil.show(R.string.net_loading_fail);
                }
            });
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            ToastUtil.show(R.string.net_connect_error);
        }
    }

}
