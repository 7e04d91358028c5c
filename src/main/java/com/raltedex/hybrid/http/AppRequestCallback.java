package com.raltedex.hybrid.http;

import com.alibaba.fastjson.JSON;
import com.raltedex.library.adapter.http.model.SDResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A request's answer: actModel is the reply parsed into T (read from the subclass's generic
 * superclass; T may be String, the reply as it came).
 */
public abstract class AppRequestCallback<T>
{
    protected T actModel;

    protected abstract void onSuccess(SDResponse resp);

    protected void onError(SDResponse resp)
    {
    }

    protected void onFinish(SDResponse resp)
    {
    }

    @SuppressWarnings("unchecked")
    void parseActModel(String result)
    {
        // Works only for a direct subclass that names T, such as new
        // AppRequestCallback<BaseActModel>() {...}; a raw subclass fails this cast.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // For String the reply is kept as it came, without parsing.
        actModel = type == String.class ? (T) result : (T) JSON.parseObject(result, type);
    }
}
