/*
 * Lists products in a two-column grid and lets the user narrow it with brand and search extras, a
 * sort tab, a class tree, attribute choices, a price range and a province and city picked from two
 * wheels. Every filter is held in a string field, and loadProducts sends all of them in one paged
 * request, either replacing the list or adding to it. The filter panel is built at runtime from
 * two requests: attribute blocks are inserted into the panel's content layout, and class levels
 * are loaded one level at a time as tags are picked. The province and city wheels are filled on a
 * background thread and applied on the UI thread. Views are bound in handleContentView before
 * initViews wires listeners and starts the first loads.
 */
package com.renviro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
 * A SwipeRefreshLayout pull calls onRefresh, which reloads the first page. The bound view fields
 * are valid only after ButterKnife.bind in handleContentView.
 */
public class Zgw_BrandMarketAcitvity extends QSTBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_filter_address)
    TextView tvFilterAddress;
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
    @BindView(R.id.rv_market_product)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.nl_filter_content)
    NestedScrollView nlFilterContent;
    @BindView(R.id.classRadioGroup)
    RadioGroup classRadioGroup;
    @BindView(R.id.llClassContainer)
    LinearLayout llClassContainer;
    @BindView(R.id.ll_filter)
    RelativeLayout llFilter;

    /**
     * Created in initViews, so the span lookup checks it for null before asking for a view type.
     */
    private ProductAdapter2 productAdapter;
    /**
     * The accumulated result list. A refresh clears it only after a successful response, and a
     * load-more reads its last element as the paging cursor.
     */
    private List<ProductBean> products = new ArrayList<>();
    /**
     * Last visible adapter position, updated on each scroll. It starts at -1, so no load-more can
     * fire before the first scroll.
     */
    private int lastPosition = -1;

    @BindView(R.id.et_min_price)
    EditText etMinPrice;
    @BindView(R.id.et_max_price)
    EditText etMaxPrice;

    /**
     * Every field from here to provinceId and stock is passed as-is to getProductList on each
     * load. An empty string means the filter is not set.
     */
    private String selectArea = "";
    private String selectBore = "";
    private String selectBrand = "";
    private String cityId = "";
    /**
     * Only ever "1" in this class, so every request sends the same sort order.
     */
    private String sortOrder = "1";
    private String selectExternal = "";
    /**
     * Comma separated option ids built by tv_filter_ok, for example "12,34".
     */
    private String attrIds = "";
    private String grades = "";
    private String selectThickness = "";
    private String selectModel = "";
    /**
     * Sort mode sent as tabType: "1" for tab1, "2" or "3" for tab2 depending on its selected
     * state, and "4" or "5" for tab3. loadProducts also checks "6" and "7" to pick the stock
     * cursor.
     */
    private String tabType = "1";
    /**
     * lowPrice, grades and stock are paging cursors taken from the last product, not user filters.
     * loadProducts recomputes them on every call.
     */
    private String lowPrice = "";
    private String maxPrice = "";
    private String minPrice = "";
    /**
     * Selected class ids per level. "0" is the reset value, and "" marks a level cleared below a
     * chosen parent.
     */
    private String classId1 = "0";
    private String classId2 = "0";
    private String classId3 = "0";
    private String provinceId = "";
    private String stock = "";
    /**
     * cityPopupView and windowManager are non-null only while the city picker is attached to the
     * window. Every dismissal path checks both and nulls both.
     */
    private View cityPopupView = null;
    private WindowManager windowManager = null;

    /**
     * Builds one attribute block per attribute returned by the server. Each option is a radio
     * button whose tag carries the option id. A failed request is ignored and leaves the panel
     * without attribute blocks.
     */
    private void loadAttributeFilters() {
        QstService qstService = QST_RetrofitApi.getDefault().create(QstService.class);
        qstService.getAttrData().enqueue(new Callback<BaseResBean<List<ProductAttrBean>, Object>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<ProductAttrBean>, Object>> call, Response<BaseResBean<List<ProductAttrBean>, Object>> response) {
                BaseResBean<List<ProductAttrBean>, Object> baseResBean = response.body();
                String judgeResponse = QST_RetrofitApi.judgeResponse(baseResBean);
                // judgeResponse turns the body into a message, and only the success message lets
                // the data be used. Any other message is silently dropped here.
                if ("请求成功".equals(judgeResponse)) {
                    List<ProductAttrBean> attrData = baseResBean.getData();
                    // Each attribute becomes one attr_item block. Child 1 must be the title
                    // TextView and child 2 the RadioGroup, because tv_filter_ok and tv_filter_reset
                    // read the group back at index 2.
                    for (final ProductAttrBean productAttrBean : attrData) {
                        LinearLayout linearLayout = (LinearLayout) View.inflate(ActivityStack.getAppContext(), R.layout.attr_item, null);
                        // tv_filter_ok and tv_filter_reset find the attribute blocks by this exact
                        // tag text.
                        linearLayout.setTag("attrs");
                        TextView tvTitle = (TextView) linearLayout.getChildAt(1);
                        final RadioGroup radioGroup = (RadioGroup) linearLayout.getChildAt(2);
                        // Tapping the attribute title unchecks its group, which removes that
                        // attribute from the next attrIds built by tv_filter_ok.
                        tvTitle.setText(productAttrBean.getAttrname());
                        tvTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                radioGroup.clearCheck();
                            }
                        });
                        List<Map<String, String>> child = productAttrBean.getChild();
                        for (Map<String, String> map : child) {
                            RadioButton radioButton = new RadioButton(ActivityStack.getAppContext());
                            radioButton.setText(map.get("self_porpername"));
                            // The tag holds the option's self_id. tv_filter_ok sends it to the
                            // server as part of attrIds.
                            radioButton.setTag(map.get("self_id"));
                            // The custom checkbox drawable replaces the default radio button. Its
                            // bounds must be set to its own minimum size or it draws with zero
                            // size.
                            Drawable drawable = getResources().getDrawable(R.mipmap.checkbox_bg);

                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            radioButton.setCompoundDrawables(null, null, null, null);
                            radioButton.setButtonDrawable(drawable);
                            radioButton.setCompoundDrawablePadding(ScreenUtil.dpToPx(4.0F));
                            radioButton.setPadding(0, 0, ScreenUtil.dpToPx(10.0F), ScreenUtil.dpToPx(8.0F));
                            radioButton.setTextColor(getResources().getColor(R.color.textColorGray66));
                            // The text size is given in pixels after a dp conversion, so it
                            // matches a 12dp size on any density.
                            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(12.0F));
                            radioButton.setGravity(Gravity.CENTER_VERTICAL);
                            radioGroup.addView(radioButton);
                        }
                        // Every block is inserted at index 3, so later attributes push earlier
                        // ones down. With attributes A then B, A goes in at 3, then B goes in at 3
                        // and A moves to 4, so B shows above A.
                        LinearLayout llAttrTem = (LinearLayout) nlFilterContent.getChildAt(0);
                        llAttrTem.addView(linearLayout, 3);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<ProductAttrBean>, Object>> call, Throwable t) {

            }
        });
    }

    /**
     * Runs once after binding. It sets up the grid, paging, price fields, the tab underline and
     * the first product, class and attribute requests.
     */
    private void initViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false);
        // In the two-column grid, a span size of 2 fills the row and 1 takes half of it.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType;
                if (productAdapter != null) {
                    itemViewType = productAdapter.getItemViewType(position);
                    // view types 0 and 2 take the full row, type 1 a single column
                    switch (itemViewType) {
                        case 0:
                        case 2:
                            return 2;
                        case 1:
                            return 1;
                    }
                }
                return 0;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        productAdapter = new ProductAdapter2(2);
        recyclerView.setAdapter(productAdapter);
        // GridDividerDecoration draws the divider lines in the grey divider colour between grid
        // cells.
        recyclerView.addItemDecoration(new GridDividerDecoration(ActivityStack.getAppContext(), R.color.recycler_view_divider_grey));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only when scrolling stops, the list holds more than 10 items,
                // and the last visible item is the last one. For example, with 20 items and
                // position 19 visible, 19 + 1 == 20, so the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (productAdapter.getItemCount() > 10) {
                        if (lastPosition + 1 == productAdapter.getItemCount()) {
                            // The adapter is put into load state 1 before the next page request.
                            // loadProducts may later set state 2 when a short page arrives.
                            productAdapter.setLoadState(1);
                            loadProducts(false);
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastPosition = gridLayoutManager.findLastVisibleItemPosition();
            }
        });
        // refresh = true sends lastPId "0" and replaces the list.
        loadProducts(true);
        // Both price fields get the watcher that drops leading zeros as the user types.
        stripLeadingZero(etMinPrice);
        stripLeadingZero(etMaxPrice);

        // The filter panel starts hidden. tab4 opens it, and while it is visible the other tabs
        // return early.
        llFilter.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
        // The underline is one quarter of the screen wide, one tab's width. Its leftMargin is
        // later set to 0, 1, 2 or 3 widths to sit under tab1 to tab4.
        layoutParams.width = ScreenUtil.getScreenWidth() / 4;
        tvLine.setLayoutParams(layoutParams);
        // Loads the top level of the class tree. Parent "0" at level 1 is the same request
        // tv_filter_reset and the level-1 tag use.
        loadClasses(1, "0");
        loadAttributeFilters();
    }

    /**
     * Shows a province and city picker attached directly to the window at the bottom of the
     * screen. Confirming stores provinceId and cityId and shows the names in tvFilterAddress. The
     * choice takes effect in the product list only on the next load, such as tv_filter_ok.
     */
    private void showCityPicker() {
        cityPopupView = LayoutInflater.from(this).inflate(R.layout.city_pop_picker, null);
        cityPopupView.setVisibility(View.VISIBLE);
        final WheelView cityWheel = (WheelView) cityPopupView.findViewById(R.id.city);
        final WheelView areaWheel = (WheelView) cityPopupView.findViewById(R.id.area);
        TextView tvOk = (TextView) cityPopupView.findViewById(R.id.wheel_ok);
        TextView tvCancel = (TextView) cityPopupView.findViewById(R.id.wheel_cancel);
        TextView title = (TextView) cityPopupView.findViewById(R.id.title);
        // Turning the province wheel reloads the city wheel with that province's cities. A null
        // third argument stops the cascade at the city wheel.
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                CityBean area = ((CityWheelAdapter) wheel.getViewAdapter()).getCity(newValue);
                loadCities(area.getProvince_id(), areaWheel, null);
            }
        });
        areaWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        title.setText("选择地区");
        // Both wheels start with empty adapters until the background load fills them.
        cityWheel.setViewAdapter(new CityWheelAdapter(this, new ArrayList<CityBean>()));
        areaWheel.setViewAdapter(new CityWheelAdapter(this, new ArrayList<CityBean>()));
        cityWheel.setCurrentItem(0);
        cityWheel.setVisibleItems(7);
        areaWheel.setVisibleItems(7);
        // A full-width window layer whose height wraps its content, added with gravity BOTTOM
        // below.
        WindowManager.LayoutParams wmLp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                520,
                PixelFormat.OPAQUE);
        wmLp.gravity = Gravity.BOTTOM;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The confirm button reads the current item of each wheel. cityId and provinceId come from
        // the city entry, while the displayed province name comes from the province wheel.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityPopupView != null && windowManager != null) {
                    CityBean area = ((CityWheelAdapter) areaWheel.getViewAdapter()).getCity(areaWheel.getCurrentItem());
                    String provinceName = ((CityWheelAdapter) cityWheel.getViewAdapter()).getCity(cityWheel.getCurrentItem()).getProvince_name();
                    String name = area.getCity_name();
                    cityId = area.getCity_id();
                    provinceId = area.getProvince_id();
                    // removeViewImmediate detaches the popup at once. Nulling both fields marks
                    // the picker as closed for the guards in onClick and the cancel button.
                    windowManager.removeViewImmediate(cityPopupView);
                    cityPopupView = null;
                    windowManager = null;

                    tvFilterAddress.setText(provinceName + " " + name);

                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cityPopupView != null && windowManager != null) {
                    windowManager.removeViewImmediate(cityPopupView);
                    cityPopupView = null;
                    windowManager = null;
                }
            }
        });
        // The popup must be attached before the data arrives, because CityListUpdater only swaps
        // adapters on views that are already shown.
        windowManager.addView(cityPopupView, wmLp);
        // An empty province id makes CityLoader load all provinces. Because areaWheel is passed,
        // the first province's cities are then loaded into the second wheel.
        loadCities("", cityWheel, areaWheel);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zgw_activity_market;
    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        // Binding must come before initViews, which dereferences the bound views straight away.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // The brand comes from the "selectBrand" extra. When that is empty, it falls back to
            // the "brandname" extra.
            selectBrand = getIntent().getStringExtra("selectBrand");
            if (StringUtil.isEmpty(selectBrand)) {
                selectBrand = getIntent().getStringExtra("brandname");
            }
            selectArea = getIntent().getStringExtra("selectArea");
            selectBore = getIntent().getStringExtra("selectBore");
            selectModel = getIntent().getStringExtra("selectModel");
            selectExternal = getIntent().getStringExtra("selectExternal");
            selectThickness = getIntent().getStringExtra("selectThickness");
        }
        // Hides the navigation bar before the views are set up.
        hideNavigateBar();

        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 8201 is applied, so a cancelled search leaves the
        // current filters unchanged.
        if (resultCode == RESULT_OK && requestCode == 8201) {
            selectBrand = data.getStringExtra("selectBrand");
            selectArea = data.getStringExtra("selectArea");
            selectBore = data.getStringExtra("selectBore");
            selectModel = data.getStringExtra("selectModel");
            selectExternal = data.getStringExtra("selectExternal");
            selectThickness = data.getStringExtra("selectThickness");
            loadProducts(true);
        }
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.iv_back, R.id.ll_filter, R.id.nl_filter_content, R.id.tv_filter_address, R.id.btnCompletion, R.id.btnReset, R.id.btn_search})
    public void onClick(View view) {

        // Any of these clicks first closes an open city picker, so it never stays over the screen
        // after leaving the address row.
        if (windowManager != null && cityPopupView != null) {
            windowManager.removeViewImmediate(cityPopupView);
            windowManager = null;
            cityPopupView = null;
        }

        // layoutParams is the underline's own params object, so changes to leftMargin take effect
        // once setLayoutParams is called.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth() / 4;

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // Opens the search screen for a result. The answer arrives in onActivityResult under
            // the same code 8201.
            case R.id.btn_search:
                Intent intent = new Intent(this, Zgw_SearchActivity.class);
                intent.putExtra("selectLess", false);
                startActivityForResult(intent, 8201);
                break;

            case R.id.tv_filter_ok:
                llFilter.setVisibility(View.GONE);
                // collect the checked attribute ids, comma separated
                LinearLayout llContent = (LinearLayout) nlFilterContent.getChildAt(0);
                // attrIds is rebuilt from scratch each time, so unchecked attributes drop out.
                attrIds = "";
                // Attribute blocks are found by their "attrs" tag, starting at index 3, which is
                // where loadAttributeFilters inserts them. Inside each block, child 2 must be the
                // RadioGroup.
                for (int i = 3; i < llContent.getChildCount(); i++) {
                    View childAt = llContent.getChildAt(i);
                    // Concatenating with "" turns a null tag into "null", so views without a tag
                    // never match "attrs".
                    if ("attrs".equals("" + childAt.getTag())) {
                        final LinearLayout linearLayout = (LinearLayout) childAt;
                        RadioGroup radioGroup = (RadioGroup) linearLayout.getChildAt(2);
                        // getCheckedRadioButtonId returns -1 when nothing is checked, and that
                        // attribute is skipped.
                        if (radioGroup.getCheckedRadioButtonId() != -1) {
                            attrIds = attrIds + childAt.findViewById(radioGroup.getCheckedRadioButtonId()).getTag() + ",";
                        }
                    }
                }
                // Removes the single trailing comma. For example, "12,34," becomes "12,34", and an
                // empty string stays empty.
                if (attrIds.endsWith(",")) {
                    attrIds = attrIds.substring(0, attrIds.length() - 1);
                }
                // The price range is copied from the fields only here, so typed prices apply only
                // on confirm.
                minPrice = "" + etMinPrice.getText();
                maxPrice = "" + etMaxPrice.getText();
                loadProducts(true);
                break;
            // Resets every panel filter: class tree, attribute choices, location and price. Brand
            // and search filters are kept, then the first page is reloaded.
            case R.id.tv_filter_reset:
                llFilter.setVisibility(View.GONE);
                attrIds = "";
                // Re-requests the top class level, which refills classRadioGroup once the response
                // arrives.
                loadClasses(1, "0");
                llContent = (LinearLayout) nlFilterContent.getChildAt(0);
                for (int i = 3; i < llContent.getChildCount(); i++) {
                    View childAt = llContent.getChildAt(i);
                    if ("attrs".equals("" + childAt.getTag())) {
                        final LinearLayout linearLayout = (LinearLayout) childAt;
                        RadioGroup radioGroup = (RadioGroup) linearLayout.getChildAt(2);
                        radioGroup.clearCheck();
                    }
                }
                // Class ids go back to "0", unlike tapping a level-2 or level-3 tag, which sets
                // deeper levels to "".
                classId1 = "0";
                classId2 = "0";
                classId3 = "0";
                // Removes every class tag and unchecks the group, so the next pick is treated as
                // level 1 again.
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
            // Opens the city picker. The top of onClick has already removed any earlier picker.
            case R.id.tv_filter_address:
                showCityPicker();
                break;
            case R.id.tab_4:
                // tab1 to tab4 are ignored while the filter panel is open. The panel closes only
                // through tv_filter_ok or tv_filter_reset.
                if (llFilter.getVisibility() == View.VISIBLE) {
                    // While the panel is open, tab4 does nothing more.
                    return;
                }
                llFilter.setVisibility(View.VISIBLE);
                // If the underline already sits under tab4, the method returns before the price
                // fields are cleared.
                if (layoutParams.leftMargin == 3 * layoutParams.width) {
                    return;
                }
                layoutParams.leftMargin = 3 * layoutParams.width;
                tvLine.setLayoutParams(layoutParams);
                // Opening the panel from another tab clears the price fields. minPrice and
                // maxPrice keep their values until confirm or reset.
                etMinPrice.setText("");
                etMaxPrice.setText("");
                break;
            case R.id.nl_filter_content:
                break;
            case R.id.tab_1:
                // Tab clicks are ignored while the filter panel is visible.
                if (llFilter.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Tapping tab1 again while already on sort "1" with the underline at 0 skips a
                // reload.
                if ("1".equals(tabType) && layoutParams.leftMargin == 0) {
                    return;
                }
                tabType = "1";
                layoutParams.leftMargin = 0 * layoutParams.width;
                tvLine.setLayoutParams(layoutParams);
                // Removes the sort arrows from tab2 and tab3, since only the active sort tab shows
                // one.
                tab2.setCompoundDrawables(null, null, null, null);
                tab3.setCompoundDrawables(null, null, null, null);
                loadProducts(true);
                break;
            case R.id.tab_2:
                if (llFilter.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Tab2's sort direction flips on each repeat tap. Coming from tab1, the arrow is
                // shown and the tab is deselected, giving "3". A second tap selects it, giving
                // "2", and a third gives "3" again.
                layoutParams.leftMargin = 1 * layoutParams.width;
                if (!"2".equals(tabType) && !"3".equals(tabType)) {
                    Drawable drawable = getResources().getDrawable(com.dornenia.imgselector.R.mipmap.sort_asc_ico);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) view).setCompoundDrawables(null, null, drawable, null);
                    view.setSelected(false);
                } else {
                    view.setSelected(!view.isSelected());
                }

                // The selected state of the view stores the direction, so it survives between taps
                // without a separate field.
                tabType = view.isSelected() ? "2" : "3";
                tab3.setCompoundDrawables(null, null, null, null);
                tvLine.setLayoutParams(layoutParams);
                loadProducts(true);
                break;
            case R.id.tab_3:
                if (llFilter.getVisibility() == View.VISIBLE) {
                    return;
                }
                // The margin is changed before the early return, but it is applied only when
                // setLayoutParams runs below.
                layoutParams.leftMargin = 2 * layoutParams.width;

                // When the sort is already "4" or "5", tab3 returns without reloading.
                if ("4".equals(tabType) || "5".equals(tabType)) {
                    return;
                }
                view.setSelected(true);
                // The view was just selected, so this always yields "4".
                tabType = view.isSelected() ? "4" : "5";
                tab2.setCompoundDrawables(null, null, null, null);
                tvLine.setLayoutParams(layoutParams);
                loadProducts(true);
                break;
        }
    }

    /**
     * Pull to refresh reloads the first page with the current filters.
     */
    @Override
    public void onRefresh() {
        loadProducts(true);
    }

    /**
     * Fills classRadioGroup with the classes at the given level under parentId, replacing any
     * earlier buttons. Picking one adds a tag through addFilterTag, which requests the next level
     * for levels 1 and 2. Failures are ignored.
     */
    private void loadClasses(final int level, String parentId) {
        QstService qstService = QST_RetrofitApi.getDefault().create(QstService.class);
        qstService.getClassData(parentId, level + "").enqueue(new Callback<BaseResBean<List<Map<String, String>>, Object>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<Map<String, String>>, Object>> call, Response<BaseResBean<List<Map<String, String>>, Object>> response) {
                final BaseResBean<List<Map<String, String>>, Object> baseResBean = response.body();
                String judgeResponse = QST_RetrofitApi.judgeResponse(baseResBean);
                if ("请求成功".equals(judgeResponse)) {
                    List<Map<String, String>> data = baseResBean.getData();
                    // The old buttons are removed only when a successful response arrives, so a
                    // failed request keeps the previous level on screen.
                    classRadioGroup.removeAllViews();
                    for (Map<String, String> map : data) {
                        RadioButton radioButton = new RadioButton(ActivityStack.getAppContext());
                        radioButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        radioButton.setText(map.get("comclassifyname"));
                        // The whole map is stored as the tag, so addFilterTag can read both "id"
                        // and "comclassifyname" from the picked button.
                        radioButton.setTag(map);
                        Drawable drawable = getResources().getDrawable(com.dornenia.imgselector.R.mipmap.r_arrow1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        radioButton.setCompoundDrawables(null, null, drawable, null);
                        radioButton.setPadding(0, 0, ScreenUtil.dpToPx(14.0F), 0);
                        radioButton.setTextColor(getResources().getColor(R.color.textColorGray66));
                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                        radioButton.setGravity(Gravity.CENTER_VERTICAL);
                        classRadioGroup.addView(radioButton);
                    }
                    // The listener is set again on each successful response. It always works on
                    // the current buttons through radioGroup.
                    classRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            // clearCheck below calls this listener again with -1. The guard stops
                            // that call from adding a second tag.
                            if (i == -1) {
                                return;
                            }
                            RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                            // The level is one more than the number of tags already shown. No tags
                            // gives level 1, and two tags give level 3.
                            addFilterTag(llClassContainer.getChildCount() + 1, (Map<String, String>) radioButton.getTag());
                            // The buttons are removed during this click, while the next level's
                            // response arrives in a later Retrofit callback, so the new buttons
                            // are not wiped. After a level-3 pick nothing is requested, and the
                            // group stays empty.
                            classRadioGroup.clearCheck();
                            classRadioGroup.removeAllViews();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<Map<String, String>>, Object>> call, Throwable t) {

            }
        });

    }

    /**
     * Requests one page of 10 products with every filter field. With refresh it starts from cursor
     * "0" and replaces the list. Otherwise it continues after the last product's id and appends.
     */
    private void loadProducts(final boolean refresh) {
        // The spinner shows for both refresh and load-more. Both callbacks hide it.
        swipeRefreshLayout.setRefreshing(true);
        QstService qstService = QST_RetrofitApi.getDefault().create(QstService.class);
        String lastPId = "0";
        if (!refresh) {
            // On an empty list, products.get(-1) throws IndexOutOfBoundsException. The catch keeps
            // lastPId at "0", so the request acts like a refresh but still appends.
            try {
                lastPId = products.get(products.size() - 1).getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The sort cursors are cleared on every call. When loading more, only the one matching
        // tabType is refilled from the last product: 2/3 send lowprice, 4/5 grades, 6/7 stock.
        lowPrice = "";
        grades = "";
        stock = "";
        // Only the cursor matching the active sort is filled. For tabType "3" on load-more,
        // lowPrice becomes the last product's lowprice, while grades and stock stay "".
        if ("2".equals(tabType) || "3".equals(tabType)) {
            if (!refresh && StringUtil.isCollectionNotEmpty(products)) {
                lowPrice = products.get(products.size() - 1).getLowprice();
            }
        }
        else if ("4".equals(tabType) || "5".equals(tabType)) {
            if (!refresh && StringUtil.isCollectionNotEmpty(products)) {
                grades = products.get(products.size() - 1).getGrades();
            }
        } else if ("6".equals(tabType) || "7".equals(tabType)) {
            if (!refresh && StringUtil.isCollectionNotEmpty(products)) {
                stock = products.get(products.size() - 1).getStock();
            }
        }
        // The literal "10" is the page size. The onResponse check against 10 must stay equal to
        // it.
        qstService.getProductList(selectArea, selectBore, selectBrand, cityId, sortOrder, selectExternal, attrIds, grades, selectThickness, selectModel, tabType, lowPrice, maxPrice, minPrice,
                classId1, classId2, classId3, provinceId, stock, "10", lastPId, "0", UserSession.getToken2())
                .enqueue(new Callback<BaseResBean<List<ProductBean>, Object>>() {
                    @Override
                    public void onResponse(Call<BaseResBean<List<ProductBean>, Object>> call, Response<BaseResBean<List<ProductBean>, Object>> response) {
                        swipeRefreshLayout.setRefreshing(false);
                        BaseResBean<List<ProductBean>, Object> baseResBean = response.body();
                        String judgeResponse = QST_RetrofitApi.judgeResponse(baseResBean);
                        if ("请求成功".equals(judgeResponse)) {
                            // The clear happens only after success, so a failed refresh leaves the
                            // old list visible.
                            if (refresh) {
                                products.clear();
                            }
                            // An empty or null page adds nothing, but the adapter is still
                            // updated.
                            if (StringUtil.isCollectionNotEmpty(baseResBean.getData())) {
                                products.addAll(baseResBean.getData());
                            }
                            productAdapter.setData(products);
                            productAdapter.notifyDataSetChanged();
                            // fewer than a full page means there is nothing more to load
                            if ((baseResBean.getData() != null && baseResBean.getData().size() < 10)) {
                                // A page shorter than 10 puts the adapter in load state 2. A full
                                // page leaves the state as it was.
                                productAdapter.setLoadState(2);
                                return;
                            }
                        } else {
                            // Shows the message that judgeResponse produced for the failed
                            // response.
                            ToastUtil.show(judgeResponse);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResBean<List<ProductBean>, Object>> call, Throwable t) {
                        // Network failure keeps the current list and shows the network error
                        // toast.
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtil.show(R.string.toast_net_error);
                    }
                });
    }

    /**
     * Starts a new CityLoader thread for each call. Results are applied to the wheels on the UI
     * thread.
     */
    private void loadCities(String provinceId, WheelView cityWheel, WheelView areaWheel) {
        CityLoader loader = new CityLoader(provinceId, cityWheel, areaWheel);
        loader.start();
    }

    /**
     * Loads province or city lists off the UI thread with CityDataLoader, then posts a
     * CityListUpdater to apply them.
     */
    class CityLoader extends Thread {

        private final WheelView cityWheel;
        private final WheelView areaWheel;
        /**
         * Holds the province id passed to the constructor. When it is empty, all provinces are
         * loaded. Otherwise the cities of that province are loaded.
         */
        private final String cityName;

        /**
         * Runs on the UI thread. It installs the loaded list into cityWheel and selects the first
         * entry. An empty or null list leaves the wheel unchanged.
         */
        class CityListUpdater implements Runnable {

            private final ArrayList<CityBean> cities;

            CityListUpdater(ArrayList<CityBean> cities) {
                this.cities = cities;
            }

            @Override
            public void run() {
                if (StringUtil.isCollectionNotEmpty(cities)) {
                    cityWheel.setViewAdapter(new CityWheelAdapter(Zgw_BrandMarketAcitvity.this, cities));
                    // For the first, province-level load with a second wheel, the cascade
                    // continues by loading the first province's cities into areaWheel. Passing
                    // null stops it after one more level.
                    if (StringUtil.isEmpty(cityName)) {
                        if (null != areaWheel) {
                            cityWheel.setCurrentItem(0);
                            loadCities(cities.get(0).getProvince_id(), areaWheel, null);
                            return;
                        }
                    }
                    cityWheel.setCurrentItem(0);
                }
            }
        }

        CityLoader(String province, WheelView cityWheel, WheelView areaWheel) {
            cityName = province;
            this.cityWheel = cityWheel;
            this.areaWheel = areaWheel;
        }

        @Override
        public void run() {
            super.run();
            CityDataLoader cityDataLoader = new CityDataLoader();
            ArrayList<CityBean> cities = StringUtil.isEmpty(cityName) ? cityDataLoader.getAllProvinces() : cityDataLoader.getCitiesByProvince(cityName);

            // Wheel adapters are views' state, so they are swapped on the UI thread and not in
            // this worker.
            runOnUiThread(new CityListUpdater(cities));
        }
    }

    /**
     * Drops a leading zero from the field whenever its text changes.
     */
    private void stripLeadingZero(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText inside the watcher fires the watcher again, so every leading zero is
                // removed. "007" becomes "07", then "7".
                String text = "" + s;
                if (text.startsWith("0")) {
                    editText.setText(s.subSequence(1, s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 添加筛选字段
     */
    public void addFilterTag(final int level, final Map<String, String> stringStringMap) {
        // Adds a class tag at the given level to llClassContainer and stores the map's "id" in
        // classId1, classId2 or classId3. At levels 1 and 2 it clears the deeper ids and requests
        // the next level. Levels 2 and 3 are shown with leading dots for indent.
        TextView textView = new TextView(Zgw_BrandMarketAcitvity.this);
        // Each tag is a 30dp row indented 14dp, with the same arrow drawable as the class buttons.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(30.0F));
        layoutParams.leftMargin = ScreenUtil.dpToPx(14.0F);
        textView.setLayoutParams(layoutParams);
        Drawable drawable = getResources().getDrawable(com.dornenia.imgselector.R.mipmap.r_arrow1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setPadding(0, 0, ScreenUtil.dpToPx(14.0F), 0);
        switch (level) {
            // Picking level 1 sets classId2 and classId3 to "" and loads level 2 under classId1.
            // tv_filter_reset sets all three to "0" instead.
            case 1:
                textView.setText(stringStringMap.get("comclassifyname"));
                classId1 = stringStringMap.get("id");
                classId2 = "";
                classId3 = "";
                // The next level is requested with the id just picked as parent, and the response
                // refills classRadioGroup.
                loadClasses(level + 1, classId1);
                break;
            case 2:
                textView.setText("· " + stringStringMap.get("comclassifyname"));
                classId2 = stringStringMap.get("id");
                classId3 = "";
                loadClasses(level + 1, classId2);
                break;
            // Level 3 is the deepest. No further classes are requested, so no more tags can be
            // added after it.
            case 3:
                textView.setText("· · " + stringStringMap.get("comclassifyname"));
                classId3 = stringStringMap.get("id");
                break;
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a tag clears its class and the deeper ones and reloads that tag's level
                // under its parent. Then this tag and every deeper tag are dropped.
                if (level == 1) {
                    // Tapping the level-1 tag resets all ids to "0" and reloads the top level,
                    // like tv_filter_reset does for classes.
                    classId1 = "0";
                    classId2 = "0";
                    classId3 = "0";
                    loadClasses(1, "0");
                } else if (level == 2) {
                    // classId1 is kept, and the level-2 list under it is shown again for a new
                    // pick.
                    classId2 = "";
                    classId3 = "";
                    loadClasses(2, classId1);
                } else if (level == 3) {
                    classId3 = "";
                    loadClasses(3, classId2);
                }
                // Removes this tag and every later one. With 3 tags, tapping the level-2 tag calls
                // removeViews(1, 2), which leaves only the level-1 tag.
                llClassContainer.removeViews(level - 1, llClassContainer.getChildCount() - level + 1);
            }
        });
        // Tags are appended in pick order, so a tag's index is always its level minus one, which
        // removeViews above relies on.
        llClassContainer.addView(textView);
    }
}
