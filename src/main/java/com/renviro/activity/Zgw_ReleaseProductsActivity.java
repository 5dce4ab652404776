/*
 * Shows a form for listing a surplus product: name, brand, price, stock time, stock, minimum
 * order, description and pictures. When started with a nonzero "id" extra, it loads that product
 * from the server and prefills the form, and saving sends the same id back. Short fields are
 * edited in pop-up dialogs that write into each row's hintText. Brand and description come from
 * child screens through onActivityResult. Pictures come from GalleryFinal and pass through
 * ImageUploadTask into imagePaths, which both the picture grid and the publish request read.
 */
package com.renviro.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.utils.okHttp.callback.StringCallback;
import com.dornenia.framework.view.QSTNavigateBar;
import com.dornenia.framework.view.dialog.AlertView;
import com.google.gson.Gson;
import com.renviro.R;
import com.renviro.adapter.PhotoGridAdapter;
import com.renviro.bean.BrandBean;
import com.renviro.bean.SurplusInfoBean;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.ImageService;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.utils.CouponDialog;
import com.renviro.utils.ImageUploadTask;
import com.renviro.views.Zgw_InputItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for every form row and for the picture grid, and as the
 * GalleryFinal result callback for both camera and gallery requests.
 */
public class Zgw_ReleaseProductsActivity extends QSTBaseActivity implements View.OnClickListener
        ,GalleryFinal.OnHanlderResultCallback  {

    /**
     * Kept in a field so the item callback created in showPictureChooser can dismiss the sheet it
     * belongs to.
     */
    private AlertView actionSheet;

    /** 上传图片任务 */
    private ImageUploadTask uploadTask;

    @BindView(R.id.productName)
    Zgw_InputItemView productNameView;
    @BindView(R.id.productBrand)
    Zgw_InputItemView productBrandView;
    @BindView(R.id.productPrice)
    Zgw_InputItemView productPriceView;
    @BindView(R.id.productTime)
    Zgw_InputItemView productTimeView;
    @BindView(R.id.productCount)
    Zgw_InputItemView productCountView;
    @BindView(R.id.productLeastCount)
    Zgw_InputItemView productLeastCountView;
    @BindView(R.id.productDescription)
    Zgw_InputItemView productDescriptionView;
    @BindView(R.id.releaseProducts_pictures)
    RecyclerView releaseProducts_pictures;
    @BindView(R.id.bthRelease)
    TextView bthRelease;
    @BindView(R.id.tvDescription)
    TextView tvDescription;

    /**
     * Shares imagePaths with the rest of the screen; after every change to the list, the list is
     * passed in again and notifyDataSetChanged is called.
     */
    private PhotoGridAdapter pictureAdapter;
    /**
     * Holds the most recently opened input dialog; each new dialog replaces it, and onBackPressed
     * dismisses whichever one is current.
     */
    private CouponDialog dialog;

    //图片地址列表
    private List<String> imagePaths = new ArrayList<String>();

    /**
     * Zero means a new listing and any other value means editing an existing one; it is sent to
     * publishArticle as a string, so a new listing sends "0".
     */
    private int productId = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.zgw_activity_release_products;
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        // Binding must happen before setupViews and loadSurplusInfo, because both use the bound
        // views.
        ButterKnife.bind(this);

        if(getIntent() != null){
            // The default of 0 keeps the screen in create mode when the extra is absent.
            productId = getIntent().getIntExtra("id",0);
        }

        // Both the navigation bar label and the submit button text switch between edit and create
        // wording based on productId.
        setNavigateBarRightItem(productId != 0? "编辑积压产品":"发布积压产品", 2130968699,18);
        bthRelease.setText(productId != 0? "保存":"发布积压产品");
        setNavigateBarTitle(2131099738);
        setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onMiddleClick() {

            }
        });
        setupViews();

        if(productId != 0){
            // Runs after setupViews because fillForm needs pictureAdapter, which setupViews
            // creates.
            loadSurplusInfo(productId + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the form as it was.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            // 6546 is the request code the brand row passes to the brand picker; the brand id goes
            // into the tag because publishProduct sends the tag, not the displayed name.
            case 6546:
                BrandBean brandBean = (BrandBean)data.getSerializableExtra("BrandBean");
                if(brandBean != null){
                    productBrandView.hintText.setText(brandBean.getBrandname());
                    productBrandView.hintText.setTag(brandBean.getId());
                }
                break;
            // 6547 is the request code of the description editor; the description line is hidden
            // while the returned text is empty.
            case 6547:
                String result = data.getStringExtra("result");
                tvDescription.setText(result);
                tvDescription.setVisibility(StringUtil.isEmpty(result + "") ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void setupViews() {
        productNameView.setTitleAndHint("产品名称","请输入产品名称",this);
        productBrandView.setTitleAndHint("品牌","请选择品牌",this);
        productPriceView.setTitleAndHint("价格","",this);
        productTimeView.setTitleAndHint("积压时长","",this);
        productCountView.setTitleAndHint("库存量","",this);
        productLeastCountView.setTitleAndHint("最低起卖量","",this);
        productDescriptionView.setTitleAndHint("产品描述","",this);
        tvDescription.setVisibility(View.GONE);

        // The limit of 5 matches the gallery limit computed in showPictureChooser.
        pictureAdapter = new PhotoGridAdapter(this, this, 5) ;
        pictureAdapter.setRemoveListener(new PhotoGridAdapter.PhotoRemoveListener() {
            @Override
            public void onRemove(int position) {
                // Removal is by value, so if the same path appears twice the first occurrence is
                // removed, not necessarily the one at position.
                imagePaths.remove(imagePaths.get(position));
                pictureAdapter.setPhotos(imagePaths);
                pictureAdapter.notifyDataSetChanged();
            }
        });
        // Lays the pictures out four per row.
        LinearLayoutManager manager = new GridLayoutManager(this,4);
        manager.setOrientation(RecyclerView.VERTICAL);
        releaseProducts_pictures.setLayoutManager(manager);
        releaseProducts_pictures.setAdapter(pictureAdapter);
    }

    /**
     * Checks fields in screen order and stops at the first empty one with a toast naming it. It
     * reads the displayed text, so the price and time count as filled once they carry their unit
     * suffix. The brand is checked by its displayed name, and at least one picture is required.
     */
    private boolean validateInput(){
        String name = productNameView.hintText.getText() + "";
        if(StringUtil.isEmpty(name + "")){
            ToastUtil.show("请输入产品名称");
            return false;
        }
        String brand = productBrandView.hintText.getText() + "";
        if(StringUtil.isEmpty(brand + "")){
            ToastUtil.show("请选择产品品牌");
            return false;
        }
        String price = productPriceView.hintText.getText() + "";
        if(StringUtil.isEmpty(price + "")){
            ToastUtil.show("请输入产品价格");
            return false;
        }
        String stackTime = productTimeView.hintText.getText() + "";
        if(StringUtil.isEmpty(stackTime + "")){
            ToastUtil.show("请输入积压时长");
            return false;
        }
        String productCount = productCountView.hintText.getText() + "";
        if(StringUtil.isEmpty(productCount + "")){
            ToastUtil.show("请输入产品库存量");
            return false;
        }
        String leastCount = productLeastCountView.hintText.getText() + "";
        if(StringUtil.isEmpty(leastCount + "")){
            ToastUtil.show("请输入产品最低起卖量");
            return false;
        }
        String description = tvDescription.getText() + "";
        if(StringUtil.isEmpty(description + "")){
            ToastUtil.show("请输入产品描述");
            return false;
        }
        if(!StringUtil.isCollectionNotEmpty(imagePaths)){
            ToastUtil.show("上传产品图片");
            return false;
        }
        return true;
    }

    private void publishProduct(){
        if(!validateInput()){
            return;
        }
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            File image = new File(imagePaths.get(i));
            if (image.exists()) {
                params.put("overurl" + i + "\"; filename=\"" + image.getName(),
                        RequestBody.create(MediaType.parse("image/png"), image));
            }
        }
        String name = productNameView.hintText.getText() + "";
        // The tag holds the brand id placed there by onActivityResult or fillForm.
        String brand = productBrandView.hintText.getTag() + "";
        String price = productPriceView.hintText.getText() + "";
        String stackTime = productTimeView.hintText.getText() + "";
        String productCount = productCountView.hintText.getText() + "";
        String leastCount = productLeastCountView.hintText.getText() + "";
        String description = tvDescription.getText() + "";
        showProgressHud("");
        // Unit suffixes added by showEditDialog are stripped so only the number is sent; for
        // example "120元" becomes "120". The description comes from tvDescription, not from the
        // description row.
        ImageService.publishArticle(imagePaths, brand, productId + "",  description , name,
                price.replace("元",""), stackTime.replace("年",""), leastCount, productCount,new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The body is the shop's usual answer. Only a success opens the surplus list and
                // closes this screen; a refusal is shown and the form is kept.
                dismissProgressHud();
                // The raw body is parsed with Gson into BaseResBean, and judgeResponse turns it
                // into a message that is compared with RESPONSE_SUCCESS.
                String result = QST_RetrofitApi.judgeResponse(new Gson().fromJson(response, BaseResBean.class));
                if (!QST_RetrofitApi.RESPONSE_SUCCESS.equals(result)) {
                    ToastUtil.show(result);
                    return;
                }
                ToastUtil.show("积压产品发布成功");
                startActivity(new Intent(Zgw_ReleaseProductsActivity.this,Zgw_MySurplusActivity.class));
                finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The progress indicator is dismissed on both paths, so it never stays on screen
                // after the request ends.
                dismissProgressHud();
                ToastUtil.show(R.string.network_error);
                e.printStackTrace();
            }
        });
    }

    private  void showPictureChooser(){
        // The item positions match the order of the array: 0 opens the camera and 1 opens the
        // gallery.
        actionSheet = new AlertView("选择图片", null,
                "取消", null,
                new String[]{"拍照", "相册"},
                this,
                AlertView.AlertStyle.ActionSheet, new AlertView.OnItemClickCallback() {
            @Override
            public void onItemClick(Object o, int position) {
                actionSheet.dismiss();
                // Of the two calls below, only the camera call receives this crop configuration.
                FunctionConfig config = new FunctionConfig.Builder()
                        .setEnablePreview(false)
                        .setEnableCrop(true)
                        .setEnableEdit(true)
                        .setCropHeight(ScreenUtil.getScreenHeight())
                        .setCropWidth(ScreenUtil.getScreenWidth())
                        .setCropSquare(true)
                        .setForceCrop(true)
                        .setEnableRotate(false)
                        .build();

                switch (position) {
                    case 0: //拍照
                        GalleryFinal.openCamera(6544,config,Zgw_ReleaseProductsActivity.this);
                        break;
                    case 1: //相册
                        // The count asks only for the remaining slots; for example, with 2
                        // pictures already chosen, at most 3 more can be picked.
                        GalleryFinal.openGalleryMuti(6545, 5 - imagePaths.size(), Zgw_ReleaseProductsActivity.this);
                        break;
                }
            }
        });
        actionSheet.show();
    }

    @Override
    @OnClick({R.id.productBrand, R.id.productName, R.id.productPrice, R.id.productTime, R.id.productCount,
            R.id.productLeastCount, R.id.productDescription, R.id.bthRelease})
    public void onClick(View v) {
        // Each case opens the editor for one field or submits; the thumbnail case opens the
        // picture chooser.
        switch (v.getId()){
            case R.id.bthRelease:
                publishProduct();
                break;
            case R.id.productBrand_View:
                // The "from" extra of 1 is passed to the brand picker, whose result comes back
                // under request code 6546.
                Intent intent = new Intent(this, Zgw_SelectBrandActivity.class);
                intent.putExtra("from", 1);
                startActivityForResult(intent, 6546);
                break;
            case R.id.productName_View:
                showInputDialog("请输入产品名称", (productNameView.hintText.getText() + "").trim(), productNameView.hintText);
                break;
            case R.id.productPrice_View:
                // The unit is removed before prefilling so the user edits a bare number, and the
                // dialog adds the unit again on confirm.
                showEditDialog("请输入产品价格(元)", (productPriceView.hintText.getText() + "").trim().replace("元",""), productPriceView.hintText,"元");
                break;
            case R.id.productTime_View:
                showEditDialog("请输入积压时长(年)", (productTimeView.hintText.getText() + "").trim().replace("年",""), productTimeView.hintText,"年");
                break;
            case R.id.productCount_View:
                showEditDialog("请输入库存量", (productCountView.hintText.getText() + "").trim().replace("",""), productCountView.hintText,"");
                break;
            case R.id.productLeastCount_View:
                showEditDialog("请输入最低起卖量", (productLeastCountView.hintText.getText() + "").trim().replace("",""), productLeastCountView.hintText,"");
                break;
            case R.id.productDescription_View:
                Intent descriptionIntent = new Intent(this, ZgwEditAcitivty.class);
                descriptionIntent.putExtra("requestCode", 6547);
                // The current description is passed as "content" so the editor opens with it, and
                // the result returns under 6547.
                descriptionIntent.putExtra("content", tvDescription.getText());
                startActivityForResult(descriptionIntent,6547);
                break;
            case R.id.iv_thumbnail:
                showPictureChooser();
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The base class handles back navigation first, and then any open input dialog is
        // dismissed.
        super.onBackPressed();
        if(dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; resultList != null && i < resultList.size(); i++) {
            paths.add(resultList.get(i).getPhotoPath());
        }
        uploadImages(paths);
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        // The same message is shown for camera and gallery failures, and errorMsg is not
        // displayed.
        ToastUtil.show("拍照失败");
    }

    /**
     * 产品信息
     *
     */
    private void loadSurplusInfo(String id) {
        // Fetches the product with the session token; on success the form is filled, and on any
        // other message that message is shown as a toast.
        showProgressHud("");
        QST_RetrofitApi.getDefault()
                .create(QstService.class)
                .getSurplusInfo(id + "",UserSession.getToken2()).enqueue(new Callback<BaseResBean<Object, SurplusInfoBean>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResBean<Object, SurplusInfoBean>> call, Response<BaseResBean<Object, SurplusInfoBean>> response) {
                dismissProgressHud();
                BaseResBean<Object, SurplusInfoBean> res = response.body();
                String msg = QST_RetrofitApi.judgeResponse(res);
                // Only this exact message text counts as success; any other result from
                // judgeResponse is shown as a toast.
                if("请求成功".equals(msg)){
                    SurplusInfoBean surplusInfoBean = res.getOutdata();
                    fillForm(surplusInfoBean);
                }else{
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResBean<Object, SurplusInfoBean>> call, Throwable throwable) {
                dismissProgressHud();
                ToastUtil.show(R.string.network_error);
            }
        });
    }

    /**
     * Rebuilds the same display format the dialogs produce: price gets "元", time gets "年", and the
     * brand id goes into the tag. Server picture addresses are appended to imagePaths rather than
     * replacing it.
     */
    private void fillForm(SurplusInfoBean surplusInfoBean) {
        productNameView.hintText.setText(surplusInfoBean.getOvername());
        productBrandView.hintText.setText(surplusInfoBean.getBrandname());
        productBrandView.hintText.setTag(surplusInfoBean.getBrandid());
        productPriceView.hintText.setText(surplusInfoBean.getOverprice()+"元");
        productTimeView.hintText.setText(surplusInfoBean.getOvertime()+"年");
        productCountView.hintText.setText(surplusInfoBean.getStock());
        productLeastCountView.hintText.setText(surplusInfoBean.getSmallbuy());
        tvDescription.setText(surplusInfoBean.getOverdsp());
        tvDescription.setVisibility(StringUtil.isNotEmpty(surplusInfoBean.getOverdsp()) ? View.VISIBLE : View.GONE);

        List<String> pictureList = surplusInfoBean.getOverurl();
        if (StringUtil.isCollectionNotEmpty(pictureList)) {
            for (int i = 0; i < pictureList.size(); i++) {
                imagePaths.add(pictureList.get(i));
            }
        }
        pictureAdapter.setPhotos(imagePaths);
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Free-text dialog limited to 30 characters, prefilled with the current value and the cursor
     * at its end. On confirm it writes the trimmed text even when empty, so clearing the box
     * clears the field.
     */
    private void showInputDialog(String s,String content, final TextView v) {
        dialog = new CouponDialog(this);
        View view = dialog.createView(R.layout.dialog_coupon);
        final EditText c = (EditText) view.findViewById(R.id.coupon_code);
        TextView confirmButton = (TextView) view.findViewById(R.id.coupon_confirm_btn);
        c.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        c.setHint(s);
        if(StringUtil.isNotEmpty(content)){
            c.setText(content);
            c.setSelection(content.length());
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                v.setText((c.getText() + "").trim());
                dialog.dismiss();
            }
        });

        c.findFocus();
        dialog.show(view);

        // 延迟弹出软键盘
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    c.requestFocus();
                    im.showSoftInput(c, 0);
                }
            }
        }, 500);

    }
    /**
     * Numeric dialog limited to 15 digits that writes the value plus fix into v. The minimum-order
     * dialog refuses to open until a stock value exists, because its check below compares against
     * stock.
     */
    private void showEditDialog(final String hint,String content, final TextView v,final String fix) {
        if("请输入最低起卖量".equals(hint) && StringUtil.isEmpty(productCountView.hintText.getText() + "")){
            ToastUtil.show("请先输入库存量");
            return;
        }

        dialog = new CouponDialog(this);
        View view = dialog.createView(R.layout.dialog_coupon);
        final EditText b = (EditText) view.findViewById(R.id.coupon_code);
        TextView confirmButton = (TextView) view.findViewById(R.id.coupon_confirm_btn);
        b.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        b.setHint(hint);
        b.setInputType(InputType.TYPE_CLASS_NUMBER);
        b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入为空时
                if((s + "").length() < 1){
                    return;
                }

                int i = Integer.parseInt(StringUtil.isNotEmpty(s + "") ? "0" : (s + ""));
                if(i != 0){
                    b.setText(i + "");
                    return;
                }

                // Typing a minimum order above the stock resets the box to the stock value; for
                // example, with stock 100, typing 150 sets it back to "100". The reset triggers
                // the watcher again, but 100 is not greater than 100, so the check stops there.
                if("请输入最低起卖量".equals(hint)){
                    if(StringUtil.isNotEmpty(s + "") && Long.parseLong(s + "") > Long.parseLong(productCountView.hintText.getText() + "")){
                        ToastUtil.show("最低起卖量不能大于库存量");
                        String v = productCountView.hintText.getText() + "";
                        try {
                            b.setText(v);
                            b.setSelection(v.length());
                        } catch (Exception e) {
                        }
                    }
                }else if("请输入库存量".equals(hint)){
                    String leastCount = productLeastCountView.hintText.getText() + "";
                    if(!StringUtil.isEmpty(leastCount) && StringUtil.isNotEmpty(s + "") && Long.parseLong(s + "") < Long.parseLong(leastCount)){
                        ToastUtil.show("库存量不能小于最低起卖量");
                        String v = productLeastCountView.hintText.getText() + "";
                        try {
                            b.setText(v);
                            b.setSelection(v.length());
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The prefill is set after the watcher is attached, so the starting value also goes
        // through the checks above.
        if(StringUtil.isNotEmpty(content)){
            b.setText(content);
            b.setSelection(content.length());
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                // An empty box leaves the field unchanged, unlike showInputDialog. Otherwise the
                // unit is appended; for example "120" with fix "元" becomes "120元".
                if (!StringUtil.isEmpty(b.getText() + "")) {
                    v.setText((b.getText() + "").trim() + fix);
                }
                dialog.dismiss();
            }
        });

        b.findFocus();
        dialog.show(view);

        // 延迟弹出软键盘
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    b.requestFocus();
                    im.showSoftInput(b, 0);
                }
            }
        }, 500);

    }
    /**
     * Each call creates a new task. The progress indicator is shown before execute and hidden in
     * both onFinish and onCancel. Returned addresses are appended to imagePaths and the grid is
     * refreshed. A cancelled upload only hides the indicator and adds nothing.
     */
    public void uploadImages(ArrayList<String> imageList) {
        uploadTask = new ImageUploadTask();
        uploadTask.setCallback(new ImageUploadTask.ImageUploadListener() {
            @Override
            public void onFinish(ArrayList<String> urlList) {
                dismissProgressHud();
                if(StringUtil.isCollectionNotEmpty(urlList)){
                    imagePaths.addAll(urlList);
                    pictureAdapter.setPhotos(imagePaths);
                    pictureAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel(ArrayList<String> failureImages) {
                dismissProgressHud();
            }
        });

        showProgressHud("处理中...");
        uploadTask.execute(imageList.toArray(new String[imageList.size()]));
    }


}
