/*
 * Hands off to other apps. isAppInstalled asks the package manager for a package and treats
 * NameNotFoundException as absent. openQQ checks for QQ with it before opening a chat link.
 * callPhone opens the dialer with a number filled in.
 */
package com.renviro.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PhoneUtils {

    //QQ
    public static boolean isAppInstalled(Context context, String packagename) {
        // Null or empty names are reported as not installed without a lookup.
        if (packagename == null || "".equals(packagename))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openQQ(Context activity, String qq) {
        if (PhoneUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
        } else {
            Toast.makeText(activity, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
        }
    }

    //call
    public static void callPhone(final Activity activity, String num) {
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        //这里手机得开启拨号权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Asks for CALL_PHONE with request code 8192, answered in the activity's permission
            // callback. The dialer opens in both branches, because ACTION_DIAL only prefills the
            // number.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 8192);
            activity.startActivity(intent);
            return;
        }
        activity.startActivity(intent);
    }
}
