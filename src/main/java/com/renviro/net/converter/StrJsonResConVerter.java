/*
 * Deprecated converter that reads a whole response body into a String with ResponseBody.string(),
 * consuming the body.
 */
package com.renviro.net.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

@Deprecated
public class StrJsonResConVerter implements Converter<ResponseBody, String> {

    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
