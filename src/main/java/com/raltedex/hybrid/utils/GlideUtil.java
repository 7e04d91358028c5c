/*
 * Starts Glide loads on FContext.get() rather than on an activity; callers chain options and
 * into() on the returned request.
 */
package com.raltedex.hybrid.utils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.raltedex.lib.utils.context.FContext;

/**
 * Glide requests on the application's context.
 */
public class GlideUtil
{
    public static DrawableTypeRequest<String> load(String url)
    {
        return Glide.with(FContext.get()).load(url);
    }
}
