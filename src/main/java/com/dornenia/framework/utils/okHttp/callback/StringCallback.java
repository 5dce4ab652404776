/*
 * Reads the whole body as text while RequestCall still holds the response open.
 */
package com.dornenia.framework.utils.okHttp.callback;

import java.io.IOException;

import okhttp3.Response;

/** Hands the body on as text. */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
