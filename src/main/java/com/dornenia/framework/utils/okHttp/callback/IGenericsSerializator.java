package com.dornenia.framework.utils.okHttp.callback;

/** Turns a response body into an object of the given class (e.g. with Gson). */
public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
