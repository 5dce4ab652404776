/*
 * Lists items fetched with the getMyCollections service call in a two-column grid, with
 * pull-to-refresh and paging when the list is scrolled to its end. handleContentView binds the
 * views, sets up the navigation bar and builds the grid. onResume then loads the first page while
 * the static needRefresh flag is true. loadCollections asks for pages of 10 that start after the
 * last loaded item's id, appends the results to collections and hands that list to the adapter. A
 * short page sets the adapter's load state to 2.
 */
package com.renviro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.adapter.CollectionAdapter;
import com.renviro.bean.CollectionBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.views.GridDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_MyCollectionActivity extends QSTBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.collection_recycler_view)
    RecyclerView recyclerView;

    private CollectionAdapter adapter;
    /**
     * Accumulates every page; the adapter is given this same list through setData.
     */
    private List<CollectionBean> collections = new ArrayList<>();
    /**
     * Public and static, so it can be set outside this class to force a reload on the next
     * onResume. loadCollections clears it whenever a load starts.
     */
    public static boolean needRefresh = true;
    /**
     * Last visible adapter position, refreshed on every scroll; it stays -1 until the first
     * scroll.
     */
    private int lastVisiblePosition = -1;

    private void setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2,LinearLayout.VERTICAL,false);
        // Item view types 0 and 2 span both columns and type 1 takes one, so type-1 items sit two
        // per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null) {
                    int type = adapter.getItemViewType(position);
                    switch (type) {
                        case 0:
                            return 2;
                        case 1:
                            return 1;
                        case 2:
                            return 2;
                        default:
                            return 0;
                    }
                }
                return 0;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CollectionAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridDividerDecoration(ActivityStack.getAppContext(), 2130968614));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for the next page only when scrolling stops, the adapter has more than 10
                // items and the last one is visible. For example, 20 items with
                // lastVisiblePosition 19 gives 19 + 1 == 20 and loads, while 10 or fewer items
                // never trigger paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && adapter.getItemCount() > 10
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // The adapter is put in load state 1 before the request starts.
                    adapter.setLoadState(1);
                    loadCollections(false);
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
    public void onRefresh() {
        loadCollections(true);
    }

    @Override
    public int getContentLayoutId() {
        return 2131296367;
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        setNavigateBarRightItem("我的收藏", 2130968699, 16);
        setNavigateBarTitle(2131099738);
        setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onLeftClick() {
                Zgw_MyCollectionActivity.this.finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        setupRecyclerView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh starts true, so the first resume always loads; later resumes load only if
        // the flag was set again.
        if (needRefresh) {
            loadCollections(true);
        }
    }

    private void loadCollections(final boolean refresh) {
        // Cleared at the start so a resume while this request is pending does not start another
        // refresh.
        needRefresh = false;
        swipeRefreshLayout.setRefreshing(true);
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        // "0" is sent when refreshing. When paging, the id of the last loaded item is sent
        // instead; on an empty list get(-1) throws, and the id falls back to "0".
        String firstId = "0";
        if (!refresh) {
            try {
                firstId = collections.get(collections.size() - 1).getId();
            } catch (Exception e) {
                firstId = "0";
                e.printStackTrace();
            }
        }
        // The "10" matches the full-page size tested after the response.
        Call<BaseResBean<List<CollectionBean>, Object>> call = service.getMyCollections(
                "10",
                firstId,
                "0",
                UserSession.getToken());
        call.enqueue(new Callback<BaseResBean<List<CollectionBean>, Object>>() {
            @Override
            public void onFailure(Call<BaseResBean<List<CollectionBean>, Object>> call, Throwable t) {
                // A failed call leaves collections unchanged; it only hides the spinner and shows
                // a toast.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(2131492979);
            }

            @Override
            public void onResponse(Call<BaseResBean<List<CollectionBean>, Object>> call, Response<BaseResBean<List<CollectionBean>, Object>> response) {
                swipeRefreshLayout.setRefreshing(false);
                BaseResBean<List<CollectionBean>, Object> bean = response.body();
                String msg = QST_RetrofitApi.judgeResponse(bean);
                // Only this exact message counts as success; any other message from judgeResponse
                // is shown as a toast.
                if ("请求成功".equals(msg)) {
                    // A refresh empties the list before adding, so it replaces the old items
                    // rather than appending to them.
                    if (refresh) {
                        collections.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // An empty or null page leaves the list and adapter as they were.
                    if (StringUtil.isCollectionNotEmpty(bean.getData())) {
                        collections.addAll(bean.getData());
                        adapter.setData(collections);
                        adapter.notifyDataSetChanged();
                    }
                    // Null data or fewer than 10 items, e.g. 7, sets load state 2.
                    if (bean.getData() == null || bean.getData().size() < 10) {
                        adapter.setLoadState(2);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

}
