package com.dornenia.framework.utils.okHttp.builder;

import java.util.Map;

/** A builder that takes request parameters. */
public interface HasParamsable {
    OkHttpRequestBuilder params(Map<String, String> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
