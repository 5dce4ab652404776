/*
 * Holds one lazily built Retrofit instance for the app's HTTP API and turns a parsed response bean
 * into a message string. The client has a 30-second connect timeout and a disk cache in the app
 * cache directory, and responses go through the scalars converter first, then Gson.
 */
package com.renviro.net;

import android.content.Context;

import com.dornenia.framework.app.QSTApplication;
import com.renviro.R;
import com.renviro.net.parambeans.BaseResBean;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class QST_RetrofitApi {
    /**
     * Created by getDefault on first use and returned unchanged on later calls.
     */
    private static Retrofit mRetrofit;

    /**
     * Shared builder: getDefault sets the timeout and cache on this same object, so those settings
     * stay on it for any other code that builds from it.
     */
    public static final OkHttpClient.Builder OKHTTPBUILDER = new OkHttpClient().newBuilder();
    public static final String RESPONSE_SUCCESS = "请求成功";

    public static Retrofit getDefault() {
        if (mRetrofit == null) {
            Context appContext = QSTApplication.getInstance();
            OkHttpClient.Builder builder = OKHTTPBUILDER.connectTimeout(30, TimeUnit.SECONDS);
            File cacheFile = new File(appContext.getCacheDir().getAbsolutePath(), "okHttpCache");
            // 1024 * 1024 * 20 = 20,971,520 bytes as the cache's maximum size.
            Cache cache = new Cache(cacheFile, 1024 * 1024 * 20);//缓存文件为20兆
            //设置缓存
            builder.cache(cache);
            OkHttpClient client = builder.build();
            // Retrofit asks converter factories in the order they were added, so scalars handles
            // String and primitive bodies before Gson takes everything else.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl("http://www.shop.example/app/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()) // 添加Gson Converter
                    .client(client)
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Gives a generic failure string for a null bean, RESPONSE_SUCCESS when status is 0, and the
     * mapped error text otherwise, which for code 1001 may be empty after a dialog is shown.
     */
    public static String judgeResponse(BaseResBean bean) {
        if (bean == null || bean == null) {
            return BaseResBean.getContentString(R.string.err_requets_faile);
        } else {
            if (!bean.isOK()) {
                return bean.getErrorDescFromResponse();
            } else {
                return RESPONSE_SUCCESS;
            }
        }
    }
}
