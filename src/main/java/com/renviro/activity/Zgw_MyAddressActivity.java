/*
 * Shows the signed-in user's shipping addresses in a pull-to-refresh list. The user can add, edit,
 * delete or set a default address, and in select mode can return one address to the caller. Each
 * server operation is an asynchronous Retrofit call carrying the session token, and a successful
 * save, delete or default change reloads the whole list through loadAddresses. An inline form
 * overlay is opened either blank or filled from a row, and the fields addressId, provinceId and
 * cityId hold the ids that saveAddress sends. Province and city are picked on two wheels shown in
 * a separate window added through WindowManager, and CityLoaderThread reads the city data off the
 * main thread and posts the results back to fill a wheel.
 */
package com.renviro.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.renviro.adapter.AddressAdapter;
import com.renviro.bean.AddressBean;
import com.renviro.bean.CityBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.utils.CityDataLoader;
import com.renviro.views.LinearDividerDecoration;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.cascade.widget.OnWheelChangedListener;
import com.renviro.views.cascade.widget.WheelView;
import com.renviro.views.cascade.widget.adapters.CityWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_MyAddressActivity extends QSTBaseActivity
		implements SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.iv_close) ImageView ivClose;
	@BindView(R.id.tv_add) TextView tvAdd;
	@BindView(R.id.et_name) EditText etName;
	@BindView(R.id.et_phone) EditText etPhone;
	@BindView(R.id.et_province_city) TextView etProvinceCity;
	@BindView(R.id.et_detail) EditText etDetail;
	@BindView(R.id.et_code) EditText etCode;
	@BindView(R.id.tv_save) TextView tvSave;
	@BindView(R.id.ll_new_content) RelativeLayout llNewContent;
	@BindView(R.id.ll_new_layout) RelativeLayout llNewLayout;
	@BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycler_view) RecyclerView recyclerView;

	private AddressAdapter adapter;
	/**
	 * Holds -1 until the first onScrolled callback; after that it is the last row the layout
	 * manager reports as visible, which the scroll-idle check compares with the item count.
	 */
	private int lastVisiblePosition = -1;

	private List<AddressBean> addresses = new ArrayList<>();
	private String cityId = "";
	/**
	 * "0" marks a new address: tv_add resets it to "0", and editing a row sets it to that row's
	 * id, so the save request's "id" tells the server which case applies.
	 */
	private String addressId = "0";
	/**
	 * provinceId and cityId are sent by saveAddress; they are filled by the picker's confirm
	 * button or by the background lookup started when a row is edited.
	 */
	private String provinceId = "";
	/**
	 * cityPickerView and windowManager are non-null together only while the picker window is
	 * attached; every removal path checks both and then clears both.
	 */
	private View cityPickerView = null;
	private WindowManager windowManager = null;
	private DialogHelper deleteDialog = null;
	private boolean selectMode = false;// 是否是选择地址的模式
	private AddressBean selectedAddress = null;// 已经选择的地址

	@Override
	public int getContentLayoutId() {
		return R.layout.zgw_activity_my_address;
	}

	/**
	 * Checks the form fields in a fixed order and stops at the first failure with a toast. The
	 * name is trimmed, and only a length below 2 is rejected here, so "A" fails and "Ab" passes.
	 * The phone's emptiness is checked on trimmed text, but its format is checked on the untrimmed
	 * text.
	 */
	private boolean validateAddress() {
		if (StringUtil.isEmpty(("" + etName.getText()).trim())) {
			ToastUtil.show("请输入联系人姓名");
			return false;
		}
		if (("" + etName.getText()).trim().length() < 2) {
			ToastUtil.show("联系人姓名为2-6个字符");
			return false;
		}
		if (StringUtil.isEmpty(("" + etPhone.getText()).trim())) {
			ToastUtil.show("请输入联系电话");
			return false;
		} else if (!StringUtil.isValidPhone("" + etPhone.getText())) {
			ToastUtil.show("联系电话格式不正确");
			return false;
		}
		if (StringUtil.isEmpty(("" + etProvinceCity.getText()).trim())) {
			ToastUtil.show("请选择收货地址");
			return false;
		}
		if (StringUtil.isEmpty(("" + etDetail.getText()).trim())) {
			ToastUtil.show("请输入详细地址");
			return false;
		}
		if (StringUtil.isEmpty(("" + etCode.getText()).trim())) {
			ToastUtil.show("请输入邮编");
			return false;
		}
		return true;
	}

	private void initViews() {
		swipeRefreshLayout.setOnRefreshListener(this);
		// 布局管理器
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				ActivityStack.getAppContext(), LinearLayoutManager.VERTICAL,
				false);
		recyclerView.setLayoutManager(linearLayoutManager);
		// 适配器
		adapter = new AddressAdapter();
		// Row taps matter only in select mode. Child actions are numbered by the adapter: 1 opens
		// the form for editing, 2 asks before deleting, and 3 makes the row the default.
		adapter.setOnItemActionListener(new LoadMoreAdapter.OnItemActionListener() {
			@Override
			public void onItemClick(int position) {
				if (selectMode) {
					Intent intent = new Intent();
					// The caller receives the tapped AddressBean under the "address" extra
					// together with RESULT_OK.
					intent.putExtra("address", (Parcelable) adapter.data.get(position));
					setResult(RESULT_OK, intent);
					finish();
				}
			}

			@Override
			public void onItemChildClick(int position, int action) {
				final AddressBean address = addresses.get(position);
				if (action == 1) {
					addressId = address.getId();
					llNewLayout.setVisibility(View.VISIBLE);
					etName.setText(address.getVname());
					etPhone.setText(address.getTel());
					etProvinceCity.setText(
							address.getProvince() + " " + address.getCity());
					etDetail.setText(address.getAddress());
					etCode.setText(address.getZipcode());
					// The city name is looked up off the main thread, and the ids found are
					// applied through runOnUiThread.
					new Thread(new Runnable() { // 启动线程
						@Override
						public void run() {
							final CityBean cityBean = new CityDataLoader()
									.getCityByName(address.getCity());
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// If no city matches the name, the ids keep the empty values
									// set just below, and a save sends empty province and city
									// ids.
									if (cityBean == null) {
										return;
									}
									provinceId = cityBean.getProvince_id();
									cityId = cityBean.getCity_id();
								}
							});
						}
					}).start(); // 启动
					// These clears run in this click handler before the posted runnable can run,
					// because runOnUiThread called from a worker thread queues its work behind the
					// current main-thread task. So a successful lookup overwrites these empty
					// values, and never the reverse.
					provinceId = "";
					cityId = "";
				} else if (action == 2) {
					showDeleteDialog(address.getId(), address.getVname());
				} else if (action == 3) {
					setDefaultAddress(address.getId());
				}
			}
		});
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(
				new LinearDividerDecoration(ActivityStack.getAppContext(),
						LinearLayoutManager.VERTICAL, ScreenUtil.dpToPx(14.0F),
						R.color.translucent));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Loading more needs the scroll to stop, getItemCount() above 10, and the last
				// visible position at getItemCount() - 1. For example, 12 needs lastVisiblePosition 11.
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& adapter.getItemCount() > 10
						&& lastVisiblePosition + 1 == adapter.getItemCount()) {
					adapter.setLoadState(1);
					// false keeps the current list and ends the loading.
					loadAddresses(false);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Recorded on every scroll so that onScrollStateChanged can tell, once scrolling
				// stops, whether the last row is in view.
				lastVisiblePosition = linearLayoutManager
						.findLastVisibleItemPosition();
			}
		});

		// The form overlay starts hidden and is shown only by tv_add or by the edit action.
		llNewLayout.setVisibility(View.GONE);
	}

	/**
	 * Sends the form text and the stored ids in a single request, whether the address is new or
	 * edited. On success the overlay is hidden and the list is reloaded from scratch; otherwise
	 * the message from judgeResponse is shown.
	 */
	private void saveAddress() {
		// 保存收货地址
		QstService service = QST_RetrofitApi.getDefault()
				.create(QstService.class);
		Map<String, String> data = new HashMap<>();
		data.put("address", "" + etDetail.getText());
		data.put("city", cityId);
		data.put("id", addressId);
		data.put("province", provinceId);
		data.put("tel", "" + etPhone.getText());
		data.put("token", UserSession.getToken2());
		data.put("vname", "" + etName.getText());
		data.put("zipcode", "" + etCode.getText());
		Call<BaseResBean> call = service.saveOrUpdateAddress(data);
		showProgressHud("");
		call.enqueue(new Callback<BaseResBean>() {
			@Override
			public void onResponse(Call<BaseResBean> call,
					Response<BaseResBean> response) {
				dismissProgressHud();
				String result = QST_RetrofitApi.judgeResponse(response.body());
				// judgeResponse returns this exact text on success; any other text is treated as
				// an error message and shown to the user.
				if ("请求成功".equals(result)) {
					llNewLayout.setVisibility(View.GONE);
					ToastUtil.show("收货地址添加成功");
					loadAddresses(true);
				} else {
					ToastUtil.show(result);
				}
			}

			@Override
			public void onFailure(Call<BaseResBean> call, Throwable t) {
				dismissProgressHud();
				ToastUtil.show(R.string.network_error);
			}
		});
	}

	@Override
	public void handleContentView(View contentView) {
		super.handleContentView(contentView);
		// 注册ButterKnife视图绑定
		ButterKnife.bind(this);
		// 获取上一个页面传递过来的参数判断当前是否为选择地址模式
		if (getIntent() != null) {
			// Select mode and the address currently chosen by the caller come from the launching
			// Intent; if the extras are absent, the mode defaults to false.
			selectMode = getIntent().getBooleanExtra("isSelectAddress", false);
			selectedAddress = (AddressBean) getIntent().getParcelableExtra("selectAddress");
		}
		// 设置顶部标题栏
		setNavigateBarRightItem(selectMode? "选择收货地址": "收货地址", 2130968699,
				16);
		setNavigateBarTitle(2131099738);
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
		// 初始化控件及事件监听
		initViews();
		// 加载收货地址列表数据
		loadAddresses(true);
	}

	@OnClick({ R.id.ll_new_layout, R.id.ll_new_content, R.id.iv_close,
			R.id.tv_save, R.id.et_province_city, R.id.tv_add })
	public void onClick(final View v) {
		// A tap on any of the bound views first closes an open picker. Taps on ll_new_layout and
		// ll_new_content reach the default branch, so closing the picker is their only effect.
		// Tapping et_province_city therefore removes any open picker before showing a fresh one.
		if (cityPickerView != null && windowManager != null) {
			windowManager.removeViewImmediate(cityPickerView);
			cityPickerView = null;
			windowManager = null;
		}
		switch (v.getId()) {
		// Clears both the form and the ids, so a save made after this creates a new address
		// instead of updating the one last edited.
		case R.id.tv_add:
			llNewLayout.setVisibility(View.VISIBLE);
			etName.setText("");
			etPhone.setText("");
			etProvinceCity.setText("");
			etDetail.setText("");
			etCode.setText("");
			provinceId = "";
			cityId = "";
			addressId = "0";
			break;
		case R.id.iv_close:
			llNewLayout.setVisibility(View.GONE);
			break;
		case R.id.tv_save:
			// The save request is sent only after every check in validateAddress passes.
			if (!validateAddress()) {
				return;
			}
			saveAddress();
			break;
		case R.id.et_province_city:
			showCityPicker();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a fresh picker view each time it is called, with two wheels that start with empty
	 * adapters. A province change loads that province's cities into the city wheel, and the
	 * confirm button copies the chosen names and ids into the form.
	 */
	private void showCityPicker() {
		cityPickerView = LayoutInflater.from(this)
				.inflate(R.layout.zgw_v_city_picker, null);
		cityPickerView.setVisibility(View.VISIBLE);
		final WheelView provinceWheel = (WheelView) cityPickerView
				.findViewById(R.id.wheelView_province);
		final WheelView cityWheel = (WheelView) cityPickerView
				.findViewById(R.id.wheelView_city);
		TextView cancelView = (TextView) cityPickerView.findViewById(2131165254);
		TextView confirmView = (TextView) cityPickerView.findViewById(2131165255);
		TextView titleView = (TextView) cityPickerView.findViewById(R.id.tv_title);
		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheelView, int i, int i1) {
				// The third listener argument is used as the index of the newly selected province
				// in the wheel's current adapter.
				CityBean item = ((CityWheelAdapter) wheelView.getViewAdapter())
						.getItem(i1);
				// cityWheel is passed in the provinceWheel slot of loadCities, so it is the wheel
				// that gets filled. The null third argument stops the loader from chaining into a
				// further load.
				loadCities(item.getProvince_id(), cityWheel, null);
			}
		});
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheelView, int i, int i1) {

			}
		});
		titleView.setText("选择地区");
		provinceWheel
				.setViewAdapter(new CityWheelAdapter(this, new ArrayList<>()));
		cityWheel
				.setViewAdapter(new CityWheelAdapter(this, new ArrayList<>()));
		provinceWheel.setCurrentItem(0);
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);

		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.format = PixelFormat.OPAQUE;
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// FLAG_NOT_FOCUSABLE keeps key focus with the activity and lets touches outside the picker
		// reach the activity. For that reason, onClick closes the picker before handling a tap.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.BOTTOM;
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (cityPickerView != null && windowManager != null) {
					windowManager.removeViewImmediate(cityPickerView);
					cityPickerView = null;
					windowManager = null;
				}
			}
		});
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (cityPickerView != null && windowManager != null) {
					CityBean city = ((CityWheelAdapter) cityWheel
							.getViewAdapter())
							.getItem(cityWheel.getCurrentItem());
					CityBean province = ((CityWheelAdapter) provinceWheel
							.getViewAdapter())
							.getItem(provinceWheel.getCurrentItem());
					String provinceName = province.getProvince_name();
					String cityName = city.getCity_name();
					cityId = city.getCity_id();
					// Both ids are taken from the selected city bean, and the province wheel
					// supplies only the displayed province name.
					provinceId = city.getProvince_id();
					windowManager.removeViewImmediate(cityPickerView);
					cityPickerView = null;
					windowManager = null;
					etProvinceCity.setText(provinceName + " " + cityName);
				}
			}
		});

		// The window is attached before the first load starts, so the posted wheel updates act on
		// a view that is already showing.
		windowManager.addView(cityPickerView, layoutParams);
		// An empty name loads the whole province list. The non-null cityWheel then makes the
		// updater select the first province and load its cities.
		loadCities("", provinceWheel, cityWheel);
	}

	// 后台读取城市数据，完成后在主线程刷新滚轮
	class CityLoaderThread extends Thread {
		private final String cityName;
		private final WheelView provinceWheel;
		private final WheelView cityWheel;

		CityLoaderThread(String cityName, WheelView provinceWheel,
				WheelView cityWheel) {
			this.cityName = cityName;
			this.provinceWheel = provinceWheel;
			this.cityWheel = cityWheel;
		}

		@Override
		public void run() {
			super.run();
			CityDataLoader cityLoader = new CityDataLoader();
			ArrayList<CityBean> list;
			// An empty cityName means all provinces. Any other value is passed to
			// getCitiesByProvince, and callers give it a province id.
			if (StringUtil.isEmpty(cityName)) {
				list = cityLoader.getAllProvinces();
			} else {
				list = cityLoader.getCitiesByProvince(cityName);
			}
			runOnUiThread(new CityWheelUpdater( list));
		}

		class CityWheelUpdater implements Runnable {
			private final ArrayList<CityBean> list;

			CityWheelUpdater( ArrayList<CityBean> list) {
				this.list = list;
			}

			@Override
			public void run() {
				// An empty or missing list leaves the wheel's previous adapter in place, which is
				// the empty one set by showCityPicker the first time.
				if (StringUtil.isCollectionNotEmpty(list)) {
					provinceWheel.setViewAdapter(
							new CityWheelAdapter(Zgw_MyAddressActivity.this,
									list));
					// This branch is taken only on the initial province load. The chained city
					// load has a null cityWheel, so it stops after filling its wheel and selecting
					// the first item.
					if (StringUtil.isEmpty(cityName) && cityWheel != null) {
						provinceWheel.setCurrentItem(0);
						loadCities(list.get(0).getProvince_id(), cityWheel,
								null);
						return;
					}
					provinceWheel.setCurrentItem(0);
				}
			}
		}
	}

	private void loadCities(String cityName, WheelView provinceWheel,
			WheelView cityWheel) {
		// 启动线程
		new CityLoaderThread(cityName, provinceWheel, cityWheel).start();
	}

	/**
	 * Deletes the address with the given id after the dialog is confirmed, then reloads the list
	 * on success.
	 */
	private void deleteAddress(final String id) {
		// 删除收货地址
		QstService service = QST_RetrofitApi.getDefault()
				.create(QstService.class);
		Map<String, String> data = new HashMap<>();
		data.put("id", id);
		data.put("token", UserSession.getToken2());
		Call<BaseResBean> call = service.deleteAddress(data);
		showProgressHud("");
		call.enqueue(new Callback<BaseResBean>() {
			@Override
			public void onResponse(Call<BaseResBean> call,
					Response<BaseResBean> response) {
				dismissProgressHud();
				String result = QST_RetrofitApi.judgeResponse(response.body());
				if ("请求成功".equals(result)) {
					ToastUtil.show("收货地址删除成功");
					// If the deleted address is the one the caller had chosen, RESULT_OK is set
					// with an Intent that has no "address" extra. A row pick, by contrast, carries
					// that extra.
					if (selectedAddress!=null && id.equals(selectedAddress.getId())) {
						setResult(RESULT_OK, new Intent());
					}
					loadAddresses(true);
				} else {
					ToastUtil.show(result);
				}
			}

			@Override
			public void onFailure(Call<BaseResBean> call, Throwable t) {
				dismissProgressHud();
				ToastUtil.show(R.string.network_error);
			}
		});
	}

	private void setDefaultAddress(final String id) {
		// 设为默认收货地址
		QstService service = QST_RetrofitApi.getDefault()
				.create(QstService.class);
		Map<String, String> data = new HashMap<>();
		data.put("id", id);
		data.put("token", UserSession.getToken2());
		// On success the list is reloaded from the server so the rows show the new default; no
		// local change is made.
		Call<BaseResBean> call = service.updateAddressDefault(data);
		showProgressHud("");
		call.enqueue(new Callback<BaseResBean>() {
			@Override
			public void onResponse(Call<BaseResBean> call,
					Response<BaseResBean> response) {
				dismissProgressHud();
				String result = QST_RetrofitApi.judgeResponse(response.body());
				if ("请求成功".equals(result)) {
					loadAddresses(true);
				} else {
					ToastUtil.show(result);
				}
			}

			@Override
			public void onFailure(Call<BaseResBean> call, Throwable t) {
				dismissProgressHud();
				ToastUtil.show(R.string.network_error);
			}
		});
	}

	@Override
	public void onRefresh() {
		loadAddresses(true);
	}

	@Override
	protected void onDestroy() {
		// The picker is a separate window owned by the WindowManager rather than a child of this
		// activity's layout, so it is detached before the activity is destroyed.
		if (cityPickerView != null && windowManager != null) {
			windowManager.removeViewImmediate(cityPickerView);
			cityPickerView = null;
			windowManager = null;
		}
		super.onDestroy();
	}

	/**
	 * refresh true replaces the list with the server's data; false only redraws the current rows
	 * and ends the load-more state. The spinner is turned on in both cases and turned off on any
	 * response or failure.
	 */
	private void loadAddresses(final boolean refresh) {
		QstService service = QST_RetrofitApi.getDefault()
				.create(QstService.class);
		Call<BaseResBean<List<AddressBean>, Object>> call = service
				.getMyAddress(UserSession.getToken2());
		swipeRefreshLayout.setRefreshing(true);
		call.enqueue(new Callback<BaseResBean<List<AddressBean>, Object>>() {
			@Override
			public void onResponse(
					Call<BaseResBean<List<AddressBean>, Object>> call,
					Response<BaseResBean<List<AddressBean>, Object>> response) {
				swipeRefreshLayout.setRefreshing(false);
				BaseResBean<List<AddressBean>, Object> resBean = response
						.body();
				String result = QST_RetrofitApi.judgeResponse(resBean);
				if ("请求成功".equals(result)) {
					// A non-success result stops here with a toast, leaving the rows and the load
					// state unchanged.
					List<AddressBean> data = resBean.getData();
					// The server sends the whole list each time: a refresh replaces the rows, and a
					// load-more has nothing to add.
					if (refresh) {
						addresses.clear();
						addresses.addAll(data);
					}
					adapter.setData(addresses);
					adapter.notifyDataSetChanged();
					// A load-more or an empty result switches the adapter to load state 2.
					if (!refresh || !StringUtil.isCollectionNotEmpty(data)) {
						adapter.setLoadState(2);
					}
				} else {
					ToastUtil.show(result);
				}
			}

			@Override
			public void onFailure(
					Call<BaseResBean<List<AddressBean>, Object>> call,
					Throwable t) {
				swipeRefreshLayout.setRefreshing(false);
				ToastUtil.show(R.string.network_error);
			}
		});
	}

	private void showDeleteDialog(final String id, String name) {
		// Each call creates a new helper that replaces the field, and the cancel and confirm
		// handlers both dismiss that one dialog.
		deleteDialog = new DialogHelper(Zgw_MyAddressActivity.this);
		View dialogView = deleteDialog.inflateDialogView(
				false, R.layout.zgw_v_confirm_dialog, Gravity.CENTER,
				55, 0, 55, 0);
		TextView etContent = (TextView) dialogView.findViewById(R.id.tv_content);
		etContent.setText("确定要删除" + name + "吗?");
		TextView cancelView = (TextView) dialogView.findViewById(2131165257);
		TextView confirmView = (TextView) dialogView.findViewById(2131165818);
		confirmView.setText("确定");

		deleteDialog.showDialog(dialogView);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialog.dismissDialog();
			}
		});

		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the request starts, so the progress overlay shown
				// by deleteAddress is not hidden behind it.
				deleteDialog.dismissDialog();
				deleteAddress(id);
			}
		});
	}
}
