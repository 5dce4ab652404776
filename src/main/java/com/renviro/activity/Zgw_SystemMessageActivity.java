/*
 * Shows a paged list of system messages in a pull-to-refresh RecyclerView, fetching pages through
 * QstService.getSystemMessage. handleContentView binds the views, sets up the list and starts the
 * first load. Pulling down reloads from the start, and stopping at the bottom of a list of more
 * than ten items requests the page after the last loaded message. The swipe spinner is switched on
 * for every request and also acts as the guard that keeps a scroll from starting a second load
 * while one is running.
 */
package com.renviro.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.adapter.MessageAdapter;
import com.renviro.bean.MessageBean;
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

/**
 * 消息通知
 */
public class Zgw_SystemMessageActivity extends QSTBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Filled by ButterKnife.bind in handleContentView and null before it, so setupRecyclerView must
   * run only after binding.
   */
  @BindView(2131165858) RecyclerView recyclerView;
  @BindView(2131165857) SwipeRefreshLayout swipeRefreshLayout;
  private MessageAdapter adapter;
  /**
   * -1 until the first scroll callback. After that it is set from
   * layoutManager.findLastVisibleItemPosition() on every scroll.
   */
  private int lastVisiblePosition = -1;
  /**
   * Accumulates every loaded page in arrival order; the last entry's id is the cursor for the next
   * page, and the adapter receives this same list.
   */
  private List<MessageBean> messages = new ArrayList<>();

  private void setupRecyclerView() {
    swipeRefreshLayout.setOnRefreshListener(this);

    LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityStack.getAppContext(), LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new MessageAdapter();
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new LinearDividerDecoration(ActivityStack.getAppContext(), 1, ScreenUtil.dpToPx(1.0F), 2130968615));
    //加载
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checked only once scrolling stops, so one fling triggers at most one load. For example,
        // with 20 items and last visible position 19, 19 + 1 equals 20 and the next page is
        // requested; a list of ten items or fewer never pages from scrolling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 10) {
          if (lastVisiblePosition + 1 == adapter.getItemCount() && !swipeRefreshLayout.isRefreshing()) {//到底了
            adapter.setLoadState(1);
            loadMessages(false);
          }
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Updated on every scroll so the idle check above compares against the position where the
        // list came to rest.
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
      }
    });
  }

  @Override public void onRefresh() {
    loadMessages(true);
  }

  @Override public int getContentLayoutId() {
    return 2131296385;
  }

  @Override public void handleContentView(View contentView) {
    super.handleContentView(contentView);
    // Must come before setupRecyclerView, which uses the bound recyclerView and
    // swipeRefreshLayout.
    ButterKnife.bind(this);
    setNavigateBarRightItem("系统消息", 2130968699, 16);
    setNavigateBarTitle(2131099738);
    setNavigateBarItem(new QSTNavigateBar.NavigateListener() {
      @Override public void onLeftClick() {
        finish();
      }

      @Override public void onRightClick() {}

      @Override public void onTitleClick() {}
    });
    setupRecyclerView();
    // Sends a broadcast with action com.renviro.Zgw_MessageReceiver and has_message set to false
    // each time the content is set up, before any message is fetched.
    Intent intent = new Intent("com.renviro.Zgw_MessageReceiver");
    intent.putExtra("has_message", false);
    sendBroadcast(intent);
    loadMessages(true);
  }

  private void loadMessages(final boolean refresh) {
    QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
    // A refresh sends "0"; a later page sends the id of the last loaded message instead.
    String msgId = "0";
    if (!refresh) {
      try {
        // With an empty list, get(-1) throws, the catch logs it, and msgId stays "0", so a
        // load-more with nothing loaded asks for the first page again.
        msgId = messages.get(messages.size() - 1).getId();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    swipeRefreshLayout.setRefreshing(true);
    // "10" matches the page-size count checked in the callback. The request runs asynchronously,
    // and Retrofit delivers the callback on the main thread.
    service.getSystemMessage("10", msgId, "0", UserSession.getToken2()).enqueue(new Callback<BaseResBean<List<MessageBean>, Object>>() {
      @Override public void onResponse(Call<BaseResBean<List<MessageBean>, Object>> call, Response<BaseResBean<List<MessageBean>, Object>> response) {
        swipeRefreshLayout.setRefreshing(false);
        BaseResBean<List<MessageBean>, Object> resBean = response.body();
        String errorMsg = QST_RetrofitApi.judgeResponse(resBean);
        // The string from judgeResponse is compared with its success text; any other string is
        // shown to the user as the error.
        if ("请求成功".equals(errorMsg)) {
          List<MessageBean> listMessages = resBean.getData();
          // An empty page leaves messages untouched, so a refresh that returns nothing keeps the
          // old list on screen.
          if (StringUtil.isCollectionNotEmpty(listMessages)) {
            if (refresh) {
              // The old list is cleared only once new data is in hand, so a reload that fails
              // keeps what was shown.
              messages.clear();
            }
            messages.addAll(listMessages);
            adapter.setData(messages);
            adapter.notifyDataSetChanged();
          }
          // A short page is taken as the last one: 7 items sets load state 2, while a full 10
          // leaves the state as the scroll listener set it.
          if (listMessages == null || listMessages.size() < 10) {
            adapter.setLoadState(2);
          }
        } else {
          ToastUtil.show(errorMsg);
        }
      }

      @Override public void onFailure(Call<BaseResBean<List<MessageBean>, Object>> call, Throwable t) {
        // A network failure only stops the spinner and shows a toast; messages and the load state
        // stay as they were.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.show(2131492979);
      }
    });
  }
}
