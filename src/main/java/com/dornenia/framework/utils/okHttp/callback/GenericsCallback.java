/*
 * Reads the whole body as a string and returns it as the subclass's type argument. String passes
 * through unchanged; any other type goes through the serializer.
 */
package com.dornenia.framework.utils.okHttp.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T>
{
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator genericsSerializator)
    {
        mGenericsSerializator = genericsSerializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException
    {
        String string = response.body().string();
        // 取子类声明的泛型实参作为目标类型
        Type sType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Needs a direct subclass with a plain class argument such as GenericsCallback<User>;
        // List<User> is not a Class, so this cast fails.
        Class cltype = (Class) sType;
        if (cltype == String.class)
        {
            return (T) string;
        } else
        {
            return (T) mGenericsSerializator.transform(string, cltype);
        }
    }

}
