/*
 * Holds the fields every request builder shares; setters return this cast to T, the subclass, so a
 * chain keeps the subclass's methods, and build() turns the fields into a RequestCall.
 */
package com.dornenia.framework.utils.okHttp.builder;

import com.dornenia.framework.utils.okHttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common parts of a request: url, headers, parameters, tag and the id handed back to callbacks.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        // Made on first use; adding a key again replaces its value.
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
