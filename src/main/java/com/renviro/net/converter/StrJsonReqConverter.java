package com.renviro.net.converter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Sends a String request body as it is, as JSON.
 */
@Deprecated
public class StrJsonReqConverter implements Converter<String, RequestBody> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(String value) throws IOException {
        return RequestBody.create(JSON, value);
    }
}
