/*
 * Runs a wholesale market screen: a paged two-column product grid with sort tabs, a slide-in
 * filter panel, a category drill-down, server-defined attribute filters and an area picker shown
 * as a separate window. Every filter and sort choice is kept in a string field. Each change ends
 * in loadProducts, which sends all of those fields together with a page anchor taken from the last
 * loaded item, then either replaces or appends productList. Categories cascade: loadClasses lists
 * one level, and picking an entry calls addCategoryTag, which records its id and requests the next
 * level. filterView and windowManager track the picker window, and onClick and onDestroy detach it
 * before doing anything else.
 */
package com.renviro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
 * 批发市场页面
 */

public class Zgw_WholeSaleMarketAcitvity extends QSTBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ll_filter)
    RelativeLayout llFilter;
    @BindView(R.id.et_min_price)
    EditText etMinPrice;
    @BindView(R.id.et_max_price)
    EditText etMaxPrice;
    @BindView(R.id.rv_products)
    RecyclerView recyclerView;
    @BindView(R.id.tv_filter_address)
    TextView tvFilterAddress;
    @BindView(R.id.nl_filter_content)
    NestedScrollView nlFilterContent;
    @BindView(R.id.rg_class_container)
    RadioGroup classRadioGroup;
    @BindView(R.id.ll_class_container)
    LinearLayout llClassContainer;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.tab4)
    TextView tab4;
    private ProductAdapter2 productAdapter;
    private List<ProductBean> productList = new ArrayList<>();
    /**
     * Adapter position of the last visible item, refreshed on every scroll; stays -1 until the
     * first scroll. Paging is triggered when it equals the last adapter position.
     */
    private int lastScrollPosition = -1;
    private String selectArea = "";//地区
    private String selectBore = "";//口径
    private String selectBrand = "";//品牌
    /**
     * Sent unchanged with every product request; nothing on this screen alters it.
     */
    private String queryType = "3";
    private String selectExternal = "";//外观
    private String selectAttrs = "";//自定义筛选条件
    private String grades = "";//等级
    private String selectThickness = "";//壁厚
    private String selectModel = "";
    /**
     * Values set here: "1" by tab1, "2"/"3" by tab2 depending on its selected state, "4" by tab3.
     * loadProducts also picks a stock anchor for "6"/"7".
     */
    private String sortTab = "1";//用于排序
    /**
     * Reset at the start of every loadProducts, like grades and stock, so only the anchor matching
     * the current sortTab is ever non-empty.
     */
    private String lowPrice = "";//按价格排序时,传列表最后一项的价格
    /**
     * minPrice and maxPrice change only when the filter panel is confirmed or reset; typing into
     * the price fields alone sends nothing.
     */
    private String maxPrice = "";
    private String minPrice = "";
    /**
     * "0" marks a level with nothing chosen (the initial and reset state). Picking a parent
     * category sets its child levels to "" instead.
     */
    private String classId1 = "0", classId2 = "0", classId3 = "0";
    /**
     * provinceId and cityId are set only by the area picker's OK button and cleared by reset; they
     * take effect on the next product load.
     */
    private String provinceId = "";
    private String stock = "";
    private String cityId = "";
    /**
     * filterView and windowManager are non-null together while the area picker window is attached.
     * Every removal path detaches the view and then nulls both.
     */
    private View filterView = null;
    private WindowManager windowManager = null;

    /**
     * Requests the attribute filter definitions. Each attribute becomes an inflated row whose
     * child 1 is its title and child 2 a RadioGroup with one button per option, tagged with the
     * option's self_id. Network failures are ignored, so the panel simply shows no attribute rows.
     */
    private void loadAttributeFilters() {
        QST_RetrofitApi.getDefault().create(QstService.class).getAttrData()
                .enqueue(new Callback<BaseResBean<List<ProductAttrBean>, Object>>() {
                    @Override
                    public void onResponse(Call<BaseResBean<List<ProductAttrBean>, Object>> call,
                                           Response<BaseResBean<List<ProductAttrBean>, Object>> response) {
                        BaseResBean<List<ProductAttrBean>, Object> responseBean = response.body();
                        String status = QST_RetrofitApi.judgeResponse(responseBean);
                        // judgeResponse reduces the response to a message, and only the success
                        // message leads to building rows. Any other status is dropped here without
                        // a toast.
                        if ("请求成功".equals(status)) {
                            List<ProductAttrBean> attrs = responseBean.getData();
                            for (final ProductAttrBean attr : attrs) {
                                LinearLayout attrLayout =
                                        (LinearLayout) View.inflate(ActivityStack.getAppContext(), R.layout.layout_fiter_item_edge, null);
                                // The "attrs" tag is how the reset and confirm handlers tell these
                                // rows apart from the panel's fixed children.
                                attrLayout.setTag("attrs");
                                final TextView textView = (TextView) attrLayout.getChildAt(1);
                                final RadioGroup rgAttr = (RadioGroup) attrLayout.getChildAt(2);
                                textView.setText(attr.getAttrname());
                                // Tapping an attribute's title clears its choice, so that
                                // attribute is omitted on the next confirm.
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        rgAttr.clearCheck();
                                    }
                                });
                                List<Map<String, String>> attrData = attr.getChild();
                                for (Map<String, String> item : attrData) {
                                    RadioButton radioButton = new RadioButton(ActivityStack.getAppContext());
                                    radioButton.setText(item.get("self_porpername"));
                                    // The option id is stored as the button tag; confirm reads it
                                    // back to build selectAttrs.
                                    radioButton.setTag(item.get("self_id"));
                                    // ic_filter_right replaces the default radio circle as the
                                    // button drawable. setBounds gives it its intrinsic minimum
                                    // size.
                                    Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_right);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    radioButton.setCompoundDrawables(null, null, null, null);
                                    radioButton.setButtonDrawable(drawable);
                                    radioButton.setCompoundDrawablePadding(ScreenUtil.dpToPx(4));
                                    radioButton.setPadding(0, 0, ScreenUtil.dpToPx(10), ScreenUtil.dpToPx(8));
                                    radioButton.setTextColor(getResources().getColor(R.color.common_primary_text));
                                    // Passes a pixel value converted from 12dp with the PX unit,
                                    // which gives the same result as 12dp.
                                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(12));
                                    radioButton.setGravity(Gravity.CENTER_VERTICAL);
                                    rgAttr.addView(radioButton);
                                }
                                LinearLayout llFilterList = (LinearLayout) nlFilterContent.getChildAt(0);
                                // Every row is inserted at index 3, so each new row pushes the
                                // earlier ones down. The rows therefore end up in reverse response
                                // order, all positioned after the panel's first three children.
                                llFilterList.addView(attrLayout, 3);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResBean<List<ProductAttrBean>, Object>> call, Throwable t) {

                    }
                });
    }

    /**
     * Sets up the product grid, paging and pull-to-refresh, starts the first page load, and
     * prepares the filter panel and tab indicator. It also starts the top-level category and
     * attribute requests.
     */
    private void initRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        // Adapter view types 0 and 2 span both columns, while type 1 takes one column, so two such
        // items sit side by side.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (productAdapter != null) {
                    int itemViewType = productAdapter.getItemViewType(position);
                    switch (itemViewType) {
                        case 0:
                        case 2:
                            return 2;
                        case 1:
                            return 1;
                        default:
                            return 0;
                    }
                }
                return 0;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        productAdapter = new ProductAdapter2(4);
        recyclerView.setAdapter(productAdapter);
        recyclerView.addItemDecoration(new GridDividerDecoration(ActivityStack.getAppContext(), R.color.divider_product_grid));
        // Infinite scroll: lastScrollPosition is tracked while moving, and the end is checked once
        // the list stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 20 items and last visible position 19, 19 + 1 == 20, so load state 1 is
                    // set and the next page is requested. Lists of 10 or fewer items never page.
                    if (productAdapter.getItemCount() > 10 && lastScrollPosition + 1 == productAdapter.getItemCount()) {
                        productAdapter.setLoadState(1);
                        loadProducts(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastScrollPosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        loadProducts(true);
        // Strips leading zeros from both price inputs as the user types.
        addZeroTrimWatcher(etMinPrice);
        addZeroTrimWatcher(etMaxPrice);
        llFilter.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                tvLine.getLayoutParams();
        // tvLine is the underline under the four tabs. Its width is a quarter of the screen, and
        // its leftMargin is that width times the tab index.
        layoutParams.width = ScreenUtil.getScreenWidth() / 4;
        tvLine.setLayoutParams(layoutParams);
        // Top-level categories are requested with parent "0"; that request is also how reset
        // restores the first level.
        loadClasses(1, "0");
        loadAttributeFilters();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zgw_activity_whole_sale_market_acitvity;
    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        // Views must be bound before initRecyclerView, which uses them right away.
        ButterKnife.bind(this);
        hideNavigateBar();
        initRecyclerView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8201 is the request code used when opening the search screen. On RESULT_OK its six
        // filter extras replace the current ones and the first page is reloaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == 8201) {//搜索页面返回
                selectBrand = data.getStringExtra("selectBrand");
                selectArea = data.getStringExtra("selectArea");
                selectBore = data.getStringExtra("selectBore");
                selectModel = data.getStringExtra("selectModel");
                selectExternal = data.getStringExtra("selectExternal");
                selectThickness = data.getStringExtra("selectThickness");
                loadProducts(true);
            }
        }
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.iv_back, R.id.ll_filter, R.id.nl_filter_content,
            R.id.tv_filter_address, R.id.tv_filter_confirm, R.id.tv_filter_reset, R.id.tv_search_input})
    public void onClick(final View v) {
        if (windowManager != null && filterView != null) {
            windowManager.removeViewImmediate(filterView);
            windowManager = null;
            filterView = null;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                tvLine.getLayoutParams();
        // All tabs share one LayoutParams object, whose width is recomputed here before each tab
        // sets leftMargin from its index.
        layoutParams.width = ScreenUtil.getScreenWidth() / 4;
        switch (v.getId()) {
            case R.id.tab1:
                if (llFilter.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Tapping tab1 again while it is already active, with the underline already at 0,
                // changes nothing and triggers no reload.
                if ("1".equals(sortTab) && layoutParams.leftMargin == 0) {
                    return;
                }
                sortTab = "1";
                layoutParams.leftMargin = layoutParams.width * 0;
                tvLine.setLayoutParams(layoutParams);
                tab2.setCompoundDrawables(null, null, null, null);
                tab3.setCompoundDrawables(null, null, null, null);
                loadProducts(true);
                break;
            case R.id.tab2:
                if (llFilter.getVisibility() == View.VISIBLE) {
                    return;
                }
                layoutParams.leftMargin = layoutParams.width * 1;
                // Repeated taps on tab2 flip its selected state. Coming from another sort, it
                // shows the down arrow and starts unselected.
                if ("2".equals(sortTab) || "3".equals(sortTab)) {
                    v.setSelected(!v.isSelected());
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) v).setCompoundDrawables(null, null, drawable, null);
                    v.setSelected(false);
                }
                // Example: first tap, unselected, gives "3"; second tap, selected, gives "2";
                // third tap gives "3" again.
                sortTab = !v.isSelected() ? "3" : "2";
                tab3.setCompoundDrawables(null, null, null, null);
                tvLine.setLayoutParams(layoutParams);
                loadProducts(true);
                break;

            case R.id.tab3:
                if (llFilter.getVisibility() == View.VISIBLE) {
                    return;
                }
                layoutParams.leftMargin = layoutParams.width * 2;
                // Repeated taps on tab3 return early, so the grade sort is applied once per switch
                // to this tab.
                if ("4".equals(sortTab) || "5".equals(sortTab)) {
                    return;
                } else {
                    v.setSelected(true);
                }
                // v was selected just above, so entering this tab sets sortTab to "4".
                sortTab = !v.isSelected() ? "5" : "4";
                tab2.setCompoundDrawables(null, null, null, null);
                tvLine.setLayoutParams(layoutParams);
                loadProducts(true);
                break;

            case R.id.tab4:
                if (llFilter.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Opens the filter panel. The price inputs are cleared only when the underline
                // moves here from another tab; reopening keeps what was typed.
                llFilter.setVisibility(View.VISIBLE);
                if (layoutParams.leftMargin == layoutParams.width * 3) {
                    break;
                }
                layoutParams.leftMargin = layoutParams.width * 3;
                tvLine.setLayoutParams(layoutParams);
                etMinPrice.setText("");
                etMaxPrice.setText("");
                break;
            case R.id.tv_search_input:
                Intent intent = new Intent(this, Zgw_SearchActivity.class);
                intent.putExtra("selectLess", false);
                startActivityForResult(intent, 8201);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_filter_address:
                showAreaPicker();
                break;
            case R.id.filter_reset:
                // Reset hides the panel and clears the attribute choices, category path, area and
                // prices, then reloads the first page. The first category level is requested again
                // from parent "0".
                llFilter.setVisibility(View.GONE);
                selectAttrs = "";
                loadClasses(1, "0");
                LinearLayout linearLayout = (LinearLayout) nlFilterContent.getChildAt(0);
                // Attribute rows start at index 3, where loadAttributeFilters inserts them.
                for (int i = 3; i < linearLayout.getChildCount(); i++) {
                    View child = linearLayout.getChildAt(i);
                    // Appending "" turns a null tag into the text "null", so the comparison works
                    // for untagged children.
                    String tag = child.getTag() + "";
                    if ("attrs".equals(tag)) {
                        RadioGroup radioGroup = (RadioGroup)
                                ((LinearLayout) child).getChildAt(2);
                        radioGroup.clearCheck();
                    }
                }
                classId1 = "0";
                classId2 = "0";
                classId3 = "0";
                // The category tags are removed here; classRadioGroup is refilled when the
                // loadClasses call above responds.
                llClassContainer.removeAllViews();
                classRadioGroup.clearCheck();

                provinceId = "";
                cityId = "";
                tvFilterAddress.setText("");

                minPrice = "";
                maxPrice = "";
                etMaxPrice.setText("");
                etMinPrice.setText("");
                loadProducts(true);
                break;
            case R.id.filter_confirm:
                // Confirm hides the panel and rebuilds selectAttrs from the checked option in each
                // attribute row, then applies the typed prices.
                llFilter.setVisibility(View.GONE);
                LinearLayout linearLayout1 = (LinearLayout) nlFilterContent.getChildAt(0);
                selectAttrs = "";
                for (int i = 3; i < linearLayout1.getChildCount(); i++) {
                    View child = linearLayout1.getChildAt(i);
                    String tag = child.getTag() + "";
                    if ("attrs".equals(tag)) {
                        RadioGroup radioGroup = (RadioGroup)
                                ((LinearLayout) child).getChildAt(2);
                        int id = radioGroup.getCheckedRadioButtonId();
                        if (id != -1) {
                            RadioButton radioButton = child.findViewById(id);
                            // Example: rows with option ids 12 and 40 checked produce "12,40,",
                            // and the trailing comma is cut below to give "12,40". With no choices
                            // the result stays "".
                            selectAttrs += radioButton.getTag() + ",";
                        }
                    }
                }
                if (selectAttrs.endsWith(",")) {
                    selectAttrs = selectAttrs.substring(0, selectAttrs.length() - 1);
                }
                // The raw text is sent as is; an empty field means no bound on that side.
                minPrice = etMinPrice.getText() + "";
                maxPrice = etMaxPrice.getText() + "";
                loadProducts(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadProducts(true);
    }

    @Override
    public void onDestroy() {
        // The picker is attached to the WindowManager rather than to the activity's layout, so it
        // is detached here before the activity is torn down.
        if (windowManager != null && filterView != null) {
            windowManager.removeViewImmediate(filterView);
            windowManager = null;
            filterView = null;
        }
        super.onDestroy();
    }

    /**
     * Requests the categories under parentId at the given level and, on success, replaces the
     * choices in classRadioGroup. Each button carries its whole map as its tag. Failures are
     * ignored and leave the current choices on screen.
     */
    private void loadClasses(final int level, final String parentId) {
        QST_RetrofitApi.getDefault().create(QstService.class).getClassData(parentId, level + "")
                .enqueue(new Callback<BaseResBean<List<Map<String, String>>, Object>>() {
                    @Override
                    public void onResponse(Call<BaseResBean<List<Map<String, String>>, Object>> call,
                                           Response<BaseResBean<List<Map<String, String>>, Object>> response) {
                        BaseResBean<List<Map<String, String>>, Object> responseBean = response.body();
                        String status = QST_RetrofitApi.judgeResponse(responseBean);
                        if ("请求成功".equals(status)) {
                            List<Map<String, String>> mapList = responseBean.getData();
                            classRadioGroup.removeAllViews();
                            for (Map<String, String> map : mapList) {
                                RadioButton radioButton = new RadioButton(ActivityStack.getAppContext());
                                radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                radioButton.setText(map.get("comclassifyname"));
                                radioButton.setTag(map);
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_right);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                radioButton.setCompoundDrawables(null, null, drawable, null);
                                radioButton.setPadding(0, 0, ScreenUtil.dpToPx(14), 0);
                                radioButton.setTextColor(getResources().getColor(R.color.common_primary_text));
                                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                radioButton.setGravity(Gravity.CENTER_VERTICAL);
                                classRadioGroup.addView(radioButton);
                            }
                            // Picking a choice turns it into a tag whose level is one more than
                            // the number of existing tags, then empties the group. The next
                            // level's choices arrive from the loadClasses call made inside
                            // addCategoryTag.
                            classRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    // clearCheck below fires this listener again with -1;
                                    // returning early stops findViewById from yielding null on
                                    // that call.
                                    if (checkedId == -1) return;
                                    RadioButton radioButton = group.findViewById(group.getCheckedRadioButtonId());
                                    // Example: with no tags the pick becomes level 1; with one tag
                                    // already shown it becomes level 2.
                                    addCategoryTag(llClassContainer.getChildCount() + 1, (Map<String, String>) radioButton.getTag());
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
     * Loads one page of 10 products using every current filter. refresh starts from lastId "0" and
     * replaces the list; otherwise the last item's id, plus a sort-specific anchor, continues
     * after the loaded items.
     */
    private void loadProducts(final boolean refresh) {
        swipeRefreshLayout.setRefreshing(true);
        String lastId = "0";
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        if (!refresh) {
            // On an empty list, get(-1) throws; the exception is caught and lastId stays "0", so
            // the first page is requested.
            try {
                lastId = productList.get(productList.size() - 1).getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        lowPrice = "";
        grades = "";
        stock = "";
        // Each sort carries the matching value of the last loaded item: low price for "2"/"3",
        // grades for "4"/"5", stock for "6"/"7". On refresh or with an empty list the anchor stays
        // "".
        if ("2".equals(sortTab) || "3".equals(sortTab)) {
            lowPrice = !refresh && StringUtil.isCollectionNotEmpty(productList) ? productList.get(productList.size() - 1).getLowprice() : "";
        } else if ("4".equals(sortTab) || "5".equals(sortTab)) {
            grades = !refresh && StringUtil.isCollectionNotEmpty(productList) ? productList.get(productList.size() - 1).getGrades() : "";
        } else if ("6".equals(sortTab) || "7".equals(sortTab)) {
            stock = !refresh && StringUtil.isCollectionNotEmpty(productList) ? productList.get(productList.size() - 1).getStock() : "";
        }
        service.getProductList(selectArea, selectBore, selectBrand, cityId, queryType, selectExternal,
                selectAttrs, grades, selectThickness, selectModel, sortTab, lowPrice, maxPrice, minPrice,
                classId1, classId2, classId3, provinceId, stock, "10", lastId, "0", UserSession.getToken2())
                .enqueue(new Callback<BaseResBean<List<ProductBean>, Object>>() {
                    @Override
                    public void onResponse(Call<BaseResBean<List<ProductBean>, Object>> call, Response<BaseResBean<List<ProductBean>, Object>> response) {
                        // The spinner is stopped on both success and failure.
                        swipeRefreshLayout.setRefreshing(false);
                        BaseResBean<List<ProductBean>, Object> responseBean = response.body();
                        String status = QST_RetrofitApi.judgeResponse(responseBean);
                        if ("请求成功".equals(status)) {
                            if (refresh) {
                                // The old items are cleared only after a successful response, so a
                                // failed refresh keeps the current list on screen.
                                productList.clear();
                            }
                            if (StringUtil.isCollectionNotEmpty(responseBean.getData())) {
                                productList.addAll(responseBean.getData());
                            }
                            productAdapter.setData(productList);
                            productAdapter.notifyDataSetChanged();
                            // Example: 7 items returned is fewer than 10, so load state 2 is set.
                            // Exactly 10 leaves the state unchanged, so the next scroll to the end
                            // requests again. A null data list does not change the state.
                            if (null != responseBean.getData() && responseBean.getData().size() < 10) {
                                productAdapter.setLoadState(2);
                            }
                        } else {
                            ToastUtil.show(status);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResBean<List<ProductBean>, Object>> call, Throwable t) {
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtil.show(R.string.ts_net_error);
                    }
                });
    }

    //根据省id加载城市列表,省id为空时加载省份列表
    void loadCities(String provinceId, WheelView cityWheelView, WheelView districtWheelView) {
        new CityLoadThread(this, provinceId, cityWheelView, districtWheelView).start();
    }

    private void addZeroTrimWatcher(final EditText editText) {
        // Removes one leading zero per change. setText triggers this watcher again, so "007"
        // becomes "07" and then "7", and a lone "0" becomes empty.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (("" + s).startsWith("0")) {
                    editText.setText(s.subSequence(1, s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Adds a tag for a picked category at the given level and records its id. Deeper levels are
     * set to "", and the next level is requested for levels 1 and 2. A level-3 pick ends the
     * chain.
     */
    public void addCategoryTag(final int level, Map<String, String> map) {//level:分类等级,1为一级
        TextView tagTextView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(30));
        layoutParams.leftMargin = ScreenUtil.dpToPx(14);
        tagTextView.setLayoutParams(layoutParams);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tagTextView.setCompoundDrawables(null, null, drawable, null);
        tagTextView.setPadding(0, 0, ScreenUtil.dpToPx(14), 0);
        switch (level) {
            case 1:
                tagTextView.setText(map.get("comclassifyname"));
                classId1 = map.get("id");
                classId2 = "";
                classId3 = "";
                loadClasses(2, classId1);
                break;

            case 2:
                tagTextView.setText("· " + map.get("comclassifyname"));
                classId2 = map.get("id");
                classId3 = "";
                loadClasses(3, classId2);
                break;

            case 3:
                tagTextView.setText("· · " + map.get("comclassifyname"));
                classId3 = map.get("id");
                break;

            default:
                break;
        }
        // The clicked tag sits at index level - 1, because tags are appended in level order.
        tagTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears this tag's class and the deeper ones, reloads this tag's level options,
                // then removes this tag and all deeper ones.
                if (level == 1) {
                    classId1 = "0";
                    classId2 = "0";
                    classId3 = "0";
                    loadClasses(1, "0");
                } else if (level == 2) {
                    classId2 = "";
                    classId3 = "";
                    loadClasses(2, classId1);
                } else if (level == 3) {
                    classId3 = "";
                    loadClasses(3, classId2);
                }
                // Example: with three tags, clicking the level-2 tag removes from index 1 a count
                // of 3 - 2 + 1 = 2 views, leaving only the level-1 tag.
                llClassContainer.removeViews(level - 1, llClassContainer.getChildCount() - level + 1);
            }
        });
        llClassContainer.addView(tagTextView);
    }

    /**
     * Shows a two-wheel area picker as a bottom window. The first wheel lists provinces and the
     * second the cities of the chosen province. OK stores the chosen city's ids and shows the
     * names in tvFilterAddress without reloading products; cancel only closes the window.
     */
    private void showAreaPicker() {
        filterView = LayoutInflater.from(this).inflate(R.layout.layout_district_picker, null);
        filterView.setVisibility(View.VISIBLE);
        final WheelView cityWheelView = filterView.findViewById(R.id.wv_city);
        final WheelView districtWheelView = filterView.findViewById(R.id.wv_district);
        TextView cance;
        TextView ok;
        TextView title;
        cance = filterView.findViewById(R.id.tv_cancel);
        ok = filterView.findViewById(R.id.tv_confirm);
        title = filterView.findViewById(R.id.tv_title);
        // Turning the first wheel loads the cities of the newly shown province into the second
        // wheel.
        cityWheelView.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                loadCities(((CityWheelAdapter) wheelView.getViewAdapter()).getItem(newValue).getProvince_id(), districtWheelView, null);
            }
        });
        districtWheelView.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {

            }
        });
        title.setText("选择地区");
        // Both wheels start with empty adapters until loadCities responds.
        cityWheelView.setViewAdapter(new CityWheelAdapter(this, new ArrayList<CityBean>()));
        districtWheelView.setViewAdapter(new CityWheelAdapter(this, new ArrayList<CityBean>()));
        cityWheelView.setCurrentItem(0);
        cityWheelView.setVisibleItems(7);
        districtWheelView.setVisibleItems(7);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.OPAQUE);
        params.gravity = Gravity.BOTTOM;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterView != null && windowManager != null) {
                    // Both ids come from the city bean in the second wheel; only the displayed
                    // province name is read from the first wheel.
                    CityBean cityBean = ((CityWheelAdapter) districtWheelView.getViewAdapter()).getItem(districtWheelView.getCurrentItem());
                    String provinceName = ((CityWheelAdapter) cityWheelView.getViewAdapter()).getItem(cityWheelView.getCurrentItem()).getProvince_name();
                    String cityName = cityBean.getCity_name();
                    cityId = cityBean.getCity_id();
                    provinceId = cityBean.getProvince_id();
                    windowManager.removeViewImmediate(filterView);
                    filterView = null;
                    windowManager = null;
                    tvFilterAddress.setText(provinceName + " " + cityName);
                }
            }
        });
        cance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterView != null && windowManager != null) {
                    windowManager.removeViewImmediate(filterView);
                    filterView = null;
                    windowManager = null;
                }
            }
        });
        windowManager.addView(filterView, params);
        // An empty province id loads the province list into the first wheel; with the second wheel
        // passed along, the first province's cities then cascade into it.
        loadCities("", cityWheelView, districtWheelView);
    }
}
