/*
 * Prepares a batch of photos off the main thread. Each non-empty path is downsized by
 * BitmapUtils.decodeScaledBitmap to at most 960 on the long side and written as a JPEG into the
 * app image directory, with a 150 KB quality threshold. The resulting paths go to the optional
 * ImageUploadListener, which is also told when the task starts or is cancelled.
 */
package com.renviro.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dornenia.framework.support.StoragePaths;
import com.dornenia.framework.support.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class ImageUploadTask extends AsyncTask<String, Integer, ArrayList<String>> {

    /**
     * Only an existing file gets a new name: its extension is swapped for .JPEG and it moves to
     * the image directory, so photo.png becomes photo.JPEG there. A missing file's path comes back
     * unchanged.
     */
    public static String buildOutputPath(String path){
        File file = new File(path);
        String outputFileName;
        if (file.exists()) {
            outputFileName = -1 == file.getName().lastIndexOf(".") ? file.getName() : file.getName().substring(0, file.getName().lastIndexOf("."));
            outputFileName += ".JPEG";
            path = StoragePaths.getImageDir() + File.separator + outputFileName;
        }
        return  path;
    }


    @Override
    protected ArrayList<String> doInBackground(String... params) {
        ArrayList<String> results = new ArrayList<>();
        for (String v : params) {
            if(StringUtil.isNotEmpty(v)) {
                String outputFileName;
                Bitmap bitmap = BitmapUtils.decodeScaledBitmap(v, 960);
                outputFileName = buildOutputPath(v);
                // An empty string in the results marks a file that could not be written.
                String path = BitmapUtils.compressToFile(bitmap, outputFileName, 150);
                results.add(path);
            }
        }
        return results;
    }

    private ImageUploadListener callback;

    public void setCallback(ImageUploadListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(ArrayList<String> strings) {
        super.onPostExecute(strings);
        if(null != callback){
            callback.onFinish(strings);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(null!=callback){
            callback.onStart();
        }
    }

    @Override
    protected void onCancelled(ArrayList<String> strings) {
        super.onCancelled(strings);
        if(null!=callback){
            callback.onCancel(strings);
        }
    }

    public interface ImageUploadListener {
        void onStart();
        void onFinish( ArrayList<String> strings);
        void onCancel( ArrayList<String> strings);
    }
}
