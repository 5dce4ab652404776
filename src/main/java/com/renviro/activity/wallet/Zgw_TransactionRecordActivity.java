/*
 * Shows the user's transaction history in a pull-to-refresh list that loads more pages as the user
 * scrolls to the end. Setting up the content binds the views and prepares the list, and every
 * onStart resets the list and fetches the first page. loadTransactions requests pages of 10: a
 * refresh sends maxid "0", and a load-more sends the id of the last loaded item. The loading flag
 * stops overlapping load-more calls, and requestSeq makes callbacks from superseded requests drop
 * their results. Accepted pages are appended to, or replace, the transactions list, which is
 * handed to the adapter.
 */
package com.renviro.activity.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.adapter.TransactionAdapter;
import com.renviro.bean.TransactionInfoBean;
import com.renviro.bean.Zgw_User;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_TransactionRecordActivity extends QSTBaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private TransactionAdapter adapter;

    /**
     * Items accumulated across pages; onStart swaps in a new empty list, a refresh clears it, and
     * load-more appends to it.
     */
    private List<TransactionInfoBean> transactions = new ArrayList<>();

    /**
     * Updated on every scroll and read when scrolling stops to decide whether the end of the list
     * is showing.
     */
    private int lastVisiblePosition;

    /**
     * True while a request is in flight; only load-more calls honour it, so a refresh can start
     * over a running load.
     */
    private boolean loading;

    /**
     * Incremented once per request. If a load-more gets seq 3 and a refresh then gets 4, the
     * response for 3 arrives with 3 != 4 and is ignored; loading stays true until request 4
     * answers.
     */
    private int requestSeq;

    Unbinder unbinder;

    private void setupRecyclerView(){
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        adapter = new TransactionAdapter();
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(adapter);
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only when scrolling stops, the list holds more than 10 items and
                // the last item is visible: with 20 items and last visible position 19, 19+1 == 20
                // triggers it, while a single page of 10 never does.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 10 &&
                        (lastVisiblePosition + 1 == adapter.getItemCount())) {
                    loadTransactions(false);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadTransactions(true);
    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        unbinder = ButterKnife.bind(this);
        setNavigateBarRightItem("交易记录",R.mipmap.ic_share_to_wechatfriends,16);
        setNavigateBarTitle(R.string.wallet);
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
        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, which is why setRefreshing checks swipeRefreshLayout for
        // null both before posting and when the post runs.
        unbinder.unbind();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zgw_tradingrecord;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new list on every start, then a refreshing load of the first page.
        transactions = new ArrayList<>();
        loadTransactions(true);
    }

    private void setRefreshing(final boolean refreshing) {
        if (swipeRefreshLayout != null) {
            // Posting runs the change on the layout's message queue rather than at once; the check
            // inside the runnable covers views cleared in the meantime.
            swipeRefreshLayout.post(new Runnable() {
                @Override public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    private void loadTransactions(final boolean indicator) {
        // A refresh always proceeds, but a load-more is dropped while another request is running.
        if (!indicator && loading) {
            return;
        }
        setRefreshing(true);
        String maxid = "0";
        // Only a load-more uses the last loaded transaction's id as maxid; a refresh, or an empty
        // list, keeps "0".
        if (!indicator) {
            if (transactions != null && StringUtil.isCollectionNotEmpty(transactions)) {
                maxid = transactions.get(transactions.size()-1).getId();
            }
        }
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        Zgw_User student = UserSession.getUser();
        if (UserSession.isLoggedIn()) {
            Map<String,String> param = new HashMap<>();
            param.put("count","10");
            param.put("maxid",maxid);
            param.put("sinceid","0");
            param.put("token",student.getToken());
            loading = true;
            // Captures this request's number so its callbacks can tell whether a newer request has
            // started since.
            final int seq = ++requestSeq;
            service.getTranstionInfo("10", maxid, "0", UserSession.getToken2()).enqueue(new Callback<BaseResBean<List<TransactionInfoBean>, Object>>() {
                @Override
                public void onResponse(Call<BaseResBean<List<TransactionInfoBean>, Object>> call, Response<BaseResBean<List<TransactionInfoBean>, Object>> response) {
                    if (seq != requestSeq) {
                        return;
                    }
                    loading = false;
                    String desc = QST_RetrofitApi.judgeResponse(response.body());
                    if ("请求成功".equals(desc)) {
                        List<TransactionInfoBean> data = response.body().getData();
                        if (data != null) {
                            // A refresh replaces the list contents; a load-more adds the page
                            // after the items already shown.
                            if (indicator) {
                                transactions.clear();
                            }
                            transactions.addAll(data);
                            adapter.setData(transactions);
                            adapter.notifyDataSetChanged();
                        }
                        // A null, empty or short page, e.g. 7 items, sets load state 2 on the
                        // adapter.
                        if (!StringUtil.isCollectionNotEmpty(data) || data.size() < 10) {
                            adapter.setLoadState(2);
                        }
                        setRefreshing(false);
                    } else {
                        setRefreshing(false);
                        ToastUtil.show(desc);
                    }
                }

                @Override
                public void onFailure(Call<BaseResBean<List<TransactionInfoBean>, Object>> call, Throwable t) {
                    // Failures of superseded requests are ignored too, leaving the flag and
                    // indicator to the newer request.
                    if (seq != requestSeq) {
                        return;
                    }
                    loading = false;
                    ToastUtil.show(getString(R.string.text_network_error_toast));
                    setRefreshing(false);
                }
            });
        } else {
            // No request is made when logged out, so loading and requestSeq stay unchanged and
            // only the indicator is cleared.
            ToastUtil.show(getString(R.string.text_not_logged_in_toast));
            setRefreshing(false);
        }


    }
}
