// Stand-in for the GalleryFinal photo picker SDK (cn.finalteam.galleryfinal), which no registry
// serves. A gallery pick lists the image files in the device's picture folders (PhotoPickActivity);
// the camera is a device here, so the camera path writes a plain grey picture into the take-photo
// folder. With crop on, each photo is cropped into the edit cache folder. The files go to the
// caller's callback.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    static CoreConfig coreConfig;
    // the pick in progress, read by PhotoPickActivity
    static int requestCode;
    static int maxSize;
    static boolean single;
    private static FunctionConfig functionConfig;
    private static OnHanlderResultCallback callback;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (!start(requestCode, config, true, 1, callback)) {
            return;
        }
        Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GRAY);
        File photo = new File(coreConfig.takePhotoFolder, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (write(shot, photo)) {
            deliver(Collections.singletonList(photo.getPath()));
        } else {
            callback.onHanlderFailure(requestCode, "拍照失败");
        }
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (start(requestCode, config, true, 1, callback)) {
            pick();
        }
    }

    /** Uses the function config given to CoreConfig. */
    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        if (start(requestCode, coreConfig == null ? null : coreConfig.functionConfig, false, maxSize, callback)) {
            pick();
        }
    }

    /** Deletes the files in the edit cache folder. */
    public static void cleanCacheFile() {
        File[] files = coreConfig == null ? null : coreConfig.editPhotoCacheFolder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isFile()) {
                files[i].delete();
            }
        }
    }

    private static boolean start(int code, FunctionConfig config, boolean one, int max, OnHanlderResultCallback cb) {
        if (coreConfig == null) {
            cb.onHanlderFailure(code, "GalleryFinal未初始化");
            return false;
        }
        requestCode = code;
        functionConfig = config != null ? config : new FunctionConfig.Builder().build();
        single = one;
        maxSize = max;
        callback = cb;
        return true;
    }

    private static void pick() {
        Context context = coreConfig.context;
        context.startActivity(new Intent(context, PhotoPickActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Hands the chosen files to the callback, cropped first when the function config asks. */
    static void deliver(List<String> paths) {
        List<PhotoInfo> result = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            String path = functionConfig.crop() ? crop(paths.get(i), i) : paths.get(i);
            if (path == null) {
                callback.onHanlderFailure(requestCode, "裁剪失败");
                return;
            }
            result.add(new PhotoInfo(path));
        }
        callback.onHanlderSuccess(requestCode, result);
    }

    /** The largest centred part with the crop's shape, scaled to the crop's size. */
    private static String crop(String path, int index) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return null;
        }
        int w = functionConfig.cropWidth > 0 ? functionConfig.cropWidth : src.getWidth();
        int h = functionConfig.cropHeight > 0 ? functionConfig.cropHeight : src.getHeight();
        if (functionConfig.cropSquare) {
            w = h = Math.min(w, h);
        }
        float scale = Math.min(src.getWidth() / (float) w, src.getHeight() / (float) h);
        int cw = Math.round(w * scale);
        int ch = Math.round(h * scale);
        Bitmap part = Bitmap.createBitmap(src, (src.getWidth() - cw) / 2, (src.getHeight() - ch) / 2, cw, ch);
        File out = new File(coreConfig.editPhotoCacheFolder, "crop_" + System.currentTimeMillis() + "_" + index + ".jpg");
        return write(Bitmap.createScaledBitmap(part, w, h, true), out) ? out.getPath() : null;
    }

    private static boolean write(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return false;
        }
    }
}
