/*
 * Builds a GET Request from url, tag and headers in the constructor; build() wraps it with id in a
 * RequestCall and can be called again for another call.
 */
package com.dornenia.framework.utils.okHttp.request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/** A GET of a url that already carries its query parameters. */
public class GetRequest {
    private final Request.Builder builder = new Request.Builder();
    private final int id;

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        builder.url(url).tag(tag).get();
        if (headers != null) {
            builder.headers(Headers.of(headers));
        }
        this.id = id;
    }

    public RequestCall build() {
        return new RequestCall(builder.build(), id);
    }
}
