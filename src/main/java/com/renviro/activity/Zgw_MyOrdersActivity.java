/*
 * Shows the user's purchase or sales orders under five status tabs, and each tab keeps its own
 * list of orders. handleContentView reads the order type from the launching intent and picks the
 * status code sent for each tab. setupViews then wires up the tab labels, the underline, the list
 * adapter and the scroll-to-bottom paging. loadOrders requests 10 orders for the current tab's
 * status code, using the last shown order id as the paging cursor, and shows the result only if
 * that tab is still selected. Opening the screen, switching tabs, pulling to refresh, an order
 * action and a successful result from a follow-up screen all reload page one.
 */
package com.renviro.activity;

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

import com.obtevo.dialog.DialogHelper;
import com.dornenia.framework.app.ActivityStack;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.adapter.OrderAdapter;
import com.renviro.bean.OrderBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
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
 * <p/>
 * 我的订单 (个人采购\销售)
 */
public class Zgw_MyOrdersActivity extends QSTBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	/** 当前显示标签 */
	public static int currentTab = 0;
	/** 订单类型(采购 / 销售订单) */
	private String orderType = "1";
	/** 订单状态Codes */
	private String[] statusCodes = new String[0];
	// 控件绑定
	@BindView(R.id.tv_tab_1)
	TextView tvTab1;
	@BindView(R.id.tv_tab_2)
	TextView tvTab2;
	@BindView(R.id.tv_tab_3)
	TextView tvTab3;
	@BindView(R.id.tv_tab_4)
	TextView tvTab4;
	@BindView(R.id.tv_tab_5)
	TextView tvTab5;
	@BindView(R.id.ll_layout_1)
	LinearLayout llTabs;
	@BindView(R.id.ll_underline)
	ImageView ivLine;
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.rv_purchase_order)
	RecyclerView recyclerView;
	/** 各标签下的订单集合 */
	private List<OrderBean> allOrders = new ArrayList<>(); // 全部
	private List<OrderBean> toShipOrders = new ArrayList<>(); // 待发货
	private List<OrderBean> toReceiveOrders = new ArrayList<>(); // 待收货
	private List<OrderBean> toCommentOrders = new ArrayList<>(); // 待评价
	private List<OrderBean> refundOrders = new ArrayList<>(); // 退款中
	private OrderAdapter adapter; // 列表适配器
	/**
	 * Updated on every scroll and compared with the adapter's item count once scrolling stops, to
	 * detect that the last row is visible.
	 */
	private int lastVisiblePosition = -1; // the  last item position in scrollview
	private DialogHelper confirmDialog;

	@Override
	public void handleContentView(View view) {
		super.handleContentView(view);
		ButterKnife.bind(this);
		// currentTab is static, so without this reset a new instance would start on whatever tab
		// an earlier instance left selected.
		currentTab = 0; // the layout opens on tab 1
		if (getIntent() != null) {
			// The extra must hold a numeric string, because setupViews passes orderType to
			// Integer.parseInt. When the extra is missing, the null value fails the "1" check and
			// the screen behaves as the sales list.
			orderType = getIntent().getStringExtra("orderType");
			// statusCodes[i] is the status filter sent for tab i. For example, tab 5 sends "4" for
			// purchase orders and "6" for sales orders.
			statusCodes = "1".equals(orderType) ? new String[]{"0", "1", "2", "3", "4"} : new String[]{"0", "2", "3", "4", "6"};
		}
		setNavigateTitle("1".equals(orderType) ? "采购订单" : "销售订单", 2130968699, 16);
		setRightIcon(2131099738);
		setNavigateBarItem(new QSTNavigateBar.OnNavigateClickListener() {
			@Override
			public void onLeftClick() {
			}

			@Override
			public void onRightClick() { // back to app home
				// Sets the static tab index on MainActivity before starting it, then finishes this
				// screen. onBackPressed does the same.
				MainActivity.selectedTab = 4;
				startActivity(new Intent(Zgw_MyOrdersActivity.this, MainActivity.class));
				finish();
			}

			@Override
			public void onTitleClick() {
			}
		});
		setupViews();
	}

	/**
	 * show the order by current tab position
	 */
	private List<OrderBean> getCurrentOrders() {
		// Maps the tab index to that tab's own list. Any index outside 0 to 4 gives null.
		switch (currentTab) {
			case 0:
				return allOrders;
			case 1:
				return toShipOrders;
			case 2:
				return toReceiveOrders;
			case 3:
				return toCommentOrders;
			case 4:
				return refundOrders;
		}
		return null;
	}

	private void setupViews() {
		// Only sales orders relabel tabs 2 to 5. Purchase orders keep the labels from the layout.
		if (!"1".equals(orderType)) { //销售订单（待发货，待收货，待评价，退款中）
			tvTab2.setText("待发货");
			tvTab3.setText("待收货");
			tvTab4.setText("待评价");
			tvTab5.setText("退款中");
		}
		swipeRefreshLayout.setOnRefreshListener(this);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLine.getLayoutParams();
		// The underline is one fifth of the screen wide, and onClick sets its left margin to this
		// width times the tab index. For example, a 1080 px screen gives a width of 216, so tab 3
		// gets a margin of 432.
		params.width = (ScreenUtil.getScreenWidth() / 5);
		ivLine.setLayoutParams(params);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new LinearDividerDecoration(ActivityStack.getAppContext(), 1
				, ScreenUtil.dpToPx(14.0F), R.color.light_main_background));
		adapter = new OrderAdapter(Integer.parseInt(orderType));
		adapter.setOnItemActionListener(new LoadMoreAdapter.OnItemActionListener() {
			@Override
			public void onItemClick(int position) { // 进入对应订单详情
				Intent i = new Intent(Zgw_MyOrdersActivity.this, Zgw_OrderDetailActivity.class);
				// This reads from the list that the adapter is showing.
				i.putExtra("id", adapter.data.get(position).getId());
				i.putExtra("overType", orderType);
				startActivity(i);
			}

			@Override
			public void onItemChildClick(int position, int viewId) {
				Intent i = new Intent();
				boolean gotoOther = true; //是否跳转订单界面
				// viewId is an action code passed by the adapter, not a resource id. Codes 1 and 4
				// open a confirmation dialog and start nothing. Codes 3, 6, 7 and 31 all open the
				// update screen and differ only in the oprate extra.
				switch (viewId) {
					case 1: // 弹框取消订单
						gotoOther = false;
						showConfirmDialog("确认取消该订单吗?", adapter.data.get(position).getId(), 1);
						break;
					case 2: // 跳转支付界面
						i.setClass(Zgw_MyOrdersActivity.this, Zgw_PayActivity.class);
						// Appending "" turns the price and the id into strings for the pay screen.
						i.putExtra("totalPrice", adapter.data.get(position).getTotprice() + "");
						i.putExtra("orderid", adapter.data.get(position).getId() + "");
						i.putExtra("ordertype", "1");
						i.putExtra("from", "1");
						break;
					case 3:
						i.putExtra("oprate", "1");
						i.putExtra("id", adapter.data.get(position).getId());
						i.setClass(Zgw_MyOrdersActivity.this, Zgw_UpdateOrderActivity.class);
						break;
					case 4: // 弹框确认收货
						gotoOther = false;
						showConfirmDialog("确认已收到货物吗?", adapter.data.get(position).getId(), 2);
						break;
					case 5: // 跳转评论界面
						i.putExtra("id", adapter.data.get(position).getId());
						i.setClass(Zgw_MyOrdersActivity.this, Zgw_CommentActivity.class);
						break;
					case 6:
						i.putExtra("oprate", "3");
						i.putExtra("id", adapter.data.get(position).getId());
						i.setClass(Zgw_MyOrdersActivity.this, Zgw_UpdateOrderActivity.class);
						break;
					case 7:
						i.putExtra("oprate", "2");
						i.putExtra("id", adapter.data.get(position).getId());
						i.setClass(Zgw_MyOrdersActivity.this, Zgw_UpdateOrderActivity.class);
						break;
					case 31:
						i.putExtra("oprate", "11");
						i.putExtra("id", adapter.data.get(position).getId());
						i.setClass(Zgw_MyOrdersActivity.this, Zgw_UpdateOrderActivity.class);
						break;
				}
				if (gotoOther) {
					// Request code 0x2002 is the one onActivityResult checks, so an RESULT_OK
					// reply from any of these screens reloads page one.
					startActivityForResult(i, 0x2002);
				}
			}
		});
		recyclerView.setAdapter(adapter);

		// 滑动到底部时加载更多数据
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Paging only starts when scrolling has stopped, the list holds more than 10
				// items, and the last visible position is the final item. For example, with 20
				// items and position 19 visible, 19 + 1 == 20, so the next page is requested.
				if (newState == RecyclerView.SCROLL_STATE_IDLE &&
						(adapter.getItemCount() > 10) && (lastVisiblePosition + 1 == adapter.getItemCount())) {
					//scroll to bottom when in idle state
					adapter.setLoadState(1);
					loadOrders(false);
				}
			}
		});
	}

	/**
	 * 切换到指定标签页，更新界面显示
	 */
	@OnClick({R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3, R.id.tv_tab_4, R.id.tv_tab_5})
	public void onClick(View view) {
		int[] tvIds = new int[]{R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3, R.id.tv_tab_4, R.id.tv_tab_5};
		// The index into tvIds is currentTab, so tapping the selected tab returns at once with no
		// reload.
		if(view.getId() == tvIds[currentTab]) return;
		// The children of llTabs must be in the same order as the tab indices, because the
		// previous tab's label is found by position and greyed.
		TextView tvDefault = (TextView) llTabs.getChildAt(currentTab);
		tvDefault.setTextColor(getResources().getColor(R.color.txt_gray));

		// 切换标签，移动下划线
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLine.getLayoutParams();
		switch (view.getId()) {
			case R.id.tv_tab_1:
				currentTab = 0;
				TextView tv1 = (TextView) llTabs.getChildAt(0);
				tv1.setTextColor(getResources().getColor(R.color.grey));
				params.leftMargin = (params.width * 0);
				break;
			case R.id.tv_tab_2:
				currentTab = 1;
				TextView tv2 = (TextView) llTabs.getChildAt(1);
				tv2.setTextColor(getResources().getColor(R.color.grey));
				params.leftMargin = (params.width * 1);
				break;
			case R.id.tv_tab_3:
				currentTab = 2;
				TextView tv3 = (TextView) llTabs.getChildAt(2);
				tv3.setTextColor(getResources().getColor(R.color.grey));
				params.leftMargin = (params.width * 2);
				break;
			case R.id.tv_tab_4:
				currentTab = 3;
				TextView tv4 = (TextView) llTabs.getChildAt(3);
				tv4.setTextColor(getResources().getColor(R.color.grey));
				params.leftMargin = (params.width * 3);
				break;
			case R.id.tv_tab_5:
				currentTab = 4;
				TextView tv5 = (TextView) llTabs.getChildAt(4);
				tv5.setTextColor(getResources().getColor(R.color.grey));
				params.leftMargin = (params.width * 4);
				break;
		}
		ivLine.setLayoutParams(params);
		// A new tab always starts from page one, and its list is cleared when the response
		// arrives.
		loadOrders(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only replies to the screens started from the item buttons count here, and only when they
		// report RESULT_OK.
		if (resultCode == RESULT_OK && requestCode == 0x2002) {
			loadOrders(true);
		}
	}

	@Override
	public void onBackPressed() {
		MainActivity.selectedTab = 4;
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs when returning from the detail or comment screens, so the current tab is
		// refreshed even without a result.
		loadOrders(true); // 获取个人采购 / 销售订单, 刷新数据
	}

	@Override
	public void onRefresh() {
		loadOrders(true); // 下拉刷新, 获取最新数据
	}

	/**
	 * 弹框确认某项操作
	 */
	private void showConfirmDialog(String text, String id, int type) {
		// A new dialog is built on each call and kept in the field, so both button listeners
		// dismiss the dialog they belong to.
		confirmDialog = new DialogHelper(this);
		View dialogView = confirmDialog.inflateDialogView(false, R.layout.custom_short_msg, 17, 55, 0, 55, 0);
		TextView tvMsg = (TextView) dialogView.findViewById(R.id.tv_dialog_txt);
		tvMsg.setText(text);
		TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_dialog_cancel);
		TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_dialog_ok);
		tvConfirm.setText("确定");
		confirmDialog.showDialog(dialogView);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismissDialog();
			}
		});
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismissDialog();
				// Type 1 (cancel) sends "1", and every other type sends "2" (confirm receipt).
				String state = (type == 1) ? "1" : "2"; // 1:取消  2:确认收货
				updateOrderState(state, id);
			}
		});
	}

	/**
	 * 取消订单 / 确认收货
	 *
	 * @param state 订单状态
	 * @param orderId 订单ID
	 */
	private void updateOrderState(final String state, String orderId) {
		QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
		Map<String, String> map = new HashMap<>();
		map.put("id", orderId); //订单ID
		// The new state goes in ordtype. No reason or tracking number is sent, so both are empty.
		map.put("ordtype", state);
		map.put("token", UserSession.getToken());
		map.put("reason", "");  // 取消原因
		map.put("lognum", "");   //物流单号
		Call<BaseResBean> call = service.updateOrderState(map);
		showProgressHud("");
		call.enqueue(new Callback<BaseResBean>() {
			@Override
			public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
				dismissProgressHud();
				String msg = QST_RetrofitApi.judgeResponse(response.body());
				// Success is recognised only by judgeResponse returning this exact text. Any other
				// text is shown to the user as a toast.
				if ("请求成功".equals(msg)) {
					// The reload that follows clears only the current tab's list. Other tabs keep
					// their old lists until they are loaded again.
					toShipOrders.clear();
					loadOrders(true);
				} else {
					ToastUtil.show(msg);
				}
			}

			@Override
			public void onFailure(Call<BaseResBean> call, Throwable t) {
				dismissProgressHud();
				ToastUtil.show(R.string.no_server_reply);
			}
		});
	}

	/**
	 * 重新加载数据(没有获取过的数据)
	 *
	 * @param reload true为重新加载第一页数据, false为加载最后一条数据的下一页
	 */
	private void loadOrders(boolean reload) {
		QstService service = QST_RetrofitApi.getDefault().create(QstService.class);

		// "0" asks for the first page. When paging, the cursor is the id of the last order already
		// held for this tab. If that list is empty, the exception is swallowed and the first page
		// is requested instead.
		String currentOrder = "0";
		if (!reload) {
			try {
				currentOrder = getCurrentOrders().get(getCurrentOrders().size() - 1).getId();
			} catch (Exception e) {
			}
		}
		swipeRefreshLayout.setRefreshing(true);
		// The list is captured before the request is sent, so the response lands in the list of
		// the tab that was current when the request went out.
		final List<OrderBean> targetOrders = getCurrentOrders();
		Call<BaseResBean<List<OrderBean>, Object>> call = service.getMyOrders("10",
				currentOrder, "0", orderType, statusCodes[currentTab], UserSession.getToken());
		call.enqueue(new Callback<BaseResBean<List<OrderBean>, Object>>() {
			@Override
			public void onResponse(Call<BaseResBean<List<OrderBean>, Object>> call, Response<BaseResBean<List<OrderBean>, Object>> response) {
				swipeRefreshLayout.setRefreshing(false);
				BaseResBean<List<OrderBean>, Object> baseResBean = response.body();
				String msg = QST_RetrofitApi.judgeResponse(baseResBean);
				if ("请求成功".equals(msg)) {
					List<OrderBean> orders = baseResBean.getData();
					// A reload replaces the tab's list. Paging appends to it.
					if (reload) {
						targetOrders.clear();
					}
					targetOrders.addAll(orders);
					// The check is by identity: if the user switched tabs while the request was in
					// flight, the orders are stored but the adapter keeps showing the newer tab.
					if (targetOrders == getCurrentOrders()) {
						adapter.setData(targetOrders);
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.show(msg);
				}
			}

			@Override
			public void onFailure(Call<BaseResBean<List<OrderBean>, Object>> call, Throwable t) {
				swipeRefreshLayout.setRefreshing(false);
				ToastUtil.show(R.string.no_server_reply);
			}
		});

	}

	@Override
	public int getContentLayoutId() {
		return R.layout.qst_header;
	}

}
