/*
 * Builds and shows a non-cancelable prompt. Its update button hides the buttons, shows the
 * progress bar and downloads the url with a fresh OkHttpClient into update.apk in the cache dir.
 * Progress reaches the bar on the UI thread as a percentage. Every end of the download, success or
 * failure, goes through finish, which closes the prompt and either launches the installer or shows
 * a failure toast.
 */
package com.renviro.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dornenia.framework.support.ToastUtil;
import com.renviro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The new-version prompt: shows the version and its notes; "update" downloads the APK with a
 * progress bar and then hands it to the package installer.
 */
public class UpdateManager {
    private final Activity activity;
    private Dialog dialog;
    /**
     * Set by show; download and finish use it and the dialog field, so show must run first.
     */
    private Csb_UpgradeProgress progressBar;

    private UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public static UpdateManager with(Activity activity) {
        return new UpdateManager(activity);
    }

    public void show(String hint, String ver, final String url) {
        View view = LayoutInflater.from(activity).inflate(R.layout.zgw_upgradedialog, null);
        ((TextView) view.findViewById(R.id.upgrade_title)).setText(activity.getString(R.string.upgrade_title, ver));
        ((TextView) view.findViewById(R.id.upgrade_hint)).setText(hint);
        progressBar = (Csb_UpgradeProgress) view.findViewById(R.id.upgrade_progress);
        // Reset to 0, because the bar is only filled while downloading.
        progressBar.setProgress(0);
        final View buttons = view.findViewById(R.id.upgrade_buttons);
        view.findViewById(R.id.upgrade_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.upgrade_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttons.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                download(url);
            }
        });
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot close it; only cancel or finish does.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
    }

    private void download(String url) {
        // A fixed name, so each download overwrites the previous file.
        final File apk = new File(activity.getCacheDir(), "update.apk");
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // Both streams close on every exit from this block, including the thrown status
                // error.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    // A non-2xx status goes to the catch and ends as a failed download.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // contentLength() is -1 when the size is unknown, and then the bar stays
                        // at 0.
                        if (total > 0) {
                            // Multiplies before dividing, in long: 4,096 of 8,192 bytes gives 50.
                            final int percent = (int) (done * 100 / total);
                            // The OkHttp callback thread may not touch views, so the bar is
                            // updated on the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(percent);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    finish(null);
                    return;
                }
                // Reached only after both streams have closed, so the file is complete when handed
                // on.
                finish(apk);
            }
        });
    }

    /** On the UI thread: closes the prompt, then installs the APK or says the download failed. */
    private void finish(final File apk) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closed first in both cases, since the user cannot cancel the prompt.
                dialog.dismiss();
                if (apk == null) {
                    ToastUtil.show(R.string.upgrade_failed);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From Android 7 a file:// address may not leave the app: the installer reads it
                // through the app's FileProvider. Before that the installer reads the file itself.
                if (Build.VERSION.SDK_INT < 24) {
                    // Files in the cache dir are private to the app, so this one is made readable
                    // by everyone.
                    apk.setReadable(true, false);
                }
                Uri uri = Build.VERSION.SDK_INT >= 24
                        ? FileProvider.getUriForFile(activity, "com.renviro.fileprovider", apk) : Uri.fromFile(apk);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }
        });
    }
}
