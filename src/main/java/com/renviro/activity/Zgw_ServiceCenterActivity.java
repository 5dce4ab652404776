/*
 * Shows a paged, pull-to-refresh list of service items fetched through Retrofit, plus a countdown
 * after which a purchase bar appears. handleContentView binds the views, configures the
 * RecyclerView and issues the first refresh load. Later loads come from swiping down, from
 * scrolling to the final item, and from OK results of the search and code-commit screens. Each
 * load either replaces or extends serviceItems, which the adapter shares. The response's outdata
 * decides whether the expiry text shows and how long the countdown runs, with at most one
 * CountDownTimer alive, cancelled in onDestroy.
 */
package com.renviro.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
import com.renviro.R;
import com.renviro.adapter.ServiceItemAdapter;
import com.renviro.bean.ServiceItemBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.views.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_ServiceCenterActivity extends QSTBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_promote)
    TextView tvPromote;


    @BindView(R.id.rl_buy_layout)
    RelativeLayout rlBuyLayout;
    @BindView(R.id.tv_buy_fee)
    TextView tvBuyFee;
    /**
     * Holds the only running timer; startCountDown cancels any previous one before replacing it,
     * and onDestroy cancels it.
     */
    CountDownTimer countDownTimer = null;

    private ServiceItemAdapter adapter;
    /**
     * Index of the last visible row as of the latest onScrolled call, or -1 before any scroll. The
     * idle-scroll check compares it with the item count to detect the end of the list.
     */
    private int lastVisiblePosition = -1;
    /**
     * The same list instance is passed to the adapter on every load. Refresh loads clear it,
     * paging loads append to it, and its last item's id is the cursor for the next page.
     */
    private List<ServiceItemBean> serviceItems = new ArrayList<>();


    /**
     * Filter sent with every load. It stays empty until a search result arrives, and then it is
     * kept for later refreshes and paging.
     */
    private String searchTitle = "";


    @OnClick({R.id.iv_head_left, R.id.et_search_service, R.id.tv_check_service, R.id.tv_commit_code, R.id.rl_buy_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_left:
                // If the second-to-last entry in ActivityStack is a MainActivity, finishing is
                // enough. Otherwise MainActivity is started instead of finishing. onBackPressed
                // applies the same rule.
                List<QSTBaseActivity> activities = ActivityStack.getActivities();
                if (StringUtil.isCollectionNotEmpty(activities) && activities.size() > 1 && activities.get(activities.size() - 2) instanceof MainActivity) {
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                break;
            case R.id.et_search_service:
                // Once the countdown has finished and the purchase bar is visible, tapping the
                // search field does nothing.
                if (rlBuyLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                Intent intent = new Intent(this, Zgw_ServiceSearchActivity.class);
                // Request code 8199 is matched in onActivityResult, which reads the chosen search
                // title from the result.
                startActivityForResult(intent, 8199);
                break;
            case R.id.rl_buy_layout:

                break;
            case R.id.tv_check_service:
                startActivity(new Intent(this, Zgw_CheckServiceActivity.class));
                break;
            case R.id.tv_commit_code:
                // Request code 8200 only triggers a refresh when the result comes back OK.
                startActivityForResult(new Intent(this, Zgw_CommitCodeActivity.class), 8200);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reload the list. Zgw_ServiceSearchActivity's cancel button
        // finishes without setting a result, so searchTitle and the list stay as they were. A
        // submitted search always sets the "searchTitle" extra, and an empty submission clears the
        // filter.
        if (resultCode == RESULT_OK && requestCode == 8200) {
            loadServices(true);
        } else if (resultCode == RESULT_OK && requestCode == 8199) {
            searchTitle = data.getStringExtra("searchTitle");
            loadServices(true);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zgw_activity_service_center;
    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        // Binding must come before setupRecyclerView and loadServices, which use the bound views.
        ButterKnife.bind(this);
        hideNavigateBar();
        setupRecyclerView();
        loadServices(true);
    }

    private void setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityStack.getAppContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ServiceItemAdapter();
        recyclerView.setAdapter(adapter);
        // The divider height is 1dp, converted to pixels for the current screen.
        LinearDividerDecoration dividerItemDecoration = new LinearDividerDecoration(ActivityStack.getAppContext(), 1, ScreenUtil.dpToPx(1f), R.color.line_view_color);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next page is requested only when scrolling stops, more than 10 items are
                // loaded, and no load is in flight. The refresh spinner serves as the busy flag,
                // because loadServices turns it on. Example: with 20 items, a last visible index
                // of 19 gives 19 + 1 == 20, which triggers loading.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 10 && !swipeRefreshLayout.isRefreshing()) {
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        adapter.setLoadState(1);
                        // 去加载数据
                        loadServices(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // The purchase bar stays hidden until a countdown's onFinish shows it.
        rlBuyLayout.setVisibility(View.GONE);
        SpannableString msp = new SpannableString("查看费用: 1.00元/天");
        // Colors only the amount: the span starts at index 6, just past the four-character label
        // and ": ", and runs to the end.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_ffffff)), 6, msp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvBuyFee.setText(msp);
    }

    private void loadServices(final boolean isRefresh) {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        // A refresh starts from cursor "0", and paging continues after the last loaded item's id.
        // If the list is empty, get(-1) throws, the exception is caught, and lastId stays "0".
        String lastId = "0";
        if (!isRefresh) {
            try {
                lastId = serviceItems.get(serviceItems.size() - 1).getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set for paging loads as well, which blocks further scroll-triggered paging until the
        // response or failure clears it.
        swipeRefreshLayout.setRefreshing(true);
        // The page size "10" pairs with the fewer-than-10 end-of-data check in onResponse.
        Call<BaseResBean<List<ServiceItemBean>, ServiceItemBean>> call = service.getServices("10", lastId, "0", UserSession.getToken2(), searchTitle);
        call.enqueue(new Callback<BaseResBean<List<ServiceItemBean>, ServiceItemBean>>() {
            @Override
            public void onFailure(Call<BaseResBean<List<ServiceItemBean>, ServiceItemBean>> call, Throwable t) {
                // On a network failure only the spinner is cleared, so the current items stay on
                // screen.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(R.string.string_default_request_error_tip);
            }

            @Override
            public void onResponse(Call<BaseResBean<List<ServiceItemBean>, ServiceItemBean>> call, Response<BaseResBean<List<ServiceItemBean>, ServiceItemBean>> response) {
                swipeRefreshLayout.setRefreshing(false);
                BaseResBean<List<ServiceItemBean>, ServiceItemBean> body = response.body();
                // judgeResponse yields a message string. Only the success text is processed, and
                // any other message is shown as a toast with the list left untouched.
                String result = QST_RetrofitApi.judgeResponse(body);
                if ("请求成功".equals(result)) {
                    List<ServiceItemBean> tempList = body.getData();
                    // The list is cleared only after a successful refresh response, so a failed
                    // refresh keeps the old items.
                    if (isRefresh) {
                        serviceItems.clear();
                    }
                    if (StringUtil.isCollectionNotEmpty(tempList)) {
                        serviceItems.addAll(tempList);
                    }
                    adapter.setData(serviceItems);
                    adapter.notifyDataSetChanged();
                    // In the not-purchased case, a fixed 15-second countdown starts without the
                    // expiry toast, and the purchase bar appears when it ends.
                    if ("2".equals(body.getOutdata().getService())) {
                        // 没有购买
                        tvPromote.setVisibility(View.GONE);
                        startCountDown("15", false);
                    } else {
                        tvPromote.setText("您购买的服务于" + body.getOutdata().getEtime() + "到期");
                        tvPromote.setVisibility(View.VISIBLE);
                        // restime is taken as seconds. A non-numeric value makes parseLong throw,
                        // the exception is caught, and no timer starts. Zero or negative values
                        // start no timer either.
                        try {
                            String time = body.getOutdata().getRestime();
                            long longTime = Long.parseLong(time);
                            if (longTime > 0) {
                                startCountDown(time, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A short or missing page marks the end of data. For example, 7 items returned
                    // sets load state 2, and an empty page does the same.
                    if (tempList == null || tempList.size() < 10) {
                        adapter.setLoadState(2);
                    }
                } else {
                    ToastUtil.show(result);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        List<QSTBaseActivity> activities = ActivityStack.getActivities();
        if (StringUtil.isCollectionNotEmpty(activities) && activities.size() > 1 && activities.get(activities.size() - 2) instanceof MainActivity) {
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onRefresh() {
        // A swipe reloads from the first page and keeps the current searchTitle.
        loadServices(true);
    }

    // 开始计时，倒计时完毕后需要提示
    private void startCountDown(String time, final boolean isFinishedTip) {
        // time is in seconds. Non-numeric input and "0" start no timer. For example, "15" becomes
        // 15000 ms with 1000 ms ticks. Anything under 1000 ms after scaling is rejected as well.
        if (!StringUtil.isNumeric(time) || time.equals("0")) {
            return;
        }
        long longTime = Long.parseLong(time);
        longTime = longTime * 1000;
        if (longTime < 1000) {
            return;
        }
        // Every successful load reaches this method, so the old timer is cancelled first to keep
        // repeated refreshes from stacking timers.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 倒计时结束后显示购买布局
        countDownTimer = new CountDownTimer(longTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // If another activity is on top when the time runs out, ActivityStack.finishTop is
                // called. Both branches then show the purchase bar, and only the expiry toast
                // depends on isFinishedTip.
                if (!(ActivityStack.getTopActivity() instanceof Zgw_ServiceCenterActivity)) {
                    ActivityStack.finishTop();
                }
                if (isFinishedTip) {
                    ToastUtil.show("您购买的时间已到期");
                    rlBuyLayout.setVisibility(View.VISIBLE);
                } else {
                    rlBuyLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        countDownTimer.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from running against the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
