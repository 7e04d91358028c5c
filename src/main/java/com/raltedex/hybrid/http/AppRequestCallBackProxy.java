package com.raltedex.hybrid.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;

/**
 * Runs on the main thread: parses the reply for its callback, shows the info of a failed reply
 * unless the request is quiet, and calls onSuccess or onError, then onFinish.
 */
public class AppRequestCallBackProxy
{
    private final AppRequestCallback<?> mCallback;

    public AppRequestCallBackProxy(AppRequestCallback<?> callback)
    {
        mCallback = callback;
    }

    void onSuccess(String result, boolean needShowActInfo)
    {
        BaseActModel model;
        try
        {
            // Both parses come first. If either fails, the reply goes to onError instead, so
            // onSuccess sees only parsed replies.
            model = JSON.parseObject(result, BaseActModel.class);
            mCallback.parseActModel(result);
        } catch (Exception e)
        {
            onError(e);
            return;
        }
        // A status other than 1 still reaches onSuccess; only the toast depends on it.
        if (needShowActInfo && model.getStatus() != 1 && !TextUtils.isEmpty(model.getInfo()))
        {
            SDToast.showToast(model.getInfo());
        }
        SDResponse resp = new SDResponse();
        resp.setResult(result);
        mCallback.onSuccess(resp);
        // onFinish always comes last, after onSuccess or onError.
        mCallback.onFinish(resp);
    }

    void onError(Throwable throwable)
    {
        SDResponse resp = new SDResponse();
        resp.setThrowable(throwable);
        mCallback.onError(resp);
        mCallback.onFinish(resp);
    }
}
