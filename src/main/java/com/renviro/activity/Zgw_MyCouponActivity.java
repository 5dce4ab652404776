/*
 * Shows coupons from the getMyCoupon service call in three tabs, each with its own cached list,
 * plus pull-to-refresh and paging when scrolled to the end. tabType 1, 2 and 3 select the usable,
 * unusable and expired lists. switchTab recolors the tab labels, slides the indicator, points the
 * shared adapter at the tab's list and requests data only when that list is empty. Started with
 * the boolean extra "isSelectCoupon" set, the screen becomes a picker: tapping an item in tab 1
 * marks it, and the commit view returns it under "coupon" with RESULT_OK. loadCoupons remembers
 * the tab it asked for and drops replies that arrive after the tab changed.
 */
package com.renviro.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.adapter.CouponAdapter;
import com.renviro.bean.CouponBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.views.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_MyCouponActivity extends QSTBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_can_used)
    TextView tvCanUsed;
    @BindView(R.id.tv_not_can_used)
    TextView tvNotCanUsed;
    @BindView(R.id.tv_out_peroid)
    TextView tvOutPeroid;
    @BindView(R.id.coupon_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_line)
    ImageView viewLine;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Last visible adapter position, refreshed on every scroll and read when scrolling stops.
     */
    private int lastVisiblePosition = -1;
    private CouponAdapter adapter;
    /**
     * Holds 1, 2 or 3; getCurrentCoupons maps any value other than 1 or 2 to the expired list.
     */
    private int tabType = 1;
    private List<CouponBean> usableCoupons = new ArrayList<>();//可用的优惠券
    private List<CouponBean> notUsableCoupons = new ArrayList<>();//不可用的优惠券
    private List<CouponBean> expiredCoupons = new ArrayList<>();//过期的优惠券
    private boolean isSelectMode = false;//是否为选择优惠券模式
    /**
     * Kept across tab switches and only ever set from tab 1's list.
     */
    private CouponBean selectedCoupon = null;//选择的优惠券

    /**
     * Returns the cached list itself, so callers that clear or add to the result change that tab's
     * cache.
     */
    private List<CouponBean> getCurrentCoupons() {
        if (tabType == 1) {
            return usableCoupons;
        } else if (tabType == 2) {
            return notUsableCoupons;
        } else {
            return expiredCoupons;
        }
    }

    private void setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityStack.getAppContext(), LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CouponAdapter();
        // handleContentView reads isSelectMode from the intent before this method runs. If this
        // ran earlier, the flag would still be false and no item listener would be set.
        if (isSelectMode) {
            findViewById(R.id.view_line2).setVisibility(View.GONE);
            adapter.setOnItemActionListener(new LoadMoreAdapter.OnItemActionListener() {
                @Override
                public void onItemClick(int position) {
                    // The chosen coupon is only held here. It reaches the caller when the commit
                    // view is tapped. Only the usable tab's coupons can be chosen.
                    if (tabType != 1) {
                        return;
                    }
                    // position is used directly as an index into usableCoupons, which the adapter
                    // shows while tab 1 is active.
                    selectedCoupon = usableCoupons.get(position);
                    try {
                        // Only the rows currently attached get their marker updated: the row whose
                        // adapter position equals the tapped position shows iv_selected and the
                        // rest hide it. Any exception, such as a row without that view, is
                        // ignored.
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {
                            recyclerView.getChildAt(i).findViewById(R.id.iv_selected).setVisibility(recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)) == position ? View.VISIBLE : View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onItemChildClick(int position, int itemType) {
                }
            });
        }
        // Set here and again in switchTab, so the adapter's style follows tabType.
        adapter.setStyle(tabType);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for the next page of the current tab only when scrolling stops, there are
                // more than 10 items and the last one is visible. For example, 15 items with
                // lastVisiblePosition 14 gives 14 + 1 == 15 and loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && adapter.getItemCount() > 10
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    adapter.setLoadState(1);
                    loadCoupons(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return 2131296368;
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            isSelectMode = getIntent().getBooleanExtra("isSelectCoupon", false);
        }
        // The navigation title text depends on the mode, and the commit view is shown only when
        // picking.
        setNavigateBarRightItem(isSelectMode ? "选择优惠券" : "我的优惠券", 2130968699, 16);
        if (isSelectMode) {
            tvCommit.setVisibility(View.VISIBLE);
        }
        setNavigateBarTitle(2131099738);
        setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onLeftClick() {
                Zgw_MyCouponActivity.this.finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        // setupRecyclerView must run before switchTab, which uses the adapter; switchTab(1) then
        // opens the usable tab and loads it.
        setupRecyclerView();
        switchTab(1);
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so a caller waiting for a picked coupon gets RESULT_CANCELED with
        // no data.
        super.onBackPressed();
    }

    @OnClick({R.id.tv_can_used, R.id.tv_not_can_used, R.id.tv_out_peroid, R.id.tv_commit})
    public void onClick(View v) {
        // Tapping the tab already shown does nothing, so it neither redraws nor reloads.
        switch (v.getId()) {
            case R.id.tv_can_used:
                if (tabType != 1) {
                    switchTab(1);
                }
                break;
            case R.id.tv_not_can_used:
                if (tabType != 2) {
                    switchTab(2);
                }
                break;
            case R.id.tv_out_peroid:
                if (tabType != 3) {
                    switchTab(3);
                }
                break;
            case R.id.tv_commit:
                // With nothing chosen, the screen stays open and shows a toast.
                if (selectedCoupon == null) {
                    ToastUtil.show("请选择优惠券");
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("coupon", selectedCoupon);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void switchTab(int tabType) {
        // The active tab's label gets one color and the other two labels get another.
        tvCanUsed.setTextColor(getResources().getColor(tabType != 1 ? 2130968682 : 2130968614));
        tvNotCanUsed.setTextColor(getResources().getColor(tabType != 2 ? 2130968682 : 2130968614));
        tvOutPeroid.setTextColor(getResources().getColor(tabType == 3 ? 2130968614 : 2130968682));
        // The parameter shadows the field, so the field is updated explicitly here before the
        // adapter reads it.
        this.tabType = tabType;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewLine.getLayoutParams();
        // The indicator moves by a third of the screen width per tab. With a 1080-pixel screen,
        // tab 3 gives 1080 / 3 * 2 = 720; the integer division happens before the multiply.
        params.leftMargin = ScreenUtil.getScreenWidth() / 3 * (tabType - 1);
        viewLine.setLayoutParams(params);
        adapter.setStyle(this.tabType);
        adapter.setData(getCurrentCoupons());
        // A tab whose cache is empty is fetched from the start. A tab already loaded is just
        // redrawn from its cache, with no request.
        if (!StringUtil.isCollectionNotEmpty(adapter.data)) {
            loadCoupons(true);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadCoupons(final boolean refresh) {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        String firstItemId = "0";
        // When paging, the last cached item's id is sent; if the list is empty the lookup throws
        // and "0" is kept.
        if (!refresh) {
            try {
                firstItemId = getCurrentCoupons().get(getCurrentCoupons().size() - 1).getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        swipeRefreshLayout.setRefreshing(true);
        // Captured so the reply can be matched against the tab shown when it arrives.
        final int requestTabType = tabType;
        Call<BaseResBean<List<CouponBean>, Object>> call = service.getMyCoupon(
                tabType + "",
                "10",
                firstItemId,
                "0",
                UserSession.getToken());
        call.enqueue(new Callback<BaseResBean<List<CouponBean>, Object>>() {
            @Override
            public void onFailure(Call<BaseResBean<List<CouponBean>, Object>> call, Throwable t) {
                // On failure the cached lists are left untouched.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(2131492979);
            }

            @Override
            public void onResponse(Call<BaseResBean<List<CouponBean>, Object>> call, Response<BaseResBean<List<CouponBean>, Object>> response) {
                swipeRefreshLayout.setRefreshing(false);
                // A stale reply is dropped after the spinner is hidden. For example, a request
                // made on tab 1 but answered after switching to tab 2 leaves tab 1's cache
                // unchanged.
                if (requestTabType != tabType) {
                    return;
                }
                BaseResBean<List<CouponBean>, Object> bean = response.body();
                String msg = QST_RetrofitApi.judgeResponse(bean);
                if ("请求成功".equals(msg)) {
                    List<CouponBean> coupons = bean.getData();
                    // A refresh clears only the current tab's list.
                    if (refresh) {
                        getCurrentCoupons().clear();
                    }
                    if (StringUtil.isCollectionNotEmpty(coupons)) {
                        getCurrentCoupons().addAll(coupons);
                    }
                    // Style and data are set again because one adapter is shared by all three
                    // tabs.
                    adapter.setStyle(tabType);
                    adapter.setData(getCurrentCoupons());
                    adapter.notifyDataSetChanged();
                    // Null data or fewer than 10 items sets load state 2.
                    if (bean.getData() == null || bean.getData().size() < 10) {
                        adapter.setLoadState(2);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the tab being shown.
        loadCoupons(true);
    }
}
