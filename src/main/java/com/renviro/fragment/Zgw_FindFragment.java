/*
 * Shows a paged, pull-to-refresh list of ReleaseBean rows fetched through QstService.getFindData,
 * filtered by an area and a brand picked in Zgw_SearchActivity. initContentView binds the views,
 * then initListeners wires the RecyclerView, the adapter and scroll paging, and fires the first
 * load. loadData(true) restarts from start id "0", while loadData(false) continues from the id of
 * the last row in releaseList, which every response appends to. Tapping a row's call child opens a
 * confirm dialog, and dialing passes a CALL_PHONE check whose permission result returns to
 * onRequestPermissionsResult with the stored phoneNumber. A broadcast receiver toggles the message
 * icon's selected state.
 */
package com.renviro.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevo.dialog.DialogHelper;
import com.dornenia.framework.common.QSTBaseFragment;
import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.renviro.R;
import com.renviro.activity.Zgw_LoginActivity;
import com.renviro.activity.Zgw_SearchActivity;
import com.renviro.activity.Zgw_SystemMessageActivity;
import com.renviro.adapter.ReleaseAdapter;
import com.renviro.bean.ReleaseBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.receiver.Zgw_MessageReceiver;
import com.renviro.session.UserSession;
import com.renviro.utils.PhoneUtils;
import com.renviro.views.LinearDividerDecoration;
import com.renviro.views.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own pull-to-refresh listener and as the click listener for the search bar and the
 * message icon.
 */
public class Zgw_FindFragment extends QSTBaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * One instance is kept in a static field, so every getInstance call after the first returns
     * the same fragment until it is destroyed.
     */
    private static Zgw_FindFragment instance;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_search)
    LinearLayout tvSearch;
    @BindView(R.id.rl_titleBar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Number from the latest callPhone call, kept so the permission callback can dial it after the
     * request comes back.
     */
    private String phoneNumber;
    private ReleaseAdapter adapter;
    private Zgw_MessageReceiver messageReceiver;
    /**
     * Replaced by a new DialogHelper on each callPhone; the button listeners dismiss whichever
     * dialog this field holds at tap time.
     */
    private DialogHelper callDialog;
    /**
     * Updated on every scroll from the layout manager; -1 before the first scroll, so the idle
     * check cannot match until the list has moved.
     */
    private int lastVisiblePosition = -1;
    /**
     * Holds every loaded row across pages; its last element's id is the cursor for the next page.
     */
    private List<ReleaseBean> releaseList = new ArrayList<>();

    /**
     * Filters sent with each find request; empty strings until the search screen returns a
     * selection under request code 8201.
     */
    private String selectedArea = "";
    private String selectedBrand = "";

    public static Zgw_FindFragment getInstance() {
        if (instance == null) {
            instance = new Zgw_FindFragment();
        }
        return instance;
    }

    @Override
    public void initContentView(LayoutInflater inflater, LinearLayout container) {
        // Views must be bound here before initListeners touches any of the @BindView fields.
        View view = inflater.inflate(R.layout.zgw_activity_find, container);
        ButterKnife.bind(this, view);
        hideNavigateBar();
        initListeners();
        // The null check keeps a repeated initContentView on the same instance from registering a
        // second receiver.
        if (messageReceiver == null) {
            messageReceiver = new Zgw_MessageReceiver(new Zgw_MessageReceiver.MessageStateListener() {
                @Override
                public void onMessageStateChanged(boolean isSelect) {
                    ivMessage.setSelected(isSelect);
                }
            });
            // The receiver is registered once here and unregistered in onDestroy, both through
            // getActivity().
            getActivity().registerReceiver(messageReceiver, new IntentFilter("com.renviro.Zgw_MessageReceiver"));
        }
    }

    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReleaseAdapter(1);
        adapter.setActionListener(new LoadMoreAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemChildClick(int position, int childId) {
                // Only child id 0x14 is handled; any other child id does nothing.
                switch (childId) {
                    case 0x14://拨打电话
                        // Reads the number from the adapter's data list at the clicked position.
                        callPhone(adapter.data.get(position).getWantel());
                        break;

                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Divider height is 14 dp converted to pixels, drawn in c_f3f3f3.
        recyclerView.addItemDecoration(new LinearDividerDecoration(getContext(), 1, ScreenUtil.dpToPx(14.0F), R.color.c_f3f3f3));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops, the list has more than 10 items
                // and the last item is visible; e.g. with 21 items and lastVisiblePosition 20, 20
                // + 1 == 21 so it loads, while a first page of 10 never triggers this.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && adapter.getItemCount() > 10
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    adapter.setLoadState(1);
                    // 加载下一页
                    loadData(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible adapter position so the idle check above can tell
                // whether the end was reached.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // The first page loads as soon as the list is wired.
        loadData(true);
        tvSearch.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 8201 is the request code onClick uses to open Zgw_SearchActivity; the chosen brand
            // and area are sent by the next loadData.
            if (requestCode == 8201) {
                selectedBrand = data.getStringExtra("selectBrand");
                selectedArea = data.getStringExtra("selectArea");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible to the user, the list reloads from the first
        // page.
        if (isVisibleToUser) {
            loadData(true);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging from the first page.
        loadData(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            Intent intent = new Intent(getContext(), Zgw_SearchActivity.class);
            // Passes selectLess true, while the home screen passes false; the search result comes
            // back to onActivityResult under 8201.
            intent.putExtra("selectLess", true);
            startActivityForResult(intent, 8201);
        } else if (view.getId() == R.id.iv_message) {
            // Logged-in users open the system message screen; everyone else is sent to login.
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
        // Clears the static holder only if it still points at this fragment, so getInstance builds
        // a fresh one next time.
        if (instance == this) {
            instance = null;
        }
        if (messageReceiver != null) {
            // Any exception from unregistering is printed and ignored, so destruction carries on.
            try {
                getActivity().unregisterReceiver(messageReceiver);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }


    private void callPhone(final String phone) {
        phoneNumber = phone;
        callDialog = new DialogHelper(getActivity());
        View viewContent = callDialog.inflateDialogView(false, R.layout.zgw_dlg_calldriver_layout, Gravity.CENTER, 55, 0, 55, 0);
        TextView tvPhoneNumber = (TextView) viewContent.findViewById(R.id.title_text);
        tvPhoneNumber.setText("是否拨打电话" + phone + "?");
        TextView tvCancel = (TextView) viewContent.findViewById(R.id.cancel_btn);
        TextView tvConfirm = (TextView) viewContent.findViewById(R.id.submit_btn);
        tvConfirm.setText("确定");
        callDialog.showDialog(viewContent);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDialog.dismissDialog();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDialog.dismissDialog();
                // 权限由本碎片申请, 结果才会回到下面的 onRequestPermissionsResult
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Returns without dialing; the call waits for the 8192 result below.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 8192);
                    return;
                }
                // Permission already held, so the number captured for this dialog is dialed at
                // once.
                PhoneUtils.callPhone(getActivity(), phone);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Once allowed, dials phoneNumber, which is the number most recently passed to callPhone.
            case 8192:
                // Dials only when the first result is a grant; an empty array, as when the request
                // is interrupted, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhoneUtils.callPhone(getActivity(), phoneNumber);
                }
                break;

        }
    }

    private void loadData(boolean forceRefresh) {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        // "0" asks for the first page; when paging it is replaced by the last row's id.
        String startId = "0";
        // If releaseList is empty, get(-1) throws, the exception is printed and startId stays "0".
        try {
            if (!forceRefresh) {
                startId = releaseList.get(releaseList.size() - 1).getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The spinner shows for both refresh and paging and is cleared in both callbacks.
        swipeRefreshLayout.setRefreshing(true);
        // Asks for a page size of "10" from startId, filtered by selectedArea and selectedBrand.
        service.getFindData(selectedArea, selectedBrand, "10", startId, "0").enqueue(new Callback<BaseResBean<List<ReleaseBean>, Object>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<ReleaseBean>, Object>> call, Response<BaseResBean<List<ReleaseBean>, Object>> response) {
                swipeRefreshLayout.setRefreshing(false);
                BaseResBean<List<ReleaseBean>, Object> baseResBean = response.body();
                // judgeResponse turns the body into a message; only the success text goes on,
                // anything else is shown as a toast.
                final String message = QST_RetrofitApi.judgeResponse(baseResBean);
                if ("请求成功".equals(message)) {
                    List<ReleaseBean> data = baseResBean.getData();
                    // A refresh replaces the rows, so a search that finds nothing shows an empty list.
                    if (forceRefresh) {
                        releaseList.clear();
                    }
                    // Null or empty data adds nothing, but the adapter is still given the list and
                    // notified.
                    if (StringUtil.isCollectionNotEmpty(data)) {
                        releaseList.addAll(data);
                    }
                    adapter.setData(releaseList);
                    adapter.notifyDataSetChanged();
                    // A page shorter than the 10 asked for, or a null one, puts the adapter in
                    // load state 2; e.g. 7 rows back sets it, exactly 10 does not.
                    if (data == null || data.size() < 10) {
                        adapter.setLoadState(2);
                    }
                } else {
                    ToastUtil.show(message);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<ReleaseBean>, Object>> call, Throwable t) {
                // On network failure the spinner stops and a load-failed toast shows; releaseList
                // is left as it was.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(R.string.net_loading_fail);
            }
        });
    }
}
