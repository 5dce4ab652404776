/*
 * Shows a paged two-column grid of surplus items fetched from QstService. Tabs pick a sort order,
 * a slide-out panel sets time and price filters, and a search screen returns a brand filter. Every
 * tab, confirmed filter, search result and pull-to-refresh calls loadSurplusList(true), which
 * restarts from the first page; scrolling to the end calls it with false to append the next page.
 * The sort, cursor and filter fields are shared state read by each request, and isLoading plus
 * noMoreData decide whether a further page may load. setupRecyclerView depends on the views bound
 * by ButterKnife, so binding must happen first.
 */
package com.renviro.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.renviro.adapter.SurplusAdapter;
import com.renviro.bean.SurplusBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.views.GridDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_MainSurplusActivity extends QSTBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tab_1)
	TextView tab1;
	@BindView(R.id.tab_2)
	TextView tab2;
	@BindView(R.id.tab_3)
	TextView tab3;
	@BindView(R.id.tab_4)
	TextView tab4;
	@BindView(R.id.tv_line)
	TextView tvLine;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.ll_filter)
	LinearLayout llFilter;
	@BindView(R.id.ll_filter_content)
	LinearLayout llFilterContent;
	@BindView(R.id.rg_time)
	RadioGroup rgTime;
	@BindView(R.id.et_min_price)
	EditText etMinPrice;
	@BindView(R.id.et_max_price)
	EditText etMaxPrice;

	@Override
	public int getContentLayoutId() {
		return R.layout.zgw_activity_main_surplus;
	}

	private SurplusAdapter surplusAdapter;
	private List<SurplusBean> surplusList = new ArrayList<>();
	/**
	 * Refreshed from the layout manager on every scroll; it stays -1 until the first scroll, so no
	 * page load can start before the user scrolls.
	 */
	private int lastVisiblePosition = -1;
	/**
	 * Set before a request is queued and cleared in both callbacks, so the scroll listener cannot
	 * queue a second page while one is in flight.
	 */
	private boolean isLoading = false;
	/**
	 * Set when a page returns fewer than 10 rows; only a successful refresh clears it.
	 */
	private boolean noMoreData = false;

	/**
	 * Recomputed on each load; at most one of the two cursors holds a value, taken from the last
	 * loaded item and chosen by sortType.
	 */
	private String stockCursor = "0";

	/**
	 * Holds the index of the checked time button as text; minPrice and maxPrice are copied from
	 * their fields only when the filter is confirmed.
	 */
	private String timeFilter = "0";
	private String maxPrice = "";
	private String minPrice = "";
	/**
	 * Brand returned by the search screen; it is kept for all later loads.
	 */
	private String brandFilter = "";

	/**
	 * 排序类型：1 为默认排序，2、3 由 tab2 切换，4、5 由 tab3 设置
	 */
	private String sortType = "1";
	private String overpriceCursor = "";

	private void setupRecyclerView(){
		swipeRefreshLayout.setOnRefreshListener(this);

		/**
		 * 第一个参数代表context,第二个参数代表一行显示几列,第三个参数代表方向,第四个参数代表是否反向。
		 */
		final GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
		// View types 0 and 2 take both spans and so fill a whole row, while type 1 takes one span,
		// which puts type-1 items two per row.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int i) {
				if (surplusAdapter == null) {
					return 0;
				}
				switch (surplusAdapter.getItemViewType(i)) {
					case 0:
					case 2:
						return 2;
					case 1:
						return 1;
				}
				return 0;
			}
		});
		recyclerView.setLayoutManager(layoutManager);

		surplusAdapter = new SurplusAdapter();
		recyclerView.setAdapter(surplusAdapter);

		recyclerView.addItemDecoration(new GridDividerDecoration(ActivityStack.getAppContext(), R.color.transparent));

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// 停止滚动且已到列表末尾时加载下一页
				if(newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !noMoreData &&
						surplusAdapter.getItemCount() > 10 &&
						lastVisiblePosition + 1 ==  surplusAdapter.getItemCount()){
					surplusAdapter.setLoadState(1);
					loadSurplusList(false);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
			}
		});

		// First page is requested as soon as the list is wired up.
		loadSurplusList(true);

		rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

				// Gives the checked child the selected background and every other child the normal
				// one; timeFilter becomes the checked child's index, e.g. the third child gives
				// "2".
				for (int i = 0; i < radioGroup.getChildCount(); i++) {
					View viewItem = radioGroup.getChildAt(i);
					viewItem.setBackgroundResource(viewItem.getId() == checkedId ? R.drawable.bg_text_time_sel : R.drawable.bg_text_time_nor);
					timeFilter = viewItem.getId() == checkedId ? i + "" : timeFilter;
				}
			}
		});
		addLeadingZeroGuard(etMinPrice);
		addLeadingZeroGuard(etMaxPrice);

		llFilter.setVisibility(View.GONE);

		// Indicator is a quarter of the screen wide, one slot per tab; onClick moves it by setting
		// leftMargin to that width times the tab index.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
		layoutParams.width = ScreenUtil.getScreenWidth() / 4;
		tvLine.setLayoutParams(layoutParams);
	}

	@Override
	public void handleContentView(View contentView) {
		super.handleContentView(contentView);
		// Binding must come before setupRecyclerView, which reads the bound views.
		ButterKnife.bind(this);
		hideNavigateBar();
		setupRecyclerView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 8201 is the request code used when onClick starts the search screen; the chosen brand is
		// stored and the list reloads from the first page.
		if (resultCode == RESULT_OK && requestCode == 8201){
			brandFilter = data.getStringExtra("selectBrand");  //获取查询到的品牌
			String selectArea = data.getStringExtra("selectArea");  //获取到查询到的地区
			loadSurplusList(true);
		}
	}

	@OnClick({R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.iv_back, R.id.ll_filter, R.id.ll_filter_content, R.id.confirm_filter, R.id.close_filter, R.id.search})
	public void onClick(View view) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
		layoutParams.width = ScreenUtil.getScreenWidth()/4;
		switch (view.getId()) {
			case R.id.tab_1:
				llFilter.setVisibility(View.GONE);
				layoutParams.leftMargin = layoutParams.width * 0;
				tvLine.setLayoutParams(layoutParams);

				tab2.setCompoundDrawables(null,null,null, null);
				tab3.setCompoundDrawables(null,null,null, null);

				sortType = "1";
				loadSurplusList(true);
				break;
			case R.id.tab_2:
				llFilter.setVisibility(View.GONE);
				layoutParams.leftMargin = layoutParams.width * 1;
				// First press after another sort shows the arrow and leaves the tab unselected,
				// giving "3"; each later press flips the selection, alternating between "2" and
				// "3".
				if ("2".equals(sortType) || "3".equals(sortType)) {
					view.setSelected(!view.isSelected());
				}else {
					Drawable drawable= getResources().getDrawable(R.drawable.bg_sort_bottom);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
					((TextView)view).setCompoundDrawables(null, null, drawable, null);//画在右边
					view.setSelected(false);
				}

				sortType = view.isSelected() ? "2" : "3";

				tab3.setCompoundDrawables(null,null,null, null);

				tvLine.setLayoutParams(layoutParams);
				loadSurplusList(true);
				break;
			case R.id.tab_3:
				llFilter.setVisibility(View.GONE);
				layoutParams.leftMargin = layoutParams.width * 2;
				// While "4" or "5" is active, pressing again returns at once with no reload;
				// otherwise the tab is selected, so sortType becomes "4".
				if ("4".equals(sortType) || "5".equals(sortType)) {
					return;
				}else {
					view.setSelected(true);
				}
				sortType = view.isSelected() ? "4" : "5";

				tab2.setCompoundDrawables(null,null,null, null);

				tvLine.setLayoutParams(layoutParams);
				loadSurplusList(true);
				break;
			case R.id.tab_4:
				// Toggles the panel. If the indicator already sits on tab 4, the current inputs
				// are kept; otherwise the indicator moves there and the time and price inputs
				// reset. The list does not reload until confirm_filter.
				llFilter.setVisibility(llFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

				if (layoutParams.leftMargin == layoutParams.width * 3) {
					break;
				}
				layoutParams.leftMargin = layoutParams.width * 3;
				tvLine.setLayoutParams(layoutParams);
				// Checking time_0 fires the radio listener, which rewrites timeFilter.
				rgTime.check(R.id.time_0);
				etMinPrice.setText("");
				etMaxPrice.setText("");
				break;
			case R.id.iv_back:
				finish();
				break;
			case R.id.ll_filter:
			case R.id.close_filter:
				llFilter.setVisibility(View.GONE);
				break;
			// Having a listener makes the content clickable, so taps inside it are consumed
			// instead of reaching llFilter, which would close the panel.
			case R.id.ll_filter_content:
				break;
			case R.id.confirm_filter:
				llFilter.setVisibility(View.GONE);
				minPrice = etMinPrice.getText() + "";
				maxPrice = etMaxPrice.getText() + "";
				loadSurplusList(true);
				break;
			case R.id.search:
				Intent intent = new Intent(this, Zgw_SearchActivity.class);
				intent.putExtra("selectLess", true);
				intent.putExtra("selectLessnoaddress", true);
				startActivityForResult(intent, 8201);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh() {
		loadSurplusList(true);
	}

	private void loadSurplusList(final boolean isRefresh){
		swipeRefreshLayout.setRefreshing(true);
		isLoading = true;
		QstService qstService = QST_RetrofitApi.getDefault().create(QstService.class);
		String lastId = "0";
		if(!isRefresh){
			// A refresh keeps lastId at "0"; paging an empty list makes get(-1) throw, which is
			// caught and also leaves "0".
			try {
				lastId = surplusList.get(surplusList.size()-1).getId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Sorts "2" and "3" page by the last item's overprice, and any other sort pages by its
		// stock; on a refresh or an empty list both cursors stay empty.
		if ("0".equals(sortType)) {
			stockCursor = "";
			overpriceCursor = "";
		}else if ("2".equals(sortType) || "3".equals(sortType)) {
			stockCursor = "";
			overpriceCursor = "";
			if(!isRefresh && StringUtil.isCollectionNotEmpty(surplusList)){
				overpriceCursor = surplusList.get(surplusList.size() - 1).getOverprice();
			}
		} else {
			overpriceCursor = "";
			stockCursor = "";
			if(!isRefresh && StringUtil.isCollectionNotEmpty(surplusList)){
				stockCursor = surplusList.get(surplusList.size() - 1).getStock();
			}
		}

		// 每页 10 条
		Call<BaseResBean<List<SurplusBean>, Object>> call = qstService.getMainSurplusList("10", lastId, "0",
				sortType,
				overpriceCursor,
				stockCursor,
				timeFilter,
				maxPrice,
				minPrice,
				brandFilter);
		call.enqueue(new Callback<BaseResBean<List<SurplusBean>, Object>>() {
			@Override
			public void onResponse(Call<BaseResBean<List<SurplusBean>, Object>> call, Response<BaseResBean<List<SurplusBean>, Object>> response) {
				swipeRefreshLayout.setRefreshing(false);
				isLoading = false;
				BaseResBean<List<SurplusBean>, Object> resBean = response.body();
				String message = QST_RetrofitApi.judgeResponse(resBean);
				// Only the exact success text from judgeResponse counts as success; any other
				// message is shown in a toast and the list stays unchanged.
				if ("请求成功".equals(message)) {
					// Old rows and the end flag are cleared only after a successful response, so a
					// failed refresh keeps the previous list.
					if(isRefresh) {
						surplusList.clear();
						noMoreData = false;
					}
					if(StringUtil.isCollectionNotEmpty(resBean.getData())){
						surplusList.addAll(resBean.getData());
					}
					surplusAdapter.setData(surplusList);
					surplusAdapter.notifyDataSetChanged();
					// Fewer than 10 rows, or none, means no further page: a page of 7 sets load
					// state 2 and stops paging until the next refresh.
					if(resBean.getData() == null || resBean.getData().size() < 10) {
						surplusAdapter.setLoadState(2);
						noMoreData = true;
					}
				} else {
					ToastUtil.show(message);
				}
			}

			@Override
			public void onFailure(Call<BaseResBean<List<SurplusBean>, Object>> call, Throwable t) {
				swipeRefreshLayout.setRefreshing(false);
				// Clearing isLoading lets the next idle scroll retry the same page.
				isLoading = false;
				ToastUtil.show(R.string.request_failed);
			}
		});
	}

	/**
	 * Strips a leading zero from the field. setText fires onTextChanged again, so repeated zeros
	 * go one per pass: "007" becomes "07", then "7", and a lone "0" becomes empty.
	 */
	private void addLeadingZeroGuard(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				String text = charSequence + "";
				if (text.startsWith("0")) {
					editText.setText(charSequence.subSequence(1, charSequence.length()));
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}
}
