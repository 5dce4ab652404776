/*
 * Builds GET requests. Parameters from addParams or params are encoded into the url's query
 * string, then a GetRequest is made from the inherited url, tag, params, headers and id.
 */
package com.dornenia.framework.utils.okHttp.builder;

import android.net.Uri;

import com.dornenia.framework.utils.okHttp.request.GetRequest;
import com.dornenia.framework.utils.okHttp.request.RequestCall;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable
{


    protected String appendParams(String url, Map<String, String> params)
    {
        // A null url or missing parameters return the url unchanged.
        if (url == null || params == null || params.isEmpty())
        {
            return url;
        }
        // buildUpon keeps any query already in the url and appends after it; Uri.Builder encodes
        // each key and value.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Set<String> keys = params.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext())
        {
            String key = iterator.next();
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }


    /**
     * 组装数据
     * 
     * @return GetRequest
     */
    @Override
    public RequestCall build()
    {
        if (params != null)
        {
            url = appendParams(url, params);
        }

        return new GetRequest(url, tag, params, headers, id).build();
    }

    /**
     * 添加请求参数
     */
    @Override
    public GetBuilder addParams(String key, String val)
    {
        if (this.params == null)
        {
            // LinkedHashMap keeps insertion order, so the query lists parameters in the order they
            // were added.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }


    /**
     * 设置请求参数
     */
    @Override
    public GetBuilder params(Map<String, String> params)
    {
        // Replaces any earlier map and drops values from addParams; later addParams calls write
        // into the given map.
        this.params = params;
        return this;
    }

}
