/*
 * Fills and submits a buy-request form, where each row opens its own editor: text, number, phone
 * and price-range dialogs, a seven-day date sheet, a brand list activity and a province/city wheel
 * window. Title and contact name live only in their row labels. Brand, count, phone, price range,
 * region and end date are also kept in private string fields, which validateInput checks and
 * submitRelease sends. Region data goes through loadCities, CityLoadThread and CityListUpdater
 * back onto the wheels. onClick closes any open popup before opening the next one, and a
 * successful submit opens the release list and finishes this screen.
 */
package com.renviro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.dornenia.framework.view.dialog.AlertView;
import com.renviro.R;
import com.renviro.bean.BrandBean;
import com.renviro.bean.CityBean;
import com.renviro.bean.ReleaseContactBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.utils.CouponDialog;
import com.renviro.views.Zgw_InputItemView;
import com.renviro.views.cascade.widget.OnWheelChangedListener;
import com.renviro.views.cascade.widget.WheelView;
import com.renviro.views.cascade.widget.adapters.CityWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布采购界面
 */
public class Zgw_ReleaseProductsFindActivity extends QSTBaseActivity implements View.OnClickListener {
    @BindView(R.id.find_city_view)
    Zgw_InputItemView findAddressView;
    @BindView(R.id.find_brand_view)
    Zgw_InputItemView findBrandView;
    @BindView(R.id.find_count_view)
    Zgw_InputItemView findCountView;
    @BindView(R.id.find_people_view)
    Zgw_InputItemView findPeopleView;
    @BindView(R.id.find_period_view)
    Zgw_InputItemView findPeriodView;
    @BindView(R.id.find_phone_view)
    Zgw_InputItemView findPhoneView;
    @BindView(R.id.find_price_view)
    Zgw_InputItemView findPriceView;
    @BindView(R.id.find_title_view)
    Zgw_InputItemView findTitleView;
    /**
     * The CouponDialog of the editor opened last: price, phone, text or count. Every editor
     * replaces it, and onClick dismisses it before opening another.
     */
    private CouponDialog dialog;
    /**
     * Root view of the region picker while it is attached to windowManager; confirm and cancel set
     * it back to null after removing it.
     */
    private View cityPickerView;
    private WindowManager windowManager;
    /**
     * Starts empty; showAddressDialog gives it to the province wheel only until the background
     * load replaces that adapter.
     */
    private List<CityBean> cities = new ArrayList<>();
    private AlertView actionSheet = null;
    /**
     * Filled from the brand list result; while empty, validateInput rejects the form.
     */
    private String brandId = "";
    private String count = "";
    /**
     * Upper price bound from the price dialog; submitRelease clears both bounds if either is
     * empty.
     */
    private String endPrice = "";
    private String startPrice = "";
    /**
     * Set together with provinceId when the region is confirmed; both are sent as empty strings if
     * the region row is never used.
     */
    private String cityId = "";
    /**
     * Phone value checked by validateInput and sent as wantel; it is filled by the history lookup
     * or the phone dialog, not read from the label.
     */
    private String contactPhone = "";
    /**
     * Chosen deadline in yyyy-MM-dd form, sent as endtime.
     */
    private String endDate = "";
    private String provinceId = "";

    /**
     * 校验必填项
     */
    private boolean validateInput() {
        // Checks run in form order and stop at the first gap, so each submit shows one toast at
        // most. The order is title, brand, count, phone, contact name, end date; price and region
        // are optional.
        if (StringUtil.isEmpty(("" + findTitleView.hintText.getText()).trim())) {
            ToastUtil.show("请输入求购标题");
            return false;
        }
        if (StringUtil.isEmpty(brandId)) {
            ToastUtil.show("请选择品牌");
            return false;
        }
        if (StringUtil.isEmpty(count)) {
            ToastUtil.show("请输入求购数量");
            return false;
        }
        if (StringUtil.isEmpty(contactPhone)) {
            ToastUtil.show("请输入联系方式");
            return false;
        }
        if (StringUtil.isEmpty(("" + findPeopleView.hintText.getText()).trim())) {
            ToastUtil.show("请输入联系人");
            return false;
        }
        if (StringUtil.isEmpty(endDate)) {
            ToastUtil.show("请选择有效期");
            return false;
        }
        return true;
    }

    /**
     * 获取上次使用的联系方式
     */
    private void loadHistoryContact() {
        // Prefills the contact rows from the server's stored contact. A progress hud covers the
        // request and is dismissed on both outcomes.
        Call<BaseResBean<Object, ReleaseContactBean>> auth = QST_RetrofitApi.getDefault().create(QstService.class).getHistoryContact(UserSession.getToken2());
        showProgressHud("");
        auth.enqueue(new Callback<BaseResBean<Object, ReleaseContactBean>>() {
            @Override
            public void onFailure(Call<BaseResBean<Object, ReleaseContactBean>> call, Throwable t) {
                // A failed lookup is silent and leaves the contact rows as they were.
                dismissProgressHud();
            }

            @Override
            public void onResponse(Call<BaseResBean<Object, ReleaseContactBean>> call, Response<BaseResBean<Object, ReleaseContactBean>> response) {
                dismissProgressHud();
                BaseResBean<Object, ReleaseContactBean> resBody = response.body();
                String responseStr = QST_RetrofitApi.judgeResponse(resBody);
                // The judgeResponse text is compared with the success message; any other result is
                // ignored here.
                if ("请求成功".equals(responseStr)) {
                    ReleaseContactBean outdata = resBody.getOutdata();
                    if (outdata == null) {
                        return;
                    }
                    findPeopleView.hintText.setText(outdata.getWanter());
                    findPhoneView.hintText.setText(outdata.getWantel());
                    // Also stored in contactPhone because validateInput reads the field, not the
                    // phone label.
                    contactPhone = outdata.getWantel();
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initInputViews() {
        // Only title, contact and phone get a placeholder hint. The price and region captions say
        // they are optional, which matches the rows validateInput does not check.
        findTitleView.setTitleAndHint("求购标题", "请输入求购标题", this);   // 标题
        findBrandView.setTitleAndHint("品牌", "", this);    // 品牌
        findCountView.setTitleAndHint("求购数量", "", this);   // 数量
        findPriceView.setTitleAndHint("价格区间(选填)", "", this); // 价格
        findAddressView.setTitleAndHint("所属地区(选填)", "", this);
        findPeopleView.setTitleAndHint("联系人", "请输入联系人", this);
        findPhoneView.setTitleAndHint("手机号", "请输入手机号", this);
        findPeriodView.setTitleAndHint("有效期", "", this);
    }

    /**
     * 提交发布
     */
    private void submitRelease() {
        // 如果有必填项目没有填写，则提示
        if (!validateInput()) {
            return;
        }
        QstService qstService = QST_RetrofitApi.getDefault().create(QstService.class);
        Map params = new HashMap<>();
        // Bounds are sent as a pair or not at all, e.g. start 50 with an empty end sends both as
        // empty strings.
        if (StringUtil.isEmpty(startPrice) || StringUtil.isEmpty(endPrice)) {
            startPrice = "";
            endPrice = "";
        }
        // Title and contact name are read from their labels as shown, without trimming, while
        // validateInput checked trimmed copies.
        params.put("cityid", cityId);
        params.put("endprice", endPrice);
        params.put("endtime", endDate);
        params.put("provinceid", provinceId);
        params.put("startprice", startPrice);
        params.put("wantel", contactPhone);
        params.put("wanter", "" + findPeopleView.hintText.getText());
        params.put("wbuycount", count);
        params.put("wbuyid", brandId);
        params.put("wbuyname", "" + findTitleView.hintText.getText());
        params.put("token", UserSession.getToken2());
        Call<BaseResBean> call = qstService.releaseProductFind(params);
        showProgressHud("");
        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                dismissProgressHud();
                // On failure the form and all fields stay, so the user can submit again.
                ToastUtil.show(R.string.net_error_please_wait_and_try);
            }

            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                dismissProgressHud();
                BaseResBean resBean = response.body();
                String res = QST_RetrofitApi.judgeResponse(resBean);
                if ("请求成功".equals(res)) {
                    ToastUtil.show("求购产品发布成功");
                    // Opens the release list and finishes this screen, so going back does not
                    // return to the sent form.
                    startActivity(new Intent(Zgw_ReleaseProductsFindActivity.this, Zgw_MyReleaseActivity.class));
                    finish();
                } else {
                    ToastUtil.show(res);
                }
            }
        });
    }

    /**
     * 填写价格编辑框
     */
    private void showPriceDialog() {
        // Builds a new dialog on every open and stores it in dialog, so onClick can close it
        // later.
        dialog = new CouponDialog(Zgw_ReleaseProductsFindActivity.this);
        View priceView = dialog.inflateContent(R.layout.zgw_price_dialog);
        final EditText maxPriceEdit = (EditText) priceView.findViewById(R.id.max_price_edit);
        final EditText minPriceEdit = (EditText) priceView.findViewById(R.id.min_price_edit);
        TextView confirmView = (TextView) priceView.findViewById(R.id.price_confirm);
        // Only the max field gets the 15-character cap; both fields accept digits only.
        maxPriceEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        maxPriceEdit.setHint("价格最大值");
        minPriceEdit.setHint("价格最小值");
        maxPriceEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        minPriceEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        maxPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = "" + s;
                // Drops one leading zero per change. setText fires the watcher again, so "007"
                // becomes "07" and then "7".
                if (str.startsWith("0")) {
                    maxPriceEdit.setText(s.subSequence(1, s.length()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        minPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = "" + s;
                if (str.startsWith("0")) {
                    minPriceEdit.setText(s.subSequence(1, s.length()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 如果之前保留了价格，则回显回来
        if (StringUtil.isNotEmpty("" + findPriceView.hintText.getText())) {
            // The price label holds "min-max", so after the split index 0 is the minimum and index
            // 1 the maximum.
            String[] prices = (("" + findPriceView.hintText.getText()).split("-"));
            // If the label has no dash, prices[1] throws before either field is set, so both edits
            // stay empty.
            try {
                maxPriceEdit.setText(prices[1]);
                maxPriceEdit.setSelection(prices[1].length());
                minPriceEdit.setText(prices[0]);
                minPriceEdit.setSelection(prices[0].length());
            } catch (Exception e) {
            }
        }

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String maxPrice = "" + maxPriceEdit.getText();
                String minPrice = "";
                // Empty fields stay as empty strings; otherwise the text is kept exactly as typed.
                if (StringUtil.isEmpty("" + maxPrice)) {
                    maxPrice = "";
                } else {
                    maxPrice = "" + maxPriceEdit.getText();
                }
                if (StringUtil.isEmpty("" + minPriceEdit.getText())) {
                    minPrice = "";
                } else {
                    minPrice = "" + minPriceEdit.getText();
                }
                // parseInt throws on an empty field or on a value beyond int range. The catch then
                // skips saving but still closes the dialog, so both bounds must be filled for the
                // range to change.
                try {
                    // The minimum must be strictly below the maximum. For example, 100 and 100 is
                    // rejected and the dialog stays open, while 50 and 100 shows "50-100" and sets
                    // startPrice 50 and endPrice 100.
                    if (Integer.parseInt(minPrice) >= Integer.parseInt(maxPrice)) {
                        ToastUtil.show("输入价格区间不合理");
                        return;
                    }
                    findPriceView.hintText.setText(minPrice + "-" + maxPrice);
                    endPrice = maxPrice;
                    startPrice = minPrice;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        maxPriceEdit.findFocus();
        dialog.show(priceView);
        // The keyboard is requested 500 ms later, once the dialog is showing, and focus moves to
        // the max field first.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    maxPriceEdit.requestFocus();
                    inputManager.showSoftInput(maxPriceEdit, 0);
                }
            }
        }, 500);
    }

    /**
     * 期限更新
     */
    private void showPeriodDialog() {
        // Offers today and the next six days as the only deadline choices.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // 需要从当前系统时间开始获取
        // 获取当前系统时间
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        calendar.setTime(date);
        // 准备格式化日期对象
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Seven entries, so the latest possible deadline is six days after today.
        final String[] dates = new String[7];
        for (int i = 0; i < 7; i++) {
            // dates[0] is today, entry i is i days later (across a month end too).
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, i);
            dates[i] = sdf.format(calendar.getTime());
        }

        actionSheet = new AlertView("选择截止日期", null, "取消",
                null, dates, this, AlertView.AlertStyle.ActionSheet, new AlertView.OnItemClickCallback() {
            @Override
            public void onItemClick(Object object, int position) {
                // A position outside dates throws and is ignored, which leaves the label and
                // endDate unchanged.
                try {
                    findPeriodView.hintText.setText(dates[position]);
                    // endDate, which is sent as endtime, is the date the label shows.
                    endDate = dates[position];
                } catch (Exception e) {
                }
            }
        });
        actionSheet.show();
    }

    /**
     * 显示城市选择器
     */
    private void showAddressDialog() {
        // Inflated anew on every open and added straight to the WindowManager, not shown as a
        // dialog. It must therefore be removed by hand in confirm, cancel, onClick and onDestroy.
        cityPickerView = LayoutInflater.from(this).inflate(R.layout.dialog_options_picker, null);
        cityPickerView.setVisibility(View.VISIBLE);
        final WheelView provinceWheel = (WheelView) cityPickerView.findViewById(R.id.options2);
        final WheelView cityWheel = (WheelView) cityPickerView.findViewById(R.id.options1);
        TextView confirmView = (TextView) cityPickerView.findViewById(R.id.tv_ensure);
        TextView cancelView = (TextView) cityPickerView.findViewById(R.id.tv_cancel);
        TextView titleView = (TextView) cityPickerView.findViewById(R.id.tv_title);
        // 选择省份变化时，同时更新城市列表
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the newly selected province's id from its adapter and loads that
                // province's cities into cityWheel, with no dependent wheel.
                String provinceId = ((CityWheelAdapter) wheel.getViewAdapter()).getCityBean(newValue).getProvince_id();            // 获取选中省份的id
                loadCities(provinceId, cityWheel, null);
            }
        });

        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        titleView.setText("选择地区");

        // Placeholder adapters until the loadCities call at the end replaces them: the province
        // wheel shows the cities field and the city wheel an empty list.
        provinceWheel.setViewAdapter(new CityWheelAdapter(this, cities));
        cityWheel.setViewAdapter(new CityWheelAdapter(this, new ArrayList<CityBean>()));

        provinceWheel.setCurrentItem(0);
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);

        // Full width, wrapped height, opaque; FLAG_NOT_FOCUSABLE keeps key focus with the activity
        // underneath.
        WindowManager.LayoutParams cityLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.OPAQUE);

        cityLayoutParams.gravity = Gravity.BOTTOM;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将城市信息展示出来
                if (cityPickerView != null) {
                    // Without windowManager the view cannot be removed, so the tap does nothing.
                    if (windowManager == null) {
                        return;
                    }
                    // Takes the beans under both wheels' current items. cityId and provinceId both
                    // come from the city bean, so the two ids belong to the same record.
                    CityBean cityData = ((CityWheelAdapter) cityWheel.getViewAdapter()).getCityBean(cityWheel.getCurrentItem());
                    CityBean provinceCity = ((CityWheelAdapter) provinceWheel.getViewAdapter()).getCityBean(provinceWheel.getCurrentItem());
                    String provinceName = provinceCity.getProvince_name();
                    String cityName = cityData.getCity_name();
                    cityId = cityData.getCity_id();
                    provinceId = cityData.getProvince_id();
                    // The window is removed before the label changes, and setting cityPickerView
                    // to null marks the picker closed for onClick and onDestroy.
                    windowManager.removeViewImmediate(cityPickerView);
                    cityPickerView = null;
                    // The label shows the province name and the city name separated by one space.
                    findAddressView.hintText.setText(provinceName + " " + cityName);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 表示取消，则将各项数据引用置为空
                if (cityPickerView != null) {
                    if (windowManager == null) {
                        return;
                    }
                    // Cancel removes the window and leaves cityId, provinceId and the label
                    // untouched.
                    windowManager.removeViewImmediate(cityPickerView);
                    cityPickerView = null;
                }
            }
        });
        // The window appears before any data arrives. An empty id loads every province into
        // provinceWheel, and CityListUpdater then loads the first province's cities into
        // cityWheel.
        windowManager.addView(cityPickerView, cityLayoutParams);
        loadCities("", provinceWheel, cityWheel);
    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        // Binding must happen before initInputViews and loadHistoryContact, which use the
        // @BindView fields.
        ButterKnife.bind(this);
        // 导航栏
        setNavigateBarRightItem("发布求购", R.mipmap.qst_navigate_bar_setting, 18);
        setNavigateBarTitle(R.string.release_product_deal);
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
        initInputViews();
        // Started after the rows are set up, since its callback writes into the contact rows.
        loadHistoryContact();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zgw_release_find_layout;
    }

    @Override
    protected void onDestroy() {
        // Removes a picker left open so its window does not outlive the activity; a failed removal
        // is only logged.
        if (cityPickerView != null && windowManager != null) {
            try {
                windowManager.removeViewImmediate(cityPickerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cityPickerView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result keeps the previously chosen brand.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Matches the request code that onClick passes when opening the brand list; the chosen
        // bean comes back under the BrandBean extra.
        if (requestCode == 0x1992) {
            BrandBean zgw_brandBean = (BrandBean) data.getSerializableExtra("BrandBean");
            if (zgw_brandBean != null) {
                findBrandView.hintText.setText(zgw_brandBean.getBrandname());
                // The brand id is kept both as the label's tag and in brandId; validateInput and
                // submitRelease use brandId.
                findBrandView.hintText.setTag(zgw_brandBean.getId());
                brandId = zgw_brandBean.getId();
            }
        }
    }

    @OnClick({R.id.find_title_view, R.id.find_brand_view, R.id.find_count_view, R.id.find_price_view, R.id.find_city_view, R.id.find_people_view,
            R.id.find_phone_view, R.id.find_period_view, R.id.find_release})
    @Override
    public void onClick(View v) {
        // 因为可能已经弹出三种对话框
        if (null != actionSheet) {
            actionSheet.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // If the picker view was already removed, removeViewImmediate throws and the catch only
        // logs it.
        if (cityPickerView != null) {
            try {
                windowManager.removeViewImmediate(cityPickerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (v.getId()) {
            case R.id.findTitle_View:
                // Title and contact name share the free-text dialog; that dialog tells them apart
                // by the hint string.
                showTextDialog("请输入标题", findTitleView.hintText.getText() + "", findTitleView.hintText);  // 弹出输入框
                break;
            case R.id.findBrand_View:
                // 品牌选择，页面直接跳到品牌选择列表
                Intent intent = new Intent(this, Zgw_SelectBrandActivity.class);
                // Sets the from extra to 2 for the brand list; the choice returns through
                // onActivityResult.
                intent.putExtra("from", 2);
                startActivityForResult(intent, 0x1992);
                break;
            case R.id.findCount_View:
                // 数量输入对话框
                showCountDialog("请输入求购数量", findCountView.hintText.getText() + "", findCountView.hintText, "");
                break;
            case R.id.findPrice_View:
                showPriceDialog();
                break;
            case R.id.findAddress_View:
                // 所属地区
                showAddressDialog();
                break;
            case R.id.findPeople_View:
                // 联系人
                showTextDialog("请输入联系人", findPeopleView.hintText.getText() + "", findPeopleView.hintText);
                break;
            case R.id.findPhone_View:
                // 联系电话
                showPhoneDialog("请输入手机号", findPhoneView.hintText.getText() + "", findPhoneView.hintText, "");
                break;
            case R.id.findPeriod_View:
                showPeriodDialog();
                // 选择时间
                break;
            case R.id.findSearch_button:
                // 发布按钮
                submitRelease();
                break;
        }
    }

    /**
     * 手机号输入
     *
     * @param hint       标题
     * @param initVal    初始化值
     * @param viewToSave 要填充的视图
     * @param note       要添加的提示
     */
    private void showPhoneDialog(final String hint, String initVal, final TextView viewToSave, final String note) {
        // Phone editor: at most 11 characters, phone keypad, and leading zeros stripped one per
        // change, as in the price dialog.
        dialog = new CouponDialog(Zgw_ReleaseProductsFindActivity.this);
        View phoneView = dialog.inflateContent(R.layout.zgw_price_single_dialog);
        final EditText countEdit = (EditText) phoneView.findViewById(R.id.input_edit);
        TextView confirmView = (TextView) phoneView.findViewById(R.id.price_confirm);
        countEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        countEdit.setHint(hint);
        countEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        countEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = "" + s;
                if (str.startsWith("0")) {
                    countEdit.setText(s.subSequence(1, s.length()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (StringUtil.isNotEmpty(initVal)) {
            countEdit.setText(initVal);
            countEdit.setSelection(initVal.length());
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = "" + countEdit.getText();
                // Confirm needs non-empty text that StringUtil.isValidPhone accepts; otherwise a
                // toast shows and the dialog stays open.
                if (StringUtil.isEmpty("" + countEdit.getText()) || !StringUtil.isValidPhone(phone)) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                // The label gets the trimmed text plus note, while contactPhone keeps the
                // untrimmed text that is later sent as wantel.
                viewToSave.setText(("" + countEdit.getText()).trim() + note);
                contactPhone = "" + countEdit.getText();
                dialog.dismiss();
            }
        });
        countEdit.findFocus();
        dialog.show(phoneView);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    countEdit.requestFocus();
                    inputManager.showSoftInput(countEdit, 0);
                }
            }
        }, 500);
    }

    /**
     * 编辑框
     *
     * @param hint       标题，无附加符号
     * @param initVal    初始化值
     * @param viewToSave 要填充的视图
     */
    private void showTextDialog(final String hint, String initVal, final TextView viewToSave) {
        dialog = new CouponDialog(Zgw_ReleaseProductsFindActivity.this);
        View countView = dialog.inflateContent(R.layout.zgw_price_single_dialog);
        final EditText countEdit = (EditText) countView.findViewById(R.id.input_edit);
        TextView confirmView = (TextView) countView.findViewById(R.id.price_confirm);
        // The cap is 6 characters when hint is the contact prompt and 30 otherwise, so the title
        // allows up to 30.
        countEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter("请输入联系人".equals(hint) ? 6 : 30)});
        countEdit.setHint(hint);
        // 回显操作
        if (StringUtil.isNotEmpty(initVal)) {
            countEdit.setText(initVal);
            countEdit.setSelection(initVal.length());
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ("" + countEdit.getText()).trim();
                if ("请输入联系人".equals(hint)) {
                    // 需要判断联系人的位数
                    if (text.length() <= 1) {
                        ToastUtil.show("名称为2-6位字符");
                        return;
                    } else {
                        viewToSave.setText(("" + text));
                    }
                } else {
                    viewToSave.setText(("" + text));
                }
                dialog.dismiss();
            }
        });
        countEdit.findFocus();
        dialog.show(countView);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    countEdit.requestFocus();
                    inputManager.showSoftInput(countEdit, 0);
                }
            }
        }, 500);
    }

    /**
     * 数量更新
     */
    private void showCountDialog(final String hint, String initVal, final TextView viewToSave, final String note) {
        dialog = new CouponDialog(Zgw_ReleaseProductsFindActivity.this);
        View countView = dialog.inflateContent(R.layout.zgw_price_single_dialog);
        final EditText countEdit = (EditText) countView.findViewById(R.id.input_edit);
        TextView confirmView = (TextView) countView.findViewById(R.id.price_confirm);
        // Digits only, up to 15 characters, with leading zeros stripped one per change.
        countEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        countEdit.setHint(hint);
        countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        countEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = "" + s;
                if (str.startsWith("0")) {
                    countEdit.setText(s.subSequence(1, s.length()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (StringUtil.isNotEmpty(initVal)) {
            countEdit.setText(initVal);
            countEdit.setSelection(initVal.length());
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input leaves the label showing its earlier value.
                if (!StringUtil.isEmpty("" + countEdit.getText())) {
                    viewToSave.setText(("" + countEdit.getText()).trim() + note);
                }
                // count takes the raw text even when it is blank; in that case validateInput asks
                // for a quantity again.
                count = "" + countEdit.getText();
                dialog.dismiss();
            }
        });
        countEdit.findFocus();
        dialog.show(countView);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    countEdit.requestFocus();
                    inputManager.showSoftInput(countEdit, 0);
                }
            }
        }, 500);
    }

    /**
     * 加载城市列表
     */
    void loadCities(String provinceId, WheelView provinceWheel, WheelView cityWheel) {
        // Every call starts its own CityLoadThread, and results reach the wheels through
        // CityListUpdater on the UI thread in the order the threads finish. Pass cityWheel only
        // when loading provinces, so the first province's cities follow.
        new CityLoadThread(this, provinceId, provinceWheel, cityWheel).start();
    }

}
