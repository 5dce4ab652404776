/*
 * Sets up the app process and decides where startup leads. On creation it records the singleton,
 * installs the crash handler, configures GalleryFinal for square crops and gives OkHttpUtils a
 * client with a long read timeout. The startup callback tries a token login and sends the user
 * either home or to the login screen. The attach hook asks for runtime permissions on newer
 * Android before calling initDeviceInfo, then starts a background brand refresh. Two static
 * database helpers are shared across the process and are reopened by openInitDatabase and
 * openUserDatabase.
 */
package com.renviro.app;

import android.Manifest;
import android.app.Service;
import android.os.Vibrator;
import android.widget.RelativeLayout;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.dornenia.crashhandler.CrashHandler;
import com.dornenia.framework.activities.QSTStartActivity;
import com.dornenia.framework.activities.premission.PermissionCallback;
import com.dornenia.framework.activities.premission.PermissionHelper;
import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.db.DbHelper;
import com.dornenia.framework.db.exception.DbException;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.PrefsUtil;
import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.StoragePaths;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.support.ToastUtil;
import com.dornenia.framework.utils.okHttp.OkHttpUtils;
import com.dornenia.framework.view.circleindicator.CircleIndicatorStyle;
import com.renviro.R;
import com.renviro.activity.MainActivity;
import com.renviro.activity.Zgw_LoginActivity;
import com.renviro.bean.BrandBean;
import com.renviro.bean.Zgw_User;
import com.renviro.net.QST_RetrofitApi;
import com.renviro.net.parambeans.BaseResBean;
import com.renviro.net.service.LoginRegisterService;
import com.renviro.net.service.QstService;
import com.renviro.session.UserSession;
import com.renviro.utils.BrandRepository;
import com.renviro.utils.PicassoImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Zgw_Application extends QSTApplication {

    /**
     * Process-wide helpers. initDatabase is created only by openInitDatabase and read through
     * getInitDatabase, so that getter returns null until openInitDatabase has run. userDatabase
     * has no getter here and is replaced or reset by openUserDatabase.
     */
    private static DbHelper initDatabase, userDatabase;

    /**
     * Set in onCreate right after super.onCreate(), so getInstance returns null before the
     * application has been created.
     */
    private static Zgw_Application instance1;

    public static Zgw_Application getInstance() {
        return instance1;
    }

    /**
     * Asks the server for brand changes, sending the last saved version, or "0" when none has been
     * stored yet. Brands are saved only when the response is judged successful and its extra data
     * has type "2". Any other outcome, including a network failure, leaves the stored brands and
     * version untouched, so the same version is sent next time.
     */
    private void updateBrands() {
        QstService service = QST_RetrofitApi.getDefault().create(QstService.class);
        service.updateAllBrand(PrefsUtil.getString2(this, "brand_version", "0")).enqueue(new Callback<BaseResBean<List<BrandBean>, Map<String, String>>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<BrandBean>, Map<String, String>>> call, Response<BaseResBean<List<BrandBean>, Map<String, String>>> response) {
                // judgeResponse turns the body into a status text, and only the success text lets
                // the handler read the extra data.
                final BaseResBean<List<BrandBean>, Map<String, String>> body = response.body();
                String res = QST_RetrofitApi.judgeResponse(body);
                if ("请求成功".equals(res)) {
                    final Map<String, String> result = body.getOutdata();
                    if ("2".equals(result.get("type"))) {
                        // Saving runs on a new thread, off the callback thread. Brands are written
                        // before the new version number, so if saveBrands throws, the old version
                        // stays stored and the next call asks again.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //保存品牌数据
                                new BrandRepository().saveBrands(body.getData());
                                //保存品牌数据版本
                                PrefsUtil.putString(getApplicationContext(), "brand_version", result.get("vnumb"));
                            }
                        }).start();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<BrandBean>, Map<String, String>>> call, Throwable t) {

            }
        });
    }


    /**
     * Always reports test mode to the base class.
     */
    @Override
    public boolean isTestMode() {
        return true;
    }

    /**
     * These hooks give the base class no layout params, layout resource, indicator style or tab
     * ids: null, 0, null and an empty array.
     */
    @Override
    public RelativeLayout.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public CircleIndicatorStyle getIndicatorStyle() {
        return null;
    }

    @Override
    public int[] getTabIds() {
        return new int[0];
    }

    @Override
    public int getDefaultTabIndex() {
        return R.id.nav_home;
    }

    public static DbHelper getInitDatabase() {
        return initDatabase;
    }

    /**
     * Called once from onCreate. It turns on the camera and forces a square crop whose sides both
     * equal the screen width, e.g. 1080 x 1080 on a 1080-pixel-wide screen. Taken photos and the
     * edit cache both go to the shared image directory, and images load through
     * PicassoImageLoader.
     */
    private void initGallery() {

        FunctionConfig funcCfg = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setCropHeight(ScreenUtil.getScreenWidth())
                .setCropWidth(ScreenUtil.getScreenWidth())
                .setCropSquare(true)
               .setEnableCrop(true)
                .build();
        ImageLoader imageLoader = new PicassoImageLoader();

        ThemeConfig theme = ThemeConfig.CYAN;

        CoreConfig cfg = new CoreConfig.Builder(this, imageLoader, theme)
                .setEditPhotoCacheFolder(StoragePaths.getImageDir())
                .setTakePhotoFolder(StoragePaths.getImageDir())
                .setFunctionConfig(funcCfg)
                .build();
        GalleryFinal.init(cfg);

    }

   @Override
    public Class getMainActivityClass() {
        return MainActivity.class;
    }


    /**
     * The login screen is the start screen; the callback from getStartConfig decides whether to
     * move past it.
     */
    @Override
    public Class getStartActivityClass() {
        return Zgw_LoginActivity.class;
    }

    /**
     * With a saved token, it logs in again using the account and token. A success status with
     * returned user data stores that user and goes home. An unsuccessful status, or missing user
     * data, clears the session and goes to login. A network failure also goes to login but keeps
     * the stored user, so its token is tried again on the next start. Without a token, the session
     * is wiped and login opens at once.
     */
    @Override
    public QSTStartActivity.StartupCallback getStartConfig() {

        return new QSTStartActivity.StartupCallback() {
            @Override
            public void runStartup(final QSTStartActivity.NavigationCallback navigation) {
                final Zgw_User user = UserSession.getUser();
                if(StringUtil.isNotEmpty(user.getToken())) {
                    final LoginRegisterService service = QST_RetrofitApi.getDefault().create(LoginRegisterService.class);
                    Map<String, String> params = new HashMap<>();
                    params.put("account", user.getAccount());
                    // The password entry is put in the map as null; only the account and token
                    // carry values.
                    params.put("passwd", null);
                    params.put("token", user.getToken());
                    service.login(params).enqueue(new Callback<BaseResBean<String, Zgw_User>>() {
                        @Override
                        public void onResponse(Call<BaseResBean<String, Zgw_User>> call, Response<BaseResBean<String, Zgw_User>> response) {
                            BaseResBean<String, Zgw_User> body = response.body();
                            String str = QST_RetrofitApi.judgeResponse(body);
                            if ("请求成功".equals(str)) {
                                Zgw_User user1 = body.getOutdata();
                                if(user1!=null){ //成功
                                    // The stored account is copied onto the returned user before
                                    // it is saved as the logged-in user.
                                    user1.setAccount(user.getAccount());

                                    //保持用户登录信息
                                    UserSession.login(user1);
                                    navigation.goToHome();
                                }else {//令牌过期
                                    UserSession.clearUser();
                                    navigation.goToLogin();
                                }
                            } else {
                                UserSession.clearUser();
                                navigation.goToLogin();
                            }

                        }

                        @Override
                        public void onFailure(Call<BaseResBean<String, Zgw_User>> call, Throwable t) {
                            navigation.goToLogin();
                        }
                    });
                } else {
                    // Both saveUser(null) and clearUser run before the login screen is shown.
                    UserSession.saveUser(null);
                    UserSession.clearUser();
                    navigation.goToLogin();
                }
            }
        };
    }


    // 打开或重置 initDb.db 数据库
    public void openInitDatabase() {
        // The first call opens initDb.db. Later calls close the existing helper rather than
        // opening a new one. Either way init(true) then runs on that same helper; a close failure
        // is only printed, so init still runs.
        if (initDatabase == null) {
            initDatabase = DbHelper.open(getApplicationContext(), "initDb.db");
        } else {
            try {
                initDatabase.close();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        initDatabase.init(true);
    }

    /**
     * With a non-empty user id, any previous helper is closed and a per-user file named user id
     * plus "data.db" is opened, e.g. id 42 gives 42data.db, so each account gets its own file.
     * Without one, the shared data.db is opened on first use, or the existing helper is closed and
     * kept. In every branch, init(true) runs last.
     */
    public void openUserDatabase() {
        Zgw_User user = UserSession.getUser();
        if (StringUtil.isNotNull(user) && StringUtil.isNotEmpty(user.getUserid())) {
            if (userDatabase != null) {
                try {
                    userDatabase.close();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            userDatabase = DbHelper.open(getApplicationContext(), user.getUserid() + "data.db");
        } else {
            if (userDatabase == null) {
                userDatabase = DbHelper.open(getApplicationContext(), "data.db");
            } else {
                try {
                    userDatabase.close();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        userDatabase.init(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance1 = this;

        // 震动
        Vibrator mVibrator = (Vibrator) getApplicationContext()
                .getSystemService(Service.VIBRATOR_SERVICE);
        CrashHandler.init(this);
        initGallery();

        // A 10-minute read timeout for the client handed to OkHttpUtils; connect and write
        // timeouts keep the OkHttp builder defaults.
        OkHttpClient osb = new OkHttpClient.Builder().readTimeout(10, TimeUnit.MINUTES).build();
        OkHttpUtils.initClient(osb);
    }


    /**
     * On Android 6.0 or later, builds a request for phone-state, location and storage permissions,
     * stores the helper on the activity and fires it. initDeviceInfo is called only from the
     * granted callback; a denial shows a toast with the count of denied permissions. On older
     * versions, initDeviceInfo runs directly.
     */
    @Override
    public void onBaseActivityAttached(QSTBaseActivity activity) {
        super.onBaseActivityAttached(activity);

        if (QSTApplication.isMarshmallowOrLater()) {
            // The activity is cast to QSTStartActivity because the built helper is kept in its
            // permissionHelper field.
            QSTStartActivity startActivity = (QSTStartActivity) activity;
            PermissionHelper.Builder builder = new PermissionHelper.Builder(activity, new PermissionCallback() {
                @Override
                public void onPermissionsGranted(List<String> perms) {
                    initDeviceInfo();
                }

                @Override
                public void onPermissionsDenied(List<String> perms) {
                    ToastUtil.show("" + perms.size());

                }
            });
            builder.permissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            builder.rationaleMessage("应用请求您授予部分权限");
            builder.deniedMessage("您没有授予我权限，部分功能将不能正常使用。你可以去设置页面重新授予权限");
            builder.setShowDenyDialog(true);
            startActivity.permissionHelper = builder.build();
            startActivity.permissionHelper.request();
        } else {
            initDeviceInfo();
        }

        // Runs on every call, after either permission path and without waiting for the permission
        // answer, so each attached activity triggers another brand-version request.
        updateBrands();
    }
}
