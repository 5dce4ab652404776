/*
 * Drives a product list screen with sortable tabs, a slide-out filter panel and a region picker,
 * loading products page by page from a remote service. Every filter and sort field is kept in
 * activity state, and each `loadProducts` call sends all of them. A refresh clears `products` and
 * starts from cursor "0". A load-more sends the id of the last loaded product, plus a tab-specific
 * value from that product. The filter panel is assembled at runtime: category levels are drilled
 * down through a radio group and breadcrumb rows, and attribute radio groups come from the server.
 * Price inputs and a wheel-based province and city picker complete the panel; it runs in its own
 * window.
 */
package com.renviro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.renviro.adapter.ProductAdapter2;
import com.renviro.bean.CityBean;
import com.renviro.bean.ProductAttrBean;
import com.renviro.bean.ProductBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.utils.CityDataLoader;
import com.renviro.views.GridDividerDecoration;
import com.renviro.views.cascade.widget.OnWheelChangedListener;
import com.renviro.views.cascade.widget.WheelView;
import com.renviro.views.cascade.widget.adapters.CityWheelAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pull-to-refresh is routed through `onRefresh`, so a swipe always reloads the first page with the
 * current filters.
 */
public class Zgw_PresellMarketAcitvity extends QSTBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ll_filter)
    RelativeLayout llFilter;
    @BindView(R.id.tv_filter_address)
    TextView tvFilterAddress;
    @BindView(R.id.nl_filter_content)
    NestedScrollView nlFilterContent;
    @BindView(R.id.class_radio_group)
    RadioGroup classRadioGroup;
    @BindView(R.id.ll_class_container)
    LinearLayout llClassContainer;
    @BindView(R.id.et_min_price)
    EditText etMinPrice;
    @BindView(R.id.et_max_price)
    EditText etMaxPrice;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.tab4)
    TextView tab4;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;//刷新布局
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;//列表
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Built once in `initViews`; the span lookup, the scroll listener and every response handler
     * reach it through this field.
     */
    private ProductAdapter2 adapter;
    /**
     * Pages accumulate here in load order. A refresh empties it only once a successful response
     * arrives. Its last element supplies the paging cursors in `loadProducts`.
     */
    private List<ProductBean> products = new ArrayList<>();
    /**
     * Last visible adapter position, updated on every scroll event and compared with the item
     * count when scrolling stops.
     */
    private int lastPosition = -1;
    /**
     * The six search-related selections below are filled only by the search screen's result in
     * `onActivityResult`; empty means not filtered.
     */
    private String selectedArea = "";
    private String selectedBore = "";
    private String selectedBrand = "";
    /**
     * Set together with `provinceId` when the region picker is confirmed, but only sent on the
     * next product load.
     */
    private String cityId = "";
    /**
     * Never reassigned in this class, so every request sends the same value.
     */
    private String sortBy = "2";
    private String selectedExternal = "";
    private String selectedAttrIds = "";
    private String selectedGrades = "";
    private String selectedThickness = "";
    private String selectedModel = "";
    /**
     * Sort mode sent to the server. "1" is the default tab, "2"/"3" are the two directions of
     * tab2, and tab3 sets "6". `loadProducts` also recognises "4"/"5" and "7" when choosing which
     * cursor field to fill.
     */
    private String tabMode = "1";
    private String lowPrice = "";
    private String maxPrice = "";
    private String minPrice = "";
    /**
     * Category path. The top level uses "0" when nothing is chosen, while deeper levels become ""
     * when a parent is picked or a breadcrumb is tapped. Only reset and a level-1 breadcrumb tap
     * put all three back to "0".
     */
    private String classId = "0";
    private String subClassId = "0";
    private String subSubClassId = "0";
    private String provinceId = "";
    private String stock = "";

    @Override
    public void handleContentView(View contentView) {
        // ButterKnife must bind before `initViews`, because every bound view is touched there.
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        hideNavigateBar();
        initViews();
        // Tab3 sorts by stock (mode "6"), so its label is replaced at runtime.
        tab3.setText("库存量");
    }

    /**
     * Fetches attribute groups and builds one row per group: a title plus a radio group of
     * options. Each row is inserted at index 3 of the filter scroll view's inner layout. Because
     * every row goes to the same index, later groups push earlier ones down. For groups A then B,
     * A lands at 3, then B takes 3 and A moves to 4.
     */
    private void loadAttributeFilters() {
        // 查询筛选类型列表
        Call<BaseResBean<List<ProductAttrBean>, Object>> call = QST_RetrofitApi.getDefault().create(QstService.class)
                .getAttrData();
        call.enqueue(new Callback<BaseResBean<List<ProductAttrBean>, Object>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<ProductAttrBean>, Object>> call,
                                   Response<BaseResBean<List<ProductAttrBean>, Object>> response) {
                BaseResBean<List<ProductAttrBean>, Object> resBean = response.body();
                String msg = QST_RetrofitApi.judgeResponse(resBean);
                // Any non-success result, including a failed HTTP call, simply leaves the panel
                // without attribute rows; `onFailure` also does nothing.
                if (!"请求成功".equals(msg)) {
                    return;
                }
                List<ProductAttrBean> attrData = resBean.getData();

                for (final ProductAttrBean item : attrData) {
                    LinearLayout layout = (LinearLayout) View.inflate(ActivityStack.getAppContext(),
                            R.layout.zgw_item_filter_attr_title, null);
                    // The "attrs" tag is how the reset and confirm handlers tell these rows apart
                    // from the fixed rows of the panel.
                    layout.setTag("attrs");
                    // Relies on the inflated layout placing the title at child 1 and the radio
                    // group at child 2; the reset and confirm loops read child 2 the same way.
                    final TextView title = (TextView) layout.getChildAt(1);
                    final RadioGroup optionGroup = (RadioGroup) layout.getChildAt(2);
                    title.setText(item.getAttrname());
                    // A checked radio button cannot be unchecked by tapping it again, so tapping
                    // the group title is the way to clear that group.
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            optionGroup.clearCheck();
                        }
                    });
                    for (Map<String, String> map : item.getChild()) {
                        RadioButton option = new RadioButton(ActivityStack.getAppContext());
                        option.setText(map.get("self_porpername"));
                        // The option's `self_id` is stored as its tag; the confirm handler reads
                        // it back to build `selectedAttrIds`.
                        option.setTag(map.get("self_id"));
                        Drawable drawable = getResources().getDrawable(R.drawable.zgw_selector_filter_radio);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        option.setCompoundDrawables(null, null, null, null);
                        // The selector drawable replaces the standard radio circle as the button
                        // indicator, while the compound drawables are cleared.
                        option.setButtonDrawable(drawable);
                        option.setCompoundDrawablePadding(ScreenUtil.dpToPx(4));
                        option.setPadding(0, 0, ScreenUtil.dpToPx(10), ScreenUtil.dpToPx(8));
                        option.setTextColor(getResources().getColor(R.color.common_text_gray));
                        // The size is converted from dp to pixels first and then applied as raw
                        // pixels, so it matches 12dp on any density.
                        option.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(12));
                        option.setGravity(Gravity.CENTER_VERTICAL);
                        optionGroup.addView(option);
                    }
                    ((LinearLayout) nlFilterContent.getChildAt(0)).addView(layout, 3);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<ProductAttrBean>, Object>> call, Throwable t) {
            }
        });
    }

    /**
     * Wires the list, starts the first page load, then prepares the filter panel, whose category
     * and attribute requests run in parallel with the product request.
     */
    private void initViews() {
        swipeRefreshLayout.setOnRefreshListener(this);

        // Two columns. The span lookup below lets some view types stretch across both columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 0 and 2 take the full row width (2 spans), while type 1 takes one
                // span, so two of them sit side by side.
                if (adapter != null) {
                    switch (adapter.getItemViewType(position)) {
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
        recyclerView.setLayoutManager(gridLayoutManager);
        // 创建adapter
        adapter = new ProductAdapter2(3);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridDividerDecoration(ActivityStack.getAppContext(), R.color.common_divider));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is decided only once scrolling settles, not on every scroll event.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // Load more only when the list already holds more than 10 entries and the last one
                // is visible. With 11 entries and `lastPosition` 10, 10 + 1 == 11 triggers a
                // request for the next page.
                if (adapter.getItemCount() > 10 && lastPosition + 1 == adapter.getItemCount()) {
                    // 刷新底部
                    adapter.setLoadState(1);
                    loadProducts(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored for the idle check above, since `onScrollStateChanged` does not report
                // positions.
                lastPosition = gridLayoutManager.findLastVisibleItemPosition();
            }
        });
        // The first page is requested before the filter panel data, using the default field
        // values.
        loadProducts(true);

        // Both price inputs reject a leading zero; see `preventLeadingZero`.
        preventLeadingZero(etMinPrice);
        preventLeadingZero(etMaxPrice);

        // The filter panel starts hidden. The tab underline is sized to a quarter of the screen,
        // one slot per tab.
        llFilter.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth() / 4;
        tvLine.setLayoutParams(params);
        // 载入品类列表
        loadClasses(1, "0");
        // 载入筛选列表
        loadAttributeFilters();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || requestCode != 8201) {
            return;
        }
        selectedBrand = data.getStringExtra("selectBrand");
        selectedArea = data.getStringExtra("selectArea");
        selectedBore = data.getStringExtra("selectBore");
        selectedModel = data.getStringExtra("selectModel");
        selectedExternal = data.getStringExtra("selectExternal");
        selectedThickness = data.getStringExtra("selectThickness");
        loadProducts(true);
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.iv_back, R.id.ll_filter, R.id.nl_filter_content,
            R.id.tv_filter_address, R.id.btn_filter_confirm, R.id.btn_filter_reset, R.id.tv_search})
    public void onClick(View view) {
        // Any click on this screen first takes down an open region picker window, so it never
        // stays over other content.
        if (windowManager != null && cityPopupView != null) {
            windowManager.removeViewImmediate(cityPopupView);
            windowManager = null;
            cityPopupView = null;
        }
        // The indicator width is recomputed each time, and `leftMargin` = tab index × width moves
        // it under the tab. For a 1080 px screen, width is 270 and tab3's margin is 540.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth() / 4;
        switch (view.getId()) {
            case R.id.tab1:
                // While the filter panel is open, the sort tabs do nothing, so the panel has to be
                // closed through its own buttons first.
                if (llFilter.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Re-tapping tab1 while it is already active and the underline is at position 0
                // skips a redundant reload.
                if ("1".equals(tabMode) && params.leftMargin == 0) {
                    return;
                }
                tabMode = "1";
                params.leftMargin = params.width * 0;
                tvLine.setLayoutParams(params);
                tab2.setCompoundDrawables(null, null, null, null);
                tab3.setCompoundDrawables(null, null, null, null);
                loadProducts(true);
                break;
            case R.id.tab2:
                if (llFilter.getVisibility() == View.VISIBLE) {
                    return;
                }
                params.leftMargin = params.width * 1;
                // Tab2 toggles direction. Coming from another tab, it shows the down arrow and
                // deselects, giving mode "3". Each further tap flips the selection, so it goes
                // "2", then "3", and so on.
                if ("2".equals(tabMode) || "3".equals(tabMode)) {
                    view.setSelected(!view.isSelected());
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.zgw_icon_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) view).setCompoundDrawables(null, null, drawable, null);
                    view.setSelected(false);
                }
                tabMode = view.isSelected() ? "2" : "3";
                // Only one tab shows a direction arrow at a time, so tab3's arrow is cleared here,
                // just as tab1 clears both.
                tab3.setCompoundDrawables(null, null, null, null);
                tvLine.setLayoutParams(params);
                loadProducts(true);
                break;
            case R.id.tab3:
                if (llFilter.getVisibility() == View.VISIBLE) {
                    return;
                }
                params.leftMargin = params.width * 2;
                // A repeat tap on tab3 is ignored. Otherwise the tab is forced to selected, so the
                // resulting mode is "6".
                if ("6".equals(tabMode) || "7".equals(tabMode)) {
                    return;
                }
                view.setSelected(true);
                tabMode = view.isSelected() ? "6" : "7";
                tab2.setCompoundDrawables(null, null, null, null);
                tvLine.setLayoutParams(params);
                loadProducts(true);
                break;
            case R.id.tab4:
                if (llFilter.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Opening the panel always shows it. The price inputs are cleared only when the
                // underline was not already under tab4. The stored `minPrice`/`maxPrice` keep
                // their old values until the panel is confirmed.
                llFilter.setVisibility(View.VISIBLE);
                if (params.leftMargin == params.width * 3) {
                    return;
                }
                params.leftMargin = params.width * 3;
                tvLine.setLayoutParams(params);
                etMinPrice.setText("");
                etMaxPrice.setText("");
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.nlFilterContent:
                break;
            case R.id.tvFilterAddress:
                showCityPicker();
                break;
            case R.id.llFilterReset:
                // Reset closes the panel and returns every panel filter to its default: attribute
                // checks, category path and breadcrumbs, region and prices. It reloads top-level
                // categories and then the first product page.
                llFilter.setVisibility(View.GONE);
                selectedAttrIds = "";
                loadClasses(1, "0");
                //清空选择的属性项
                LinearLayout layout = (LinearLayout) nlFilterContent.getChildAt(0);
                // Starts at index 3 because attribute rows are inserted from there; the tag check
                // skips any fixed row that falls in range.
                for (int i = 3; i < layout.getChildCount(); i++) {
                    View view1 = layout.getChildAt(i);
                    if ("attrs".equals(view1.getTag() + "")) {
                        RadioGroup optionGroup = (RadioGroup) ((LinearLayout) view1).getChildAt(2);
                        optionGroup.clearCheck();
                    }
                }
                classId = "0";
                subClassId = "0";
                subSubClassId = "0";
                llClassContainer.removeAllViews();
                classRadioGroup.clearCheck();
                provinceId = "";
                cityId = "";
                tvFilterAddress.setText("");
                maxPrice = "";
                minPrice = "";
                etMaxPrice.setText("");
                etMinPrice.setText("");
                loadProducts(true);
                break;
            case R.id.llFilterDetermine:
                // Confirm closes the panel and rebuilds `selectedAttrIds` from scratch as a
                // comma-separated list of the checked option ids. Groups with no selection are
                // skipped. If options tagged 12 and 30 are checked, the loop yields "12,30," and
                // the trim below turns it into "12,30".
                llFilter.setVisibility(View.GONE);
                layout = (LinearLayout) nlFilterContent.getChildAt(0);
                selectedAttrIds = "";
                for (int i = 3; i < layout.getChildCount(); i++) {
                    View view1 = layout.getChildAt(i);
                    if ("attrs".equals(view1.getTag() + "")) {
                        RadioGroup optionGroup = (RadioGroup) ((LinearLayout) view1).getChildAt(2);
                        if (optionGroup.getCheckedRadioButtonId() == -1) {
                            continue;
                        }
                        // The checked button is looked up inside the row, and its tag holds the
                        // `self_id` set when the options were built.
                        selectedAttrIds += view1.findViewById(optionGroup.getCheckedRadioButtonId()).getTag() + ",";
                    }
                }
                if (selectedAttrIds.endsWith(",")) {
                    selectedAttrIds = selectedAttrIds.substring(0, selectedAttrIds.length() - 1);
                }
                // Prices are taken as raw text, so an empty input is sent as "" and no numeric
                // check is made here.
                minPrice = "" + etMinPrice.getText();
                maxPrice = "" + etMaxPrice.getText();
                loadProducts(true);
                break;
            case R.id.tv_search:
                // Opened for a result; the selections come back through `onActivityResult` under
                // the same 8201 code.
                Intent intent = new Intent(this, Zgw_SearchActivity.class);
                intent.putExtra("selectLess", false);
                startActivityForResult(intent, 8201);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // 刷新数据
        loadProducts(true);
    }

    /**
     * Requests the child categories of `parentId` at the given level (1 to 3) and replaces the
     * radio options with them. Picking one turns it into a breadcrumb, whose creation then
     * requests the next level. An unsuccessful response leaves the current options untouched.
     */
    private void loadClasses(int level, String parentId) {
        Call<BaseResBean<List<Map<String, String>>, Object>> call = QST_RetrofitApi.getDefault().create(QstService.class)
                .getClassData(parentId, "" + level);
        call.enqueue(new Callback<BaseResBean<List<Map<String, String>>, Object>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<Map<String, String>>, Object>> call,
                                   Response<BaseResBean<List<Map<String, String>>, Object>> response) {
                BaseResBean<List<Map<String, String>>, Object> resBean = response.body();
                String msg = QST_RetrofitApi.judgeResponse(resBean);
                if (!"请求成功".equals(msg)) {
                    return;
                }
                List<Map<String, String>> classItems = resBean.getData();
                // Clears the previous level's options so only the children of `parentId` are
                // shown.
                classRadioGroup.removeAllViews();
                for (final Map<String, String> classItem : classItems) {
                    RadioButton classRadio = new RadioButton(ActivityStack.getAppContext());
                    classRadio.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    classRadio.setText(classItem.get("comclassifyname"));
                    // The whole category map is stored on the button, so the check listener can
                    // pass its name and id on without another lookup.
                    classRadio.setTag(classItem);
                    Drawable drawable = getResources().getDrawable(R.drawable.zgw_icon_arrow_right);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    classRadio.setCompoundDrawables(null, null, drawable, null);
                    classRadio.setPadding(0, 0, ScreenUtil.dpToPx(14), 0);
                    classRadio.setTextColor(getResources().getColor(R.color.common_text_gray));
                    classRadio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    classRadio.setGravity(Gravity.CENTER_VERTICAL);
                    classRadioGroup.addView(classRadio);
                }
                // The listener is replaced on each response, but it behaves the same every time,
                // so only one is ever active.
                classRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // `clearCheck` below fires this listener again with -1; returning here
                        // stops that second call from acting.
                        if (checkedId == -1) {
                            return;
                        }
                        RadioButton radioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                        Map<String, String> classItem = (Map<String, String>) radioButton.getTag();
                        // The next level is one more than the breadcrumbs already shown. With no
                        // breadcrumbs, a pick becomes level 1; with two, it becomes level 3.
                        addClassFilterTag(llClassContainer.getChildCount() + 1, classItem);
                        classRadioGroup.clearCheck();
                        // The options are emptied right away. For levels 1 and 2, the next level's
                        // options arrive from the request `addClassFilterTag` starts; after a
                        // level-3 pick, the group stays empty.
                        classRadioGroup.removeAllViews();
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResBean<List<Map<String, String>>, Object>> call, Throwable t) {
            }
        });
    }

    /**
     * 载入产品
     */
    private void loadProducts(boolean isRefresh) {
        swipeRefreshLayout.setRefreshing(true);
        // 查询产品列表
        QstService qstService = QST_RetrofitApi.getDefault().create(QstService.class);
        // 最后一项
        String curPId = "0";
        try {
            // On load-more with an empty list, `get(-1)` throws and is caught, so the cursor stays
            // "0" and the request behaves like a first page.
            curPId = isRefresh ? "0" : products.get(products.size() - 1).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 用于区分标签页排序的参数
        lowPrice = "";
        selectedGrades = "";
        stock = "";
        if ("2".equals(tabMode) || "3".equals(tabMode)) {
            lowPrice = !isRefresh && StringUtil.isCollectionNotEmpty(products) ? products.get(products.size() - 1).getLowprice() : "";
        } else if ("4".equals(tabMode) || "5".equals(tabMode)) {
            selectedGrades = !isRefresh && StringUtil.isCollectionNotEmpty(products) ? products.get(products.size() - 1).getGrades() : "";
        } else if ("6".equals(tabMode) || "7".equals(tabMode)) {
            stock = !isRefresh && StringUtil.isCollectionNotEmpty(products) ? products.get(products.size() - 1).getStock() : "";
        }
        // 查询方法
        Call<BaseResBean<List<ProductBean>, Object>> call = qstService.getProductList(selectedArea, selectedBore,
                selectedBrand, cityId, sortBy, selectedExternal, selectedAttrIds, selectedGrades, selectedThickness,
                selectedModel, tabMode, lowPrice, maxPrice, minPrice, classId, subClassId, subSubClassId,
                provinceId, stock, "10", curPId, "0", UserSession.getToken2());
        call.enqueue(new Callback<BaseResBean<List<ProductBean>, Object>>() {
            @Override
            public void onFailure(Call<BaseResBean<List<ProductBean>, Object>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(R.string.fail_network_error);
            }

            @Override
            public void onResponse(Call<BaseResBean<List<ProductBean>, Object>> call,
                                   Response<BaseResBean<List<ProductBean>, Object>> response) {
                swipeRefreshLayout.setRefreshing(false);
                BaseResBean<List<ProductBean>, Object> resBean = response.body();
                String msg = QST_RetrofitApi.judgeResponse(resBean);
                // The server's message is shown on any non-success result. The list and load state
                // are left as they were.
                if (!"请求成功".equals(msg)) {
                    ToastUtil.show(msg);
                    return;
                }

                // Clearing only after a successful refresh keeps the old list on screen when the
                // refresh fails.
                if (isRefresh) {
                    products.clear();
                }
                if (StringUtil.isCollectionNotEmpty(resBean.getData())) {
                    products.addAll(resBean.getData());
                }

                adapter.setData(products);
                adapter.notifyDataSetChanged();
                // A short page marks the end of data with state 2. A null data list leaves the
                // state unchanged.
                if (resBean.getData() != null && resBean.getData().size() < 10) {
                    adapter.setLoadState(2);
                }
            }
        });
    }

    /**
     * Non-null only while the picker is attached to the window manager; it is always cleared
     * together with `windowManager` once the view is removed.
     */
    private View cityPopupView = null;

    private WindowManager windowManager = null;

    /**
     * Builds the province and city wheels with empty adapters and attaches them as a window at the
     * bottom of the screen. It then loads provinces in the background, which in turn fills the
     * city wheel with the first province's cities. Confirming stores the region but does not
     * reload products.
     */
    private void showCityPicker() {
        cityPopupView = LayoutInflater.from(this).inflate(R.layout.zgw_popup_window_wheel, null);
        cityPopupView.setVisibility(View.VISIBLE);
        final WheelView provinceWheel = (WheelView) cityPopupView.findViewById(R.id.id_province);
        final WheelView cityWheel = (WheelView) cityPopupView.findViewById(R.id.id_city);
        TextView btnConfirm = (TextView) cityPopupView.findViewById(R.id.btn_confirm);
        TextView btnCancel = (TextView) cityPopupView.findViewById(R.id.btn_cancel);
        TextView tvTitle = (TextView) cityPopupView.findViewById(R.id.tv_title);
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Each province change reloads the city wheel with that province's cities; `next`
                // is null, so the chain stops there.
                loadCities(((CityWheelAdapter) wheel.getViewAdapter()).getItem(newValue).getProvince_id(), cityWheel, null);
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        tvTitle.setText("选择地区");
        provinceWheel.setViewAdapter(new CityWheelAdapter(this, new ArrayList<CityBean>()));
        cityWheel.setViewAdapter(new CityWheelAdapter(this, new ArrayList<CityBean>()));
        provinceWheel.setCurrentItem(0);
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        int layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION;
        // A full-width, content-height application window that never takes focus, so key input
        // stays with the activity.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, layoutParamsType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.OPAQUE);
        layoutParams.gravity = Gravity.BOTTOM;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityPopupView == null || windowManager == null) {
                    return;
                }
                // Confirm is ignored until both wheels have data, which guards the `getItem` calls
                // below.
                if (cityWheel.getViewAdapter().getItemsCount() == 0 || provinceWheel.getViewAdapter().getItemsCount() == 0) {
                    return;
                }
                CityBean city = ((CityWheelAdapter) cityWheel.getViewAdapter()).getItem(cityWheel.getCurrentItem());
                CityBean province = ((CityWheelAdapter) provinceWheel.getViewAdapter()).getItem(provinceWheel.getCurrentItem());
                String cityName = city.getCity_name();
                String provinceName = province.getProvince_name();
                cityId = city.getCity_id();
                // The province id is read from the chosen city record rather than from the
                // province wheel item.
                provinceId = city.getProvince_id();
                windowManager.removeViewImmediate(cityPopupView);
                cityPopupView = null;
                windowManager = null;
                // The region only takes effect on the next product load, for example when the
                // filter panel is confirmed.
                tvFilterAddress.setText(provinceName + " " + cityName);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityPopupView == null || windowManager == null) {
                    return;
                }
                windowManager.removeViewImmediate(cityPopupView);
                cityPopupView = null;
                windowManager = null;
            }
        });
        // The window is attached before loading starts, so the adapters set on the UI thread
        // update a visible view.
        windowManager.addView(cityPopupView, layoutParams);
        loadCities("", provinceWheel, cityWheel);
    }

    /**
     * Reads city data off the main thread: an empty `parentId` means all provinces, otherwise the
     * cities of that province. The wheel is updated back on the UI thread. When loading provinces
     * with a `next` wheel, the first province is selected and its cities are loaded into `next`.
     * An empty result leaves the wheel's previous adapter in place.
     */
    private void loadCities(final String parentId, final WheelView wheel, final WheelView next) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                final CityDataLoader cityDataLoader = new CityDataLoader();
                final ArrayList<CityBean> cities = StringUtil.isEmpty(parentId) ?
                        cityDataLoader.getAllProvinces() : cityDataLoader.getCitiesByProvince(parentId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtil.isCollectionNotEmpty(cities)) {
                            wheel.setViewAdapter(new CityWheelAdapter(Zgw_PresellMarketAcitvity.this, cities));
                            if (StringUtil.isEmpty(parentId) && next != null) {
                                wheel.setCurrentItem(0);
                                loadCities(cities.get(0).getProvince_id(), next, null);
                            } else {
                                wheel.setCurrentItem(0);
                            }
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * 阻止输入框开头输入0
     */
    private void preventLeadingZero(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s + "";
                if (str.startsWith("0")) {
                    editText.setText(s.subSequence(1, s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.zgw_activity_filter;
    }

    @Override
    protected void onDestroy() {
        if (windowManager != null && cityPopupView != null) {
            windowManager.removeViewImmediate(cityPopupView);
            windowManager = null;
            cityPopupView = null;
        }
        super.onDestroy();
    }

    /**
     * 增加搜索项过滤
     */
    public void addClassFilterTag(final int level, final Map<String, String> classItem) {
        TextView classFilter = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(30));
        params.leftMargin = ScreenUtil.dpToPx(14);
        classFilter.setLayoutParams(params);
        Drawable drawable = getResources().getDrawable(R.drawable.zgw_icon_arrow_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        classFilter.setCompoundDrawables(null, null, drawable, null);
        classFilter.setPadding(0, 0, ScreenUtil.dpToPx(14), 0);
        switch (level) {
            case 1:
                classFilter.setText(classItem.get("comclassifyname"));
                classId = classItem.get("id");
                subClassId = "";
                subSubClassId = "";
                loadClasses(2, classId);
                break;
            case 2:
                classFilter.setText("· " + classItem.get("comclassifyname"));
                subClassId = classItem.get("id");
                subSubClassId = "";
                loadClasses(3, subClassId);
                break;
            case 3:
                classFilter.setText("· · " + classItem.get("comclassifyname"));
                subSubClassId = classItem.get("id");
                break;
        }

        classFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a breadcrumb goes back to its level: the ids at and below it are reset,
                // and that level's options are reloaded from its parent.
                if (level == 1) {
                    classId = "0";
                    subClassId = "0";
                    subSubClassId = "0";
                    loadClasses(1, "0");
                } else if (level == 2) {
                    subClassId = "";
                    subSubClassId = "";
                    loadClasses(2, classId);
                } else if (level == 3) {
                    subSubClassId = "";
                    loadClasses(3, subClassId);
                }
                // Removes this breadcrumb and all deeper ones. With three breadcrumbs, tapping
                // level 2 calls `removeViews(1, 3 - 2 + 1)`, which removes indices 1 and 2 and
                // keeps only level 1.
                llClassContainer.removeViews(level - 1, llClassContainer.getChildCount() - level + 1);
            }
        });

        llClassContainer.addView(classFilter);
    }
}
