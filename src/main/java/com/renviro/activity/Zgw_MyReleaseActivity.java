/*
 * Lists the user's own releases from getMyRelease in two tabs, each with its own cached list, and
 * lets the user page, refresh and delete entries and review the quotes on each. handleContentView
 * binds the views, wires the RecyclerView through setupRecyclerView, then loads the first page.
 * Pull-to-refresh, switching to an empty tab, a deletion and an accepted cooperation all lead back
 * to loadReleases(true). Quotes for a row are fetched on demand and inflated straight into that
 * row's layout_contact container. From a quote the user can accept cooperation or dial the
 * contact, and phoneNumber carries the number to the permission callback.
 */
package com.renviro.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtevo.dialog.DialogHelper;
import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.adapter.ReleaseAdapter;
import com.renviro.bean.QuoteBean;
import com.renviro.bean.ReleaseBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.utils.CouponDialog;
import com.renviro.utils.PhoneUtils;
import com.renviro.views.LinearDividerDecoration;
import com.renviro.views.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_MyReleaseActivity extends QSTBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_used)
    TextView tvUsed;
    @BindView(R.id.tv_unused)
    TextView tvUnused;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in setupRecyclerView. Its public data list is indexed by position in loadQuotes and
     * in the status click handler.
     */
    private ReleaseAdapter adapter;
    /**
     * Last visible adapter position, refreshed on every scroll. It stays -1 until the first scroll
     * event, so paging cannot start before the list has moved.
     */
    private int lastPosition = -1;

    /**
     * Also sent to getMyRelease as the last argument and used to choose which cached list is
     * active.
     */
    private int tabType = 1;    //  1-已使用，2-未使用
    /**
     * With one cache per tab, switchTab can show an already loaded tab without a request.
     * loadReleases clears or appends to the list of the tab that issued the request.
     */
    private List<ReleaseBean> usedReleases = new ArrayList<>();
    private List<ReleaseBean> unusedReleases = new ArrayList<>();

    /**
     * Shared by showCallDialog and showJoinDialog. Each replaces it, so the cancel and confirm
     * handlers dismiss whichever dialog was created last.
     */
    private DialogHelper dialog;
    /**
     * Kept so onRequestPermissionsResult can redial the last number offered in showCallDialog.
     */
    private String phoneNumber = "";

    /**
     * Must run after ButterKnife.bind, since it touches swipeRefreshLayout and recyclerView
     * directly.
     */
    private void setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        final LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(ActivityStack.getAppContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ReleaseAdapter();

        // Delete flow: a confirmation dialog names the entry, and confirming calls deleteRelease.
        // A successful delete rebuilds the list by reloading the tab from its first page, not by
        // removing the row locally.
        adapter.setActionListener(new ReleaseAdapter.OnReleaseActionListener() {
            @Override
            public void onReleaseAction(final int position, final ReleaseBean release) {
                final CouponDialog dialog = new CouponDialog(Zgw_MyReleaseActivity.this);
                dialog.setMessage("您确定要删除" + release.getWbuyname() + "吗？");
                dialog.show(Zgw_MyReleaseActivity.this);
                dialog.setListener(new CouponDialog.CouponDialogListener() {
                    @Override
                    public void onClickDialog() {
                        deleteRelease(position, release.getId());
                        dialog.dismiss();
                    }
                });
            }
        });

        adapter.setOnItemActionListener(new LoadMoreAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemChildClick(int position, int viewType) {
                // Child view type 1 asks for this row's quotes. loadQuotes renders them into the
                // row's own view rather than through the adapter data.
                if (viewType == 1) {    //  查询报价
                    loadQuotes(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearDividerDecoration(
                ActivityStack.getAppContext(), LinearLayout.VERTICAL,
                ScreenUtil.dpToPx(14.0F), R.color.list_line));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging only fires when scrolling stops, adapter.getItemCount() exceeds 10 (the
                // page size sent to getMyRelease) and lastPosition + 1 equals it. Load state 1 is
                // set before the request starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 10
                        && lastPosition + 1 == adapter.getItemCount()
                        && !swipeRefreshLayout.isRefreshing()) {  //  滑动到最后停止
                    adapter.setLoadState(1);
                    loadReleases(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded here because onScrollStateChanged gets no position. The idle check
                // compares this value with getItemCount to detect the bottom.
                lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        // Binding must come before setupRecyclerView, which uses the bound views.
        ButterKnife.bind(this);
        String title = "我的发布";
        int titleColor =  R.color.a_white;
        setNavigateTitle(title, titleColor, 16);
        int leftImageId = R.mipmap.icon_back;
        setNavigateLeftImage(leftImageId);
        setNavigateBarListener(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onTitleClick() {
            }

            @Override
            public void onLeftClick() {
                // Sets MainActivity's static selectedTab to 4 before starting it. onBackPressed
                // uses the same value and intent, so both back paths behave the same way.
                MainActivity.selectedTab = 4;
                startActivity(new Intent(Zgw_MyReleaseActivity.this, MainActivity.class));
            }

            @Override
            public void onRightClick() {
            }
        });

        setupRecyclerView();
        // First page request with id "0". It runs after setupRecyclerView, so the adapter exists
        // when the response arrives.
        loadReleases(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the grant of request 8192 (asked by PhoneUtils.callPhone) redials, with phoneNumber.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 8192) {
            PhoneUtils.callPhone(this, phoneNumber);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling does not finish this activity.
        // MainActivity is started on top of it instead.
        MainActivity.selectedTab = 4;
        startActivity(new Intent(Zgw_MyReleaseActivity.this, MainActivity.class));
    }

    @OnClick({R.id.tv_used, R.id.tv_unused})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_used:
                // Tapping the tab that is already active does nothing, so it neither restyles nor
                // reloads.
                if (tabType != 1) {
                    switchTab(true);
                }
                break;

            case R.id.tv_unused:
                if (tabType != 2) {
                    switchTab(false);
                }
                break;
        }
    }

    /**
     * position is used three times: to read the release id when the request is made, to find the
     * row view when the response arrives, and to read getOvderdueI again when a status label is
     * clicked.
     */
    private void loadQuotes(final int position) {
        Call<BaseResBean<List<QuoteBean>, Object>> call = QST_RetrofitApi.getDefault().create(QstService.class).
                getMyReleaseQuote(adapter.data.get(position).getId(), UserSession.getToken2());
        // The refresh spinner doubles as the busy indicator while quotes load.
        swipeRefreshLayout.setRefreshing(true);
        call.enqueue(new Callback<BaseResBean<List<QuoteBean>, Object>>() {
            @Override
            public void onFailure(Call<BaseResBean<List<QuoteBean>, Object>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(R.string.net_error);
            }

            @Override
            public void onResponse(Call<BaseResBean<List<QuoteBean>, Object>> call, Response<BaseResBean<List<QuoteBean>, Object>> response) {
                swipeRefreshLayout.setRefreshing(false);
                BaseResBean<List<QuoteBean>, Object> resBean = response.body();
                String tip = QST_RetrofitApi.judgeResponse(resBean);
                // Success is recognised by judgeResponse returning exactly this text. Any other
                // string it returns is shown as a toast.
                if ("请求成功".equals(tip)) {
                    final List<QuoteBean> quoteBeans = resBean.getData();
                    if (StringUtil.isCollectionNotEmpty(quoteBeans)) {
                        // findViewByPosition returns null once the row is no longer laid out.
                        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
                        if (itemView == null) return;
                        LinearLayout  layoutBottom = (LinearLayout) itemView.findViewById(R.id.layout_contact);
                        // Clearing first means that asking for quotes again replaces the quote
                        // views instead of stacking a second set.
                        layoutBottom.removeAllViews();

                        //  判断是否已经有报价有合作
                        boolean confirmed = false;
                        // A quote with cooperate "2" marks a confirmed cooperation. Once any quote
                        // has it, every status label in the row becomes inert and is coloured: red
                        // for "1" quotes and green for the others.
                        for (int i = 0; i < quoteBeans.size(); i++) {
                            if ("2".equals(quoteBeans.get(i).getCooperate())) {
                                confirmed = true;
                                break;
                            }
                        }

                        //  添加视图
                        for (int i = 0;  i < quoteBeans.size(); i++) {
                            LinearLayout quoteView = (LinearLayout) View.inflate(ActivityStack.getAppContext(),
                                    R.layout.view_my_release_quote_item, null);
                            TextView tvName = (TextView) quoteView.findViewById(R.id.tv_name);
                            TextView tvPrice = (TextView) quoteView.findViewById(R.id.tv_price);
                            TextView tvStatus = (TextView) quoteView.findViewById(R.id.tv_status);
                            TextView tvPhone = (TextView) quoteView.findViewById(R.id.tv_phone);
                            final QuoteBean quoteBean = quoteBeans.get(i);
                            tvName.setText(StringUtil.isEmpty(quoteBean.getBusyname()) ? "平台" : quoteBean.getBusyname());
                            tvPrice.setText(quoteBean.getBuyprice());
                            // Any cooperate value other than "1" gets the confirmed label.
                            tvStatus.setText("1".equals(quoteBean.getCooperate()) ? "与他合作" : "已确认合作");
                            if (confirmed) {
                                tvStatus.setTextColor(getResources().getColor("1".equals(quoteBean.getCooperate()) ? R.color.d_red : R.color.c_green));
                            }
                            // The contact line appears only on the confirmed quote. Pricetype "1"
                            // shows a fixed literal number instead of getContact.
                            if ("2".equals(quoteBean.getCooperate())) {
                                SpannableString phoneString = new SpannableString(
                                        "联系电话: " +
                                                ("1".equals(quoteBean.getPricetype()) ? "0100 5550100" : quoteBean.getContact()));
                                // The span starts at 6, the length of the "联系电话: " prefix (four
                                // characters, a colon and a space), so only the number turns blue.
                                phoneString.setSpan(
                                        new ForegroundColorSpan(getResources().getColor(R.color.c_blue)), 6, phoneString.length(),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tvPhone.setText(phoneString);
                                tvPhone.setVisibility(View.VISIBLE);
                            }

                            // The inner listener needs a final copy because confirmed is
                            // reassigned in the loop above, so it is not effectively final.
                            final boolean copy = confirmed;
                            tvStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (copy) return;
                                    if ("1".equals(quoteBean.getCooperate())) {     //  与他合作
                                        // Only getOvderdueI 1 opens the join dialog and 2 shows
                                        // the expired toast. Any other value ignores the click.
                                        if (1 == adapter.data.get(position).getOvderdueI()) {
                                            showJoinDialog(quoteBean.getId(), quoteBean.getWantid());
                                        }else if(2 == adapter.data.get(position).getOvderdueI()){
                                            ToastUtil.show("合作已过有效期");
                                        }
                                    }
                                }
                            });
                            tvPhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Uses the same choice of number as the displayed text, so the
                                    // number dialled matches the one shown.
                                    showCallDialog("1".equals(quoteBean.getPricetype()) ? "0100 5550100" : quoteBean.getContact());
                                }
                            });

                            //  插入
                            layoutBottom.addView(quoteView);
                        }
                    } else {
                        ToastUtil.show("暂无报价");
                    }
                } else {
                    ToastUtil.show(tip);
                }
            }
        });
    }

    /**
     * phoneNumber is stored before the dialog opens so the 8192 permission path can reuse it. Each
     * call replaces the dialog field.
     */
    private void showCallDialog(final String phone) {
        phoneNumber = phone;
        dialog = new DialogHelper(this);
        int padding = 55;
        View dialogView = dialog.inflateDialogView(false, R.layout.view_dialog_call_phone, Gravity.CENTER,
                padding, 0, padding, 0);
        TextView contentText = (TextView) dialogView.findViewById(R.id.dialog_tv_content);
        final TextView cancelText = (TextView) dialogView.findViewById(R.id.cancle);
        final TextView confirmText = (TextView) dialogView.findViewById(R.id.vote);
        contentText.setText("是否拨打电话" + phone + "?");
        confirmText.setText("确定");
        dialog.showDialog(dialogView);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                // If the call permission is missing, the request 8192 is answered in
                // onRequestPermissionsResult, which redials with phoneNumber.
                PhoneUtils.callPhone(Zgw_MyReleaseActivity.this, phone);
            }
        });
    }

    /**
     * Reuses the call dialog layout with the join text. Confirming sends the quote's id and
     * wantid, plus the token, to joinWithQuote.
     */
    private void showJoinDialog(final String id, final String wantId) {
        dialog = new DialogHelper(this);
        int padding = 55;
        View dialogView = dialog.inflateDialogView(false, R.layout.view_dialog_call_phone, Gravity.CENTER,
                padding, 0, padding, 0);
        TextView contentText = (TextView) dialogView.findViewById(R.id.dialog_tv_content);
        final TextView cancelText = (TextView) dialogView.findViewById(R.id.cancle);
        final TextView confirmText = (TextView) dialogView.findViewById(R.id.vote);
        contentText.setText("确认与该商家合作吗?");
        confirmText.setText("确定");
        dialog.showDialog(dialogView);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request, and the progress HUD covers the wait until
                // either callback dismisses it.
                dialog.dismissDialog();
                QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("wantid", wantId);
                params.put("token", UserSession.getToken2());
                Call<BaseResBean> call = service.joinWithQuote(params);
                showProgressHud("");
                call.enqueue(new Callback<BaseResBean>() {
                    @Override
                    public void onFailure(Call<BaseResBean> call, Throwable t) {
                        dismissProgressHud();
                        ToastUtil.show(R.string.net_error);
                    }

                    @Override
                    public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                        dismissProgressHud();
                        String tip = QST_RetrofitApi.judgeResponse(response.body());
                        if ("请求成功".equals(tip)) {
                            ToastUtil.show("合作成功");
                            // Reloads the current tab from its first page so the list reflects the
                            // new cooperation.
                            loadReleases(true);
                        } else {
                            ToastUtil.show(tip);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_release;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets the current tab to its first page.
        loadReleases(true);
    }

    /**
     * first == true selects tab 1 (tabType 1). Colours and backgrounds swap between the two
     * labels, with white text on the selected background.
     */
    private void switchTab(boolean first) {
        tvUsed.setTextColor(getResources().getColor(first ? R.color.a_white : R.color.c_blue));
        tvUnused.setTextColor(getResources().getColor(first ? R.color.c_blue : R.color.a_white));
        tvUsed.setBackgroundResource(first ? R.mipmap.bg_tab_selected : R.color.a_white);
        tvUnused.setBackgroundResource(first ? R.color.a_white : R.mipmap.bg_tab_selected);

        tabType = first ? 1 : 2;
        // A cached list is shown at once, and only an empty cache triggers a load. A tab that
        // already has data is therefore not refreshed when switching back to it.
        adapter.setData(tabType == 1 ? usedReleases : unusedReleases);
        if (StringUtil.isCollectionNotEmpty(adapter.data)) {
            adapter.notifyDataSetChanged();
        } else {
            loadReleases(true);
        }
    }

    /**
     * With refresh true it asks for the first page (id "0") and replaces the cache. With false it
     * asks for entries after the last cached id and appends them. The page size is "10", and type
     * is captured so a late response still lands in the list that asked for it.
     */
    private void loadReleases(final boolean refresh) {
        QstService suggestService = QST_RetrofitApi.getDefault().create(QstService.class);
        final int type = tabType;
        String id = "0";
        if (!refresh) {
            try {
                // With an empty list, get(size - 1) is get(-1) and throws. The catch leaves id at
                // "0", so the request falls back to the first page.
                id = (tabType == 1 ? usedReleases : unusedReleases).get((tabType == 1 ? usedReleases : unusedReleases).size() - 1).getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        swipeRefreshLayout.setRefreshing(true);
        suggestService.getMyRelease("10", id,  "0", UserSession.getToken2(), tabType + "").
                enqueue(new Callback<BaseResBean<List<ReleaseBean>, Object>>() {
                    @Override
                    public void onFailure(Call<BaseResBean<List<ReleaseBean>, Object>> call, Throwable t) {
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtil.show(R.string.net_error);
                    }

                    @Override
                    public void onResponse(Call<BaseResBean<List<ReleaseBean>, Object>> call, Response<BaseResBean<List<ReleaseBean>, Object>> response) {
                        swipeRefreshLayout.setRefreshing(false);
                        BaseResBean<List<ReleaseBean>, Object> resBean = response.body();
                        String tip = QST_RetrofitApi.judgeResponse(resBean);
                        if ("请求成功".equals(tip)) {
                            final List<ReleaseBean> releaseBeans = resBean.getData();
                            if (refresh) {
                                (type == 1 ? usedReleases : unusedReleases).clear();
                            }
                            if (StringUtil.isCollectionNotEmpty(releaseBeans)) {
                                (type == 1 ? usedReleases : unusedReleases).addAll(releaseBeans);
                            }
                            // If the user switched tabs while waiting, the data is still cached
                            // but the adapter keeps showing the other tab.
                            if (type != tabType) return;
                            adapter.setData(tabType == 1 ? usedReleases : unusedReleases);
                            adapter.notifyDataSetChanged();
                            // A short page means there is no more data. For example, 7 items (or
                            // null data) sets load state 2, while exactly 10 leaves paging open.
                            if (releaseBeans == null || releaseBeans.size() < 10) {
                                adapter.setLoadState(2);
                            }
                        } else {
                            ToastUtil.show(tip);
                        }
                    }
                });
    }

    /**
     * Deletes by id with the session token. On success the current tab reloads from its first
     * page, so the position is not needed to update the list.
     */
    private void deleteRelease(final int position, String id) {
        swipeRefreshLayout.setRefreshing(true);
        QstService suggestService = QST_RetrofitApi.getDefault().create(QstService.class);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("token", UserSession.getToken2());
        suggestService.deleteMyRelease(params).
                enqueue(new Callback<BaseResBean>() {
                    @Override
                    public void onFailure(Call<BaseResBean> call, Throwable t) {
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtil.show(R.string.net_error);
                    }

                    @Override
                    public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                        swipeRefreshLayout.setRefreshing(false);
                        BaseResBean resBean = response.body();
                        String tip = QST_RetrofitApi.judgeResponse(resBean);
                        if ("请求成功".equals(tip)) {
                            loadReleases(true);
                        } else {
                            ToastUtil.show(tip);
                        }
                    }
                });
    }
}
