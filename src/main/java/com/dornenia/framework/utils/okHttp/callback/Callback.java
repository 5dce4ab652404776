package com.dornenia.framework.utils.okHttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a RequestCall: the body is parsed off the main thread, then onResponse or onError
 * runs on the main thread with the request's id.
 */
public abstract class Callback<T> {

    /** Download progress from 0 to 1; nothing by default. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
