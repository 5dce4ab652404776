/*
 * Shows a paged news list with pull-to-refresh, plus a message icon whose selected state follows a
 * broadcast. Pages are fetched by cursor. A refresh asks with cursor 0 and replaces the list. When
 * a scroll stops on the last item, it asks for entries after the last loaded id and appends them.
 * The isLoading flag is set before each request and cleared in both callbacks, so the scroll
 * trigger cannot start a second request while one is pending. Tapping the icon opens the message
 * screen when signed in and the login screen otherwise.
 */
package com.renviro.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornenia.framework.common.QSTBaseFragment;
import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.renviro.R;
import com.renviro.adapter.NewsAdapter;
import com.renviro.activity.Zgw_LoginActivity;
import com.renviro.activity.Zgw_SystemMessageActivity;
import com.renviro.bean.NewsBean;
import com.renviro.session.UserSession;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.receiver.Zgw_MessageReceiver;
import com.renviro.views.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_NewsFragment extends QSTBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_message)
    ImageView ivMessage;

    private Zgw_MessageReceiver messageReceiver;

    private List<NewsBean> newsList = new ArrayList<NewsBean>();
    private NewsAdapter newsAdapter;
    /**
     * Updated on every scroll by onScrolled and read when scrolling stops; it stays -1 until the
     * first scroll.
     */
    private int lastVisiblePosition = -1;
    private boolean isLoading;
    /**
     * Cached by getInstance and cleared in onDestroy only when this object is still the cached
     * one.
     */
    private static Zgw_NewsFragment instance;

    public static Zgw_NewsFragment getInstance() {
        if (instance == null) {
            instance = new Zgw_NewsFragment();
        }
        return instance;
    }

    @Override
    public void initContent(LayoutInflater LayoutInflater, LinearLayout layout) {
        View view = LayoutInflater.inflate(2131296405, layout);
        ButterKnife.bind(this, view);
        hideNavigateBar();
        initViews();
        // The first page loads as a refresh, so it starts from cursor 0.
        loadNews(true);

        // Registers the receiver once per fragment object; onDestroy unregisters it.
        if (messageReceiver == null) {
            messageReceiver = new Zgw_MessageReceiver(new Zgw_MessageReceiver.MessageStateListener() {
                @Override
                public void onMessageStateChanged(boolean haveMessage) {
                    // A true flag selects the icon and false deselects it.
                    ivMessage.setSelected(haveMessage);
                }
            });
            getActivity().registerReceiver(messageReceiver,
                    new IntentFilter("com.renviro.Zgw_MessageReceiver"));
        }
    }

    private void initViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        newsAdapter = new NewsAdapter();
        recyclerView.setAdapter(newsAdapter);
        LinearDividerDecoration decoration = new LinearDividerDecoration(getContext(),
                LinearLayoutManager.VERTICAL, ScreenUtil.dpToPx(14.0F), 2130968615);
        recyclerView.addItemDecoration(decoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once scrolling stops on the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !isLoading
                        && newsAdapter.getItemCount() > 10
                        && lastVisiblePosition + 1 == newsAdapter.getItemCount()) {
                    // With 20 items and position 19 last visible, 19 + 1 equals 20, so the next
                    // page is requested. Lists of ten items or fewer never page further.
                    newsAdapter.setLoadState(1);
                    loadNews(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

        });
    }

    /**
     * Requests ten entries. For a refresh the cursor stays 0; otherwise it is the id of the last
     * loaded entry. An empty list makes that lookup throw, which is caught and leaves the cursor
     * at 0.
     */
    private void loadNews(final boolean isRefresh) {
        QstService fileService = QST_RetrofitApi.getDefault().create(
                QstService.class);

        String pageSize = "10";
        String cursorId = "0";
        String minCursorId = "0";
        if (!isRefresh) {
            try {
                NewsBean bean = newsList.get(newsList.size() - 1);
                cursorId = bean.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The spinner and the flag are both set before the call, and each callback clears both.
        swipeRefreshLayout.setRefreshing(true);
        isLoading = true;
        Call<BaseResBean<List<NewsBean>, Object>> call = fileService.getNewsData(pageSize,
                cursorId, minCursorId);

        call.enqueue(new Callback<BaseResBean<List<NewsBean>, Object>>() {

            @Override
            public void onFailure(Call<BaseResBean<List<NewsBean>, Object>> call,
                    Throwable arg1) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                ToastUtil.show(2131492979);
            }

            @Override
            public void onResponse(Call<BaseResBean<List<NewsBean>, Object>> call,
                    Response<BaseResBean<List<NewsBean>, Object>> response) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                BaseResBean<List<NewsBean>, Object> resBean = response.body();
                String judgeResponse = QST_RetrofitApi.judgeResponse(resBean);
                if ("请求成功".equals(judgeResponse)) {
                    List<NewsBean> newsResults = resBean.getData();
                    // An empty page changes nothing, even on refresh, so the old list stays on
                    // screen.
                    if (StringUtil.isCollectionNotEmpty(newsResults)) {
                        if (isRefresh) {
                            newsList.clear();
                        }
                        newsList.addAll(newsResults);
                        // The adapter gets the same list object each time and is then told that
                        // everything changed.
                        newsAdapter.setData(newsList);
                        newsAdapter.notifyDataSetChanged();
                    }
                    // No data, or a page shorter than ten, marks the end with load state 2.
                    if (resBean.getData() == null || resBean.getData().size() < 10) {
                        newsAdapter.setLoadState(2);
                    }
                } else {
                    // Any other result from judgeResponse is shown as a toast.
                    ToastUtil.show(judgeResponse);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        loadNews(true);
    }

    @OnClick({R.id.iv_message})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_message) {
            if (UserSession.isLoggedIn()) {
                startActivity(new Intent(getActivity(), Zgw_SystemMessageActivity.class));
            } else {
                startActivity(new Intent(getActivity(), Zgw_LoginActivity.class));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Any error from unregistering is printed and swallowed, so onDestroy still finishes.
        if (messageReceiver != null) {
            try {
                getActivity().unregisterReceiver(messageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
