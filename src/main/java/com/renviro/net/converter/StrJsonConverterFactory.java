/*
 * Deprecated Retrofit converter factory that supplies a request-body converter only for String
 * parameters. Every other request type and every response type falls back to Converter.Factory's
 * defaults, which return null so Retrofit asks the next factory.
 */
package com.renviro.net.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

@Deprecated
public class StrJsonConverterFactory extends Converter.Factory {
    public static StrJsonConverterFactory create() {
        return new StrJsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Exact match on String.class, so CharSequence or Object parameters do not get this
        // converter.
        if (type == String.class) {
            return new StrJsonReqConverter();
        }
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return super.responseBodyConverter(type, annotations, retrofit);
    }
}
