/*
 * Shows the signed-in user's account screen, and each tapped entry opens the matching activity.
 * The masked phone number, level text and avatar come from the stored session user. Tapping the
 * avatar opens a picker sheet that starts GalleryFinal's camera or single-photo gallery flow. The
 * chosen path goes through ImageUploadTask and is then sent in a multipart request; on success the
 * user is refetched, merged with the stored token and account, saved back to the session and
 * redrawn. A progress overlay on the host activity, which must be a MainActivity for the casts to
 * hold, is shown before the upload and dismissed by whichever callback ends the chain.
 */
package com.renviro.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.dornenia.framework.common.QSTBaseFragment;
import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.dialog.AlertView;
import com.renviro.R;
import com.renviro.activity.MainActivity;
import com.renviro.activity.Zgw_MyAddressActivity;
import com.renviro.activity.Zgw_MyCollectionActivity;
import com.renviro.activity.Zgw_MyCouponActivity;
import com.renviro.activity.Zgw_MyOrdersActivity;
import com.renviro.activity.Zgw_MyReleaseActivity;
import com.renviro.activity.Zgw_MySurplusActivity;
import com.renviro.activity.Zgw_ServiceCenterActivity;
import com.renviro.activity.Zgw_SystemMessageActivity;
import com.renviro.activity.set.Zgw_SetActivity;
import com.renviro.activity.wallet.Zgw_MyWalletActivity;
import com.renviro.bean.Zgw_User;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.MyService;
import com.renviro.session.UserSession;
import com.renviro.utils.ImageUploadTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_MyFragment extends QSTBaseFragment implements GalleryFinal.OnHanlderResultCallback {

    /**
     * Request codes passed to GalleryFinal and handed back in its callbacks. They are how the
     * success and failure handlers tell a camera shot from a gallery pick.
     */
    private static final int REQUEST_CODE_CAMERA = 6144;
    private static final int REQUEST_CODE_GALLERY = 6145;

    @BindView(R.id.iv_head_image)
    CircleImageView ivHeadImage;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_vip_lv)
    TextView tvVipLv;


    /**
     * Cached by getInstance and cleared in onDestroy only when this object is still the cached
     * one.
     */
    private static Zgw_MyFragment instance;
    /**
     * Reread from the session by updateUserView and replaced by the fetched user in loadUserInfo.
     */
    private Zgw_User user;
    /**
     * Kept so onClick can dismiss a sheet that is still attached, and so the item callback can
     * close it.
     */
    private AlertView actionSheet = null;
    /**
     * Holds the latest upload task; each uploadImages call replaces it.
     */
    private ImageUploadTask compressTask;

    /**
     * Lazily creates one instance and then returns it until it is destroyed. The check is
     * unsynchronized, so call it from one thread only.
     */
    public static Zgw_MyFragment getInstance() {
        if (instance == null) {
            instance = new Zgw_MyFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer instance may already be cached, so the slot is cleared only if it still points
        // here.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void initContent(LayoutInflater LayoutInflater, LinearLayout layout) {
        // Inflates into the base class's container, then binds the fields before updateUserView
        // touches them.
        View view = LayoutInflater.inflate(2131296404, layout);
        ButterKnife.bind(this, view);
        hideNavigateBar();
        user = UserSession.getUser();
        updateUserView();
    }

    /**
     * Fetches the current user with the session token, then on success saves the merged result and
     * redraws. It never shows the progress overlay itself; it only dismisses it, so it relies on
     * uploadHeadImage having shown it.
     */
    private void loadUserInfo() {
        MyService myService = QST_RetrofitApi.getDefault()
                .create(MyService.class);
        String token = UserSession.getToken();
        Call<BaseResBean<Object, Zgw_User>> call = myService.getUserInfo(token);
        call.enqueue(new Callback<BaseResBean<Object, Zgw_User>>() {

            @Override
            public void onFailure(Call<BaseResBean<Object, Zgw_User>> arg0, Throwable arg1) {
                // The callback can arrive after the fragment has left its activity, and then there
                // is nothing to update.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).dismissProgressHud();
                ToastUtil.show(2131492979);
            }

            @Override
            public void onResponse(Call<BaseResBean<Object, Zgw_User>> call,
                    Response<BaseResBean<Object, Zgw_User>> response) {
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).dismissProgressHud();
                BaseResBean<Object, Zgw_User> resBean = response.body();
                String judgeResponse = QST_RetrofitApi.judgeResponse(resBean);
                // judgeResponse turns the body into a message string. Only this exact value counts
                // as success; any other value is shown as a toast.
                if ("请求成功".equals(judgeResponse)) {
                    user = resBean.getOutdata();
                    if (user != null) {
                        Zgw_User sessionUser = resBean.getOutdata();
                        Zgw_User savedUser = UserSession.getUser();
                        // Keeps the token and account from the stored user so that saving the
                        // fetched object carries them over. With no stored user, both stay as
                        // fetched.
                        if (savedUser != null) {
                            user.setToken(savedUser.getToken());
                            user.setAccount(savedUser.getAccount());
                        }
                        user.setHeadurl(sessionUser.getHeadurl());
                        user.setRule(sessionUser.getRule());
                        user.setUserid(sessionUser.getUserid());
                        user.setVstate(sessionUser.getVstate());
                        // Saving must come before updateUserView, because that method rereads the
                        // user from the session rather than using this field.
                        UserSession.saveUser(user);
                        updateUserView();
                    }
                } else {
                    ToastUtil.show(judgeResponse);
                }
            }
        });
    }

    private void updateUserView() {
        // Rereads the session on every call, so onResume picks up a user saved by other screens.
        user = UserSession.getUser();
        // When logged out or with no stored user, the views keep whatever they showed before.
        if (UserSession.isLoggedIn() && user != null) {
            RequestCreator request = Picasso.with(getActivity())
                    .load("http://www.shop.example/" + user.getHeadurl());
            // The same drawable serves as the placeholder while loading and as the fallback on
            // error.
            request.error(2131099780);
            request.placeholder(2131099780);
            request.into(ivHeadImage);

            // Keeps characters 0 to 2 and 7 to 10 and replaces 3 to 6 with stars, so 12345678901
            // shows as 123****8901. The account needs at least 11 characters or substring throws.
            String phone = user.getAccount().substring(0, 3) + "****" + user.getAccount().substring(7, 11);
            tvPhone.setText(phone);
            tvVipLv.setText(user.getVstateS());
        }
    }

    @OnClick({R.id.iv_head_image, R.id.order_pending, R.id.order_paid, R.id.surplus,
            R.id.release, R.id.wallet, R.id.collection, R.id.coupon, R.id.address,
            R.id.service_center, R.id.system_message, R.id.settings})
    public void onClick(View view) {
        // Any tap first closes a photo sheet that is still shown.
        if (actionSheet != null && actionSheet.isAttached()) {
            actionSheet.dismiss();
        }
        // Stays null for the avatar and for any unmatched id, so no activity starts for those.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_head_image:
                showPhotoDialog();
                break;
            case R.id.order_pending:
                intent = new Intent(getActivity(),
                        Zgw_MyOrdersActivity.class);
                // Both order entries open the same screen; the orderType extra, 1 for pending and
                // 2 for paid, tells them apart.
                intent.putExtra("orderType", "1");
                break;
            case R.id.order_paid:
                intent = new Intent(getActivity(), Zgw_MyOrdersActivity.class);
                intent.putExtra("orderType", "2");
                break;
            case R.id.surplus:
                intent = new Intent(getActivity(), Zgw_MySurplusActivity.class);
                break;
            case R.id.release:
                intent = new Intent(getActivity(), Zgw_MyReleaseActivity.class);
                break;
            case R.id.wallet:
                intent = new Intent(getActivity(), Zgw_MyWalletActivity.class);
                break;
            case R.id.collection:
                // The static flag is set before the activity starts, so it is already in place
                // when that screen opens.
                Zgw_MyCollectionActivity.needRefresh = true;
                intent = new Intent(getActivity(), Zgw_MyCollectionActivity.class);
                break;
            case R.id.coupon:
                intent = new Intent(getActivity(), Zgw_MyCouponActivity.class);
                break;
            case R.id.address:
                intent = new Intent(getActivity(), Zgw_MyAddressActivity.class);
                break;
            case R.id.service_center:
                intent = new Intent(getActivity(), Zgw_ServiceCenterActivity.class);
                break;
            case R.id.system_message:
                intent = new Intent(getActivity(), Zgw_SystemMessageActivity.class);
                break;
            case R.id.settings:
                intent = new Intent(getActivity(), Zgw_SetActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }

    }

    /**
     * Builds a two-item action sheet: item 0 opens the camera and item 1 the single-photo gallery.
     * Both use forced square cropping sized from the screen, with preview and rotation off.
     * Results come back through onHanlderSuccess or onHanlderFailure with the matching request
     * code.
     */
    private void showPhotoDialog() {
        actionSheet = new AlertView("选择图片", null, "取消", null,
                new String[]{"拍照", "相册"},
                getActivity(), AlertView.AlertStyle.ActionSheet, new AlertView.OnItemClickCallback() {
            @Override
            public void onItemClick(Object o, int position) {
                actionSheet.dismiss();
                cn.finalteam.galleryfinal.GalleryFinal.cleanCacheFile();
                // 配置功能
                FunctionConfig functionConfig = new FunctionConfig.Builder()
                        .setEnablePreview(false)
                        .setEnableCrop(true)
                        .setEnableEdit(true)
                        .setCropHeight(ScreenUtil.getScreenHeight())
                        .setCropWidth(ScreenUtil.getScreenWidth())
                        .setCropSquare(true)
                        .setForceCrop(true)
                        .setEnableRotate(false)
                        .build();

                // Positions other than 0 and 1 open nothing, though the cache has already been
                // cleared by then.
                switch (position) {
                    case 0:
                        cn.finalteam.galleryfinal.GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, Zgw_MyFragment.this);
                        break;
                    case 1:
                        cn.finalteam.galleryfinal.GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, Zgw_MyFragment.this);
                        break;
                }
            }
        });
        actionSheet.show();
    }

    /**
     * Request codes other than the two above are ignored.
     */
    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            ToastUtil.show("拍照失败");
        } else if (requestCode == REQUEST_CODE_GALLERY) {
            ToastUtil.show("选择照片失败");
        }
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
        if (requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_GALLERY) {
            // An empty result is handled like a failure and toasts the same message as
            // onHanlderFailure.
            if (StringUtil.isCollectionNotEmpty(resultList)) {
                ArrayList<String> paths = new ArrayList<String>();
                if (resultList != null) {
                    for (int i = 0; i < resultList.size(); i++) {
                        paths.add(resultList.get(i).getPhotoPath());
                    }
                }
                // All paths are handed on, but only the first output of the task gets uploaded.
                uploadImages(paths);
            } else {
                ToastUtil.show(requestCode == REQUEST_CODE_CAMERA
                        ? "拍照失败" : "选择照片失败");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserView();
    }

    /**
     * Runs ImageUploadTask over the paths. When it finishes with at least one output path, the
     * first one is uploaded as the avatar; a cancelled or empty run does nothing.
     */
    public void uploadImages(ArrayList<String> paths) {
        compressTask = new ImageUploadTask();
        compressTask.setCallback(new ImageUploadTask.ImageUploadListener() {

            @Override
            public void onFinish(ArrayList<String> info) {
                if (StringUtil.isCollectionNotEmpty(info)) {
                    uploadHeadImage(info.get(0));
                }
            }

            @Override
            public void onCancel(ArrayList<String> pathList) {

            }

            @Override
            public void onStart() {

            }
        });
        compressTask.execute(paths.toArray(new String[paths.size()]));
    }

    /**
     * Sends the file as the multipart part named headurl along with the token, then chains into
     * loadUserInfo on success. An empty path sends nothing and shows no overlay.
     */
    private void uploadHeadImage(String filePath) {
        MyService myService = QST_RetrofitApi.getDefault()
                .create(MyService.class);
        Call<BaseResBean> call = null;
        if (StringUtil.isNotEmpty(filePath)) {
            File file = new File(filePath);
            MultipartBody.Part photo = null;
            if (file.exists()) {
                final RequestBody fileParam = RequestBody.create(
                        MediaType.parse("image/*"), file);
                photo = MultipartBody.Part.createFormData("headurl", file.getName(),
                        fileParam);
            }
            // The token goes as a plain body part with no media type.
            RequestBody token = RequestBody.create(null, UserSession.getToken());
            call = myService.saveHeadImage(photo, token);
            ((MainActivity) getActivity()).showProgressHud("");
            // The overlay shown just above is dismissed by the failure callback or the error
            // branch below. After a success, loadUserInfo's callbacks dismiss it.
            call.enqueue(new Callback<BaseResBean>() {

                @Override
                public void onFailure(Call<BaseResBean> arg0, Throwable arg1) {
                    if (getActivity() == null) {
                        return;
                    }
                    ((MainActivity) getActivity()).dismissProgressHud();
                    ToastUtil.show(2131492979);
                }

                @Override
                public void onResponse(Call<BaseResBean> call,
                        Response<BaseResBean> response) {
                    if (getActivity() == null) {
                        return;
                    }
                    BaseResBean resBean = response.body();

                    String judgeResponse = QST_RetrofitApi
                            .judgeResponse(resBean);

                    if ("请求成功".equals(judgeResponse)) {
                        // The overlay stays up through the refetch until loadUserInfo's callbacks
                        // dismiss it.
                        loadUserInfo();
                    } else {
                        ((MainActivity) getActivity()).dismissProgressHud();
                        ToastUtil.show(judgeResponse);
                    }

                }
            });
        }
    }
}
