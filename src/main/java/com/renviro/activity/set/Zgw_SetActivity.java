/*
 * Builds the settings screen. Four bound item rows get their titles, and the version row also
 * shows whether a newer build exists. The other rows open the password, about and feedback screens
 * or a logout confirmation. handleContentView runs setup in a fixed order: it binds views, wires
 * the navigation bar, titles the rows and then fires one update check, which the version row can
 * fire again later. The update check sends the installed version name and the session token, and
 * on a positive answer offers the download and marks the row. Every exit path from the check
 * removes the progress overlay it shows first.
 */
package com.renviro.activity.set;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtevo.dialog.DialogHelper;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.view.QSTNavigateBar;
import com.renviro.R;
import com.renviro.app.Zgw_Application;
import com.renviro.bean.Zgw_CheckUpdate;
import com.renviro.bean.Zgw_User;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.MyService;
import com.renviro.session.UserSession;
import com.renviro.utils.UpdateManager;
import com.renviro.views.Zgw_InputItemView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_SetActivity extends QSTBaseActivity implements View.OnClickListener {

    /**
     * Item rows filled in by the binding class. initItems and the update callback both read them.
     */
    @BindView(R.id.set_revise_pass)
    Zgw_InputItemView setRevisePass;
    @BindView(R.id.set_update_version)
    Zgw_InputItemView setUpdateVersion;
    @BindView(R.id.set_about_us)
    Zgw_InputItemView setAboutUs;
    @BindView(R.id.set_feedback)
    Zgw_InputItemView setFeedback;

    /**
     * Kept as a field so the dialog's button listeners can dismiss the dialog. A new helper
     * replaces it on each logout prompt.
     */
    private DialogHelper dialogHelper;

    /**
     * 检查版本更新
     */
    private void checkForUpdate() {
        // The overlay is shown before the login test, so the logged-out branch must dismiss it, as
        // must both network callbacks.
        showProgressHud(getString(R.string.network_loading));
        MyService service = QST_RetrofitApi.getDefault().create(MyService.class);

        Zgw_User user = UserSession.getUser();
        if (UserSession.isLoggedIn()) {
            Map<String, String> map = new HashMap<>();
            map.put("ver", getVersionName());
            map.put("token", user.getToken());
            // The request map carries the installed version name under ver and the session token
            // under token. The reply's outdata supplies state, hint, ver and url.
            service.checkForUpdate(map).enqueue(new Callback<BaseResBean<Object, Zgw_CheckUpdate>>() {
                @Override
                public void onResponse(Call<BaseResBean<Object, Zgw_CheckUpdate>> call, Response<BaseResBean<Object, Zgw_CheckUpdate>> response) {
                    dismissProgressHud();
                    String text = QST_RetrofitApi.judgeResponse(response.body());
                    // Only the exact success text from judgeResponse leads to reading the outdata.
                    // Any other text is shown to the user as it is.
                    if ("请求成功".equals(text)) {
                        Zgw_CheckUpdate checkUpdate = response.body().getOutdata();
                        // State "1" is treated as a newer build being available. The download
                        // prompt needs a non-empty url, but the row is marked as outdated even
                        // when the url is empty.
                        if ("1".equals(checkUpdate.getState())) {
                            if(StringUtil.isNotEmpty(checkUpdate.getUrl())) {
                                UpdateManager.with(Zgw_SetActivity.this).show(checkUpdate.getHint(), checkUpdate.getVer(), checkUpdate.getUrl());
                            }
                            setUpdateVersion.hintText.setVisibility(View.VISIBLE);
                            SpannableString spString = new SpannableString("▪已有新版本");
                            ForegroundColorSpan textSpan = new ForegroundColorSpan(getResources().getColor(R.color.warn));
                            // Colours just the leading bullet character (range 0 to 1) with the
                            // warn colour and leaves the remaining characters unstyled.
                            spString.setSpan(textSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            setUpdateVersion.hintText.setText(spString);
                        } else {
                            ToastUtil.show("已经是最新版本");
                            setUpdateVersion.hintText.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(text);
                    }
                }

                @Override
                public void onFailure(Call<BaseResBean<Object, Zgw_CheckUpdate>> call, Throwable t) {
                    dismissProgressHud();
                    ToastUtil.show(getString(R.string.net_error));
                }
            });
        } else {
            dismissProgressHud();
            ToastUtil.show(getString(R.string.unloged_prompt));
        }
    }

    /**
     * Reads the version name of the installed package through the application context. If the
     * package lookup fails, the exception is printed and an empty string is returned, and that is
     * then sent as ver.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            PackageManager packageManager = Zgw_Application.getInstance().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(Zgw_Application.getInstance().getPackageName(), 0);
            String applicationName =
                    (String) packageManager.getApplicationLabel(packInfo.applicationInfo);
            String packageName = Zgw_Application.getInstance().getPackageName();
            versionName = packInfo.versionName;
            String  versionCode = packInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Gives each row its title with an empty hint and passes the activity, which implements
     * View.OnClickListener, as the third argument.
     */
    private void initItems() {
        setRevisePass.setTitleAndHint("修改密码", "", this);
        setUpdateVersion.setTitleAndHint("版本更新", "", this);
        setAboutUs.setTitleAndHint("关于我们", "", this);
        setFeedback.setTitleAndHint("意见反馈", "", this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        setNavigateBarRightItem("设置", R.color.text_white, 18);
        setNavigateBarTitle(R.drawable.icon_arrow);
        // Binding must come before initItems and checkForUpdate, because both dereference the
        // bound item views.
        ButterKnife.bind(this);

        // Only the left button does anything, closing this screen. The middle and right callbacks
        // are empty.
        setNavigateBarItem(new QSTNavigateBar.NavigateBarListener() {
            @Override
            public void onLeftClick() {
                Zgw_SetActivity.this.finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });

        initItems();
        // Checks once on entry, so a newer build is reported without a tap.
        checkForUpdate();
    }

    @Override
    @OnClick({R.id.set_revise_pass, R.id.set_feedback, R.id.set_about_us, R.id.set_update_version, R.id.set_logout})
    public void onClick(View v) {
        // Dispatches by view id. The logout entry has no bound field and reaches here only through
        // its click listener. Tapping the version row repeats the full check, including the
        // up-to-date toast.
        switch (v.getId()) {
            case R.id.set_revise_pass:
                Intent passIntent = new Intent(this, Zgw_RevisePassActivity.class);
                startActivity(passIntent);
                break;
            case R.id.set_update_version:
                checkForUpdate();
                break;
            case R.id.set_about_us:
                Intent aboutIntent = new Intent(this, Zgw_AboutUsActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.set_feedback:
                Intent feedbackIntent = new Intent(this, Zgw_FeedBackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.set_logout:
                showLogoutDialog();
                break;
        }
    }

    /**
     * Reuses the login dialog layout, replacing the message text and relabelling its login button
     * as the confirm action. Cancel only closes the dialog.
     */
    private void showLogoutDialog() {
        dialogHelper = new DialogHelper(this);
        View view = dialogHelper.inflateDialogView(false, R.layout.dialog_login, Gravity.CENTER, 55, 0, 55, 0);
        TextView hintText = (TextView) view.findViewById(R.id.dialog_content);
        hintText.setText("确定要退出吗？");
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        TextView loginBtn = (TextView) view.findViewById(R.id.login_btn);
        loginBtn.setText("确定");
        dialogHelper.showDialog(view);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismissDialog();
            }
        });
        // Dismisses the dialog first, then passes this activity to UserSession.kickOffToLogin with
        // a null second argument.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismissDialog();
                UserSession.kickOffToLogin(Zgw_SetActivity.this, null);
            }
        });
    }
}
