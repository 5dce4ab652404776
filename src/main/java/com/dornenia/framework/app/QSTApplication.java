/*
 * Abstract Application base that publishes itself as a static singleton in onCreate, creates the
 * storage directories and passes itself to ActivityStack as the app context. initDeviceInfo fills
 * ActivityStack's static device id, OS version, model and version name and code. onCreate does not
 * call it, so some other caller must run it before those fields hold values. The abstract getters
 * let each app supply its main and start activity classes, layout and its params, tab ids,
 * indicator style, default tab and startup callback.
 */
package com.dornenia.framework.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.RelativeLayout;

import com.dornenia.framework.activities.QSTStartActivity;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.support.LogUtil;
import com.dornenia.framework.support.StoragePaths;
import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.view.circleindicator.CircleIndicatorStyle;

/**
 * 项目中的Application必须继承此类，否则引用不到对应参数。
 */
public abstract class QSTApplication extends Application {
  private static QSTApplication instance;

  /**
   * Returns null and logs an error when called before onCreate has set instance; it does not
   * throw.
   */
  public static QSTApplication getInstance() {
    if (instance == null)
      LogUtil.error("[QSTApplication] instance is null.");
    return instance;
  }

  protected void initDeviceInfo() {
    PackageManager pkgManager = getPackageManager();
    try {
      // A NameNotFoundException here is thrown before any field is set, so in that case all of the
      // device and version fields keep their earlier values.
      PackageInfo info = pkgManager.getPackageInfo(getPackageName(), 0);
      ActivityStack.deviceId = readDeviceId();
      ActivityStack.osVersion = Build.VERSION.RELEASE;
      ActivityStack.deviceModel = Build.MODEL;
      if (info != null) {
        ActivityStack.appVersionName = info.versionName;
        ActivityStack.appVersionCode = info.versionCode;
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    }

  private String readDeviceId() {
    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    // Falls back to a fixed string when there is no TelephonyManager, and uses the same string
    // again when getDeviceId returns an empty value.
    String deviceId = (tm != null ? tm.getDeviceId() : "000000000000000");
    return StringUtil.isEmpty(deviceId) ? "000000000000000" : deviceId;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    StoragePaths.createDirs();
    ActivityStack.setAppContext(this);
  }

  /**
   * Empty hook that subclasses may override; the base class does nothing here.
   */
  public void onBaseActivityAttached(QSTBaseActivity activity) {}

  /**
   * True on API level 23 (Android 6.0) and above.
   */
  public static boolean isMarshmallowOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  /**
   * 测试模式
   */
  public boolean isTestMode() {
    return false;
  }

  public abstract Class getMainActivityClass();

  public abstract Class getStartActivityClass();

  public abstract int getLayoutResId();

  public abstract RelativeLayout.LayoutParams getLayoutParams();

  public abstract int[] getTabIds();

  public abstract CircleIndicatorStyle getIndicatorStyle();

  public abstract int getDefaultTabIndex();

  public abstract QSTStartActivity.StartupCallback getStartConfig();
}
