/*
 * Lists surplus items for the session token in two tabs, used (tabType 2) and unused (tabType 1),
 * each kept in its own list and shown through one SurplusManageAdapter. setupRecyclerView wires
 * item clicks, swipe-to-refresh and paging at the end of the list, then opens the used tab.
 * loadSurplus fetches pages of ten rows after the last cached id. operateSurplus changes one
 * item's state and drops it from its list. A brand chosen on the search screen becomes a filter
 * for every later fetch.
 */
package com.renviro.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.renviro.adapter.SurplusManageAdapter;
import com.renviro.bean.SurplusBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.utils.CouponDialog;
import com.renviro.views.LinearDividerDecoration;
import com.renviro.views.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the swipe layout's refresh listener, so a pull-down runs onRefresh, which reloads the
 * current tab from its first page.
 */
public class Zgw_MySurplusActivity extends QSTBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(2131165857)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(2131165625)
    TextView tvUsed;
    @BindView(2131165624)
    TextView tvUnused;
    @BindView(2131165627)
    RecyclerView recyclerView;
    @BindView(2131165626)
    ImageView viewLine;
    private SurplusManageAdapter adapter;
    /**
     * Last visible adapter position; onScrolled keeps it current and onScrollStateChanged reads it
     * to decide when to page.
     */
    private int lastVisibleItem = -1;
    /**
     * 2 selects usedList and 1 selects unusedList; the same value is sent to the server as the tab
     * filter.
     */
    private int tabType = 2;
    private List<SurplusBean> usedList = new ArrayList();
    private List<SurplusBean> unusedList = new ArrayList();
    /**
     * Set after a successful state change; the next switchTab onto a non-empty list reloads it
     * instead of showing the cached rows.
     */
    private boolean needReload = false;
    /**
     * Brand filter sent with every list request; empty until a search result sets it.
     */
    private String selectedBrand = "";

    @Override
    public int getLayoutId() {
        return 2131296371;
    }

    //创建视图
    private void setupRecyclerView() {
        // The refresh listener is registered before the first load, because switchTab at the end
        // of setup starts a request.
        swipeRefreshLayout.setOnRefreshListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityStack.getAppContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SurplusManageAdapter();
        adapter.setStatus(tabType);
        adapter.setActionListener(new LoadMoreAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(Zgw_MySurplusActivity.this, Zgw_SurplusDetailActivity.class);
                // The position indexes whichever list belongs to the current tab, matching what
                // the adapter was last given.
                intent.putExtra("id", (tabType == 2 ? usedList : unusedList).get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(int position, int type) {
                // Skips the call when the current tab's list is empty; the adapter's child action
                // type is passed on as the state string.
                if (StringUtil.isCollectionNotEmpty(tabType == 2 ? usedList : unusedList)) {
                    operateSurplus(position, (tabType == 2 ? usedList : unusedList).get(position).getId(), "" + type);
                }
            }
        });
        // Delete path: the confirmation dialog runs operateSurplus with state "3" only when its
        // button is clicked, then closes itself.
        adapter.setActionListener(new SurplusManageAdapter.OnSurplusActionListener() {
            @Override
            public void onSurplusAction(final int position, final SurplusBean surplus) {
                final CouponDialog dialog = new CouponDialog(Zgw_MySurplusActivity.this);
                dialog.setMessage("您确定要删除" + surplus.getOvername() + "吗？");
                dialog.show(Zgw_MySurplusActivity.this);
                dialog.setOnDialogClickListener(new CouponDialog.CouponDialogListener() {
                    @Override
                    public void onClickDialog() {
                        operateSurplus(position, surplus.getId(), "3");
                        dialog.dismiss();
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        LinearDividerDecoration decoration = new LinearDividerDecoration(ActivityStack.getAppContext(),
                1, ScreenUtil.dpToPx(14.0F), 2130968615);
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState==0互动结束，空闲状态
                if (newState == 0 && adapter.getItemCount() > 10) {
                    if (lastVisibleItem + 1 == adapter.getItemCount()) {
                        adapter.setLoadState(1);
                        loadSurplus(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        // Both lists are empty at this point, so switchTab falls through to a first-page load of
        // the used tab.
        switchTab(true);
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        // Binding must come first, because setupRecyclerView uses the bound views right away.
        ButterKnife.bind(this);
        hideNavigateBar();
        setupRecyclerView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8201 is the request code the search button uses, so only that screen's result changes
        // the brand and reloads the current tab from its first page.
        if (resultCode == RESULT_OK && requestCode == 8201) {
            selectedBrand = data.getStringExtra("selectBrand");
            data.getStringExtra("selectArea");
            loadSurplus(true);
        }
    }

    @Override
    public void onBackPressed() {
        // This activity is not finished here. MainActivity.selectedTab is set before MainActivity
        // starts.
        MainActivity.selectedTab = 4;
        startActivity(new Intent(Zgw_MySurplusActivity.this, MainActivity.class));
    }

    @OnClick({2131165625, 2131165624, 2131165623, 2131165630})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case 2131165625:
                // Clicks on the tab that is already active do nothing, so the cached list is not
                // rebound or refetched.
                if (tabType != 2) {
                    switchTab(true);
                }
                break;
            case 2131165624:
                if (tabType != 1) {
                    switchTab(false);
                }
                break;
            case 2131165623:
                // Same route as onBackPressed: select tab 4, then start MainActivity.
                MainActivity.selectedTab = 4;
                startActivity(new Intent(Zgw_MySurplusActivity.this, MainActivity.class));
                break;
            case 2131165630:
                intent = new Intent(Zgw_MySurplusActivity.this, Zgw_SearchActivity.class);
                intent.putExtra("selectLess", true);
                intent.putExtra("selectLessnoaddress", true);
                startActivityForResult(intent, 8201);
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadSurplus(true);
    }

    private void switchTab(boolean isUsed) {
        tvUsed.setTextColor(getResources().getColor(isUsed ? 2130968614 : 2130968682));
        tvUnused.setTextColor(getResources().getColor(isUsed ? 2130968682 : 2130968614));
        tabType = isUsed ? 2 : 1;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewLine.getLayoutParams();
        // The indicator is half the screen wide and sits under the chosen tab; on a 1080 px screen
        // it is 540 wide with left margin 0 for used and 540 for unused.
        layoutParams.width = ScreenUtil.getScreenWidth() / 2;
        if (isUsed) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = layoutParams.width;
        }
        viewLine.setLayoutParams(layoutParams);
        adapter.setStatus(tabType);
        // The adapter is pointed at the chosen tab's cached list. A non-empty list is shown as is,
        // or reloaded if needReload is set. An empty list always triggers a fresh load.
        adapter.setData(tabType == 2 ? usedList : unusedList);
        if (StringUtil.isCollectionNotEmpty(adapter.data)) {
            if (needReload) {
                loadSurplus(true);
                needReload = false;
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            loadSurplus(true);
        }
    }

    //加载当前标签页的列表，reload为false时从最后一项继续加载
    private void loadSurplus(final boolean reload) {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        // "0" requests the first page. When appending, the id of the current list's last row is
        // sent instead; on an empty list the get throws and sinceId stays "0".
        String sinceId = "0";
        // The tab is captured now, so rows land in the list that was active when the request was
        // sent even if the user switches tabs before the reply.
        final int requestTab = tabType;
        if (!reload) {
            try {
                sinceId = (tabType == 2 ? usedList : unusedList).get((tabType == 2 ? usedList : unusedList).size() - 1).getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        swipeRefreshLayout.setRefreshing(true);
        // Page size is "10"; the brand and tab type narrow the results.
        Call<BaseResBean<List<SurplusBean>, Object>> call = service.getMySurplus("10",
                sinceId, "0", UserSession.getToken2(), selectedBrand, "" + tabType);
        call.enqueue(new Callback<BaseResBean<List<SurplusBean>, Object>>() {
            @Override
            public void onFailure(Call<BaseResBean<List<SurplusBean>, Object>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(2131492979);
            }

            @Override
            public void onResponse(Call<BaseResBean<List<SurplusBean>, Object>> call, Response<BaseResBean
                    <List<SurplusBean>, Object>> response) {
                swipeRefreshLayout.setRefreshing(false);
                BaseResBean<List<SurplusBean>, Object> bean = response.body();
                String judgeRet = QST_RetrofitApi.judgeResponse(bean);
                if ("请求成功".equals(judgeRet)) {
                    List<SurplusBean> beans = bean.getData();
                    // The rows go to the tab that was active when the request was sent. A reload
                    // replaces the rows, so a brand with no items shows an empty list.
                    if (reload) {
                        (requestTab == 2 ? usedList : unusedList).clear();
                    }
                    if (StringUtil.isCollectionNotEmpty(beans)) {
                        (requestTab == 2 ? usedList : unusedList).addAll(beans);
                    }
                    // The adapter is rebound to the tab shown now, which may differ from
                    // requestTab.
                    adapter.setStatus(tabType);
                    adapter.setData(tabType == 2 ? usedList : unusedList);
                    adapter.notifyDataSetChanged();
                    // A page shorter than 10 rows, or no rows at all, means the end was reached,
                    // so load state 2 is set. For example, 7 returned rows sets it, while exactly
                    // 10 leaves paging open.
                    if (beans == null || beans.size() < 10) {
                        adapter.setLoadState(2);
                    }
                } else {
                    ToastUtil.show(judgeRet);
                }
            }
        });
    }

    //修改条目状态，成功后从当前列表移除
    private void operateSurplus(final int position, String id, String state) {
        // Captures the tab so the removal on success targets the list the position came from.
        final int opTab = tabType;
        swipeRefreshLayout.setRefreshing(true);
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        Map args = new HashMap<>();
        args.put("id", id);
        args.put("state", state);
        args.put("token", UserSession.getToken2());
        Call<BaseResBean> call = service.oprateMySurplus(args);
        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(2131492979);
            }

            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                swipeRefreshLayout.setRefreshing(false);
                String judgeRet = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(judgeRet)) {
                    (opTab == 2 ? usedList : unusedList).remove(position);
                    adapter.setStatus(tabType);
                    adapter.setData(tabType == 2 ? usedList : unusedList);
                    adapter.notifyDataSetChanged();
                    needReload = true;
                } else {
                    ToastUtil.show(judgeRet);
                }
            }
        });
    }
}
