/*
 * One shared instance runs each get or post on a thread pool. There send performs the
 * HttpURLConnection call and returns the body as UTF-8 text. request then posts either that text
 * or the thrown exception back through the main handler to the proxy. GET appends the encoded
 * parameters to the mapi URL. POST sends them as a urlencoded body, or as a multipart body when
 * the params hold files. Any status other than 200 becomes an IOException, so the caller sees it
 * through onError.
 */
package com.raltedex.hybrid.http;

import android.text.TextUtils;

import com.raltedex.lib.cache.FDisk;
import com.raltedex.lib.utils.FHandlerManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.raltedex.yi.BuildConfig;

/**
 * Sends mapi requests to BuildConfig.SERVER_URL_MAPI_URL with the stored cookie, on a worker
 * thread, and hands the reply to the proxy on the main thread.
 */
public class AppHttpUtil
{
    private static final AppHttpUtil sInstance = new AppHttpUtil();
    /**
     * Used both in the Content-Type header and as the part separator in writeMultipart, so those
     * two places must stay in step.
     */
    private static final String BOUNDARY = "----AppHttpUtilBoundary";

    /**
     * A cached pool creates threads as needed and reuses idle ones, so requests run concurrently
     * with no ordering between their replies.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static AppHttpUtil getInstance()
    {
        return sInstance;
    }

    public void post(AppRequestParams params, AppRequestCallBackProxy callback)
    {
        request(true, params, callback);
    }

    public void get(AppRequestParams params, AppRequestCallBackProxy callback)
    {
        request(false, params, callback);
    }

    private void request(final boolean post, final AppRequestParams params, final AppRequestCallBackProxy callback)
    {
        mExecutor.execute(() -> {
            try
            {
                // The blocking network call stays on the worker thread; Android rejects network
                // access on the main thread.
                final String result = send(post, params);
                // Both outcomes are delivered on the main thread, where the proxy shows toasts and
                // calls the request's callback.
                FHandlerManager.getMainHandler().post(() -> callback.onSuccess(result, params.isNeedShowActInfo()));
            } catch (final Exception e)
            {
                // Catches runtime exceptions as well as IOException, so every failure of send
                // reaches onError.
                FHandlerManager.getMainHandler().post(() -> callback.onError(e));
            }
        });
    }

    private String send(boolean post, AppRequestParams params) throws IOException
    {
        String url = BuildConfig.SERVER_URL_MAPI_URL;
        if (!post)
        {
            // The encoded pairs are appended to the configured URL exactly as encode returns them.
            url += encode(params.getData());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The cookie is read from the internal cache on each request; a missing or empty value
        // sends no Cookie header.
        String cookie = FDisk.openInternalCache().cacheString().get("cookie");
        if (!TextUtils.isEmpty(cookie))
        {
            conn.setRequestProperty("Cookie", cookie);
        }
        if (post)
        {
            // Enabling output turns the connection into a POST.
            conn.setDoOutput(true);
            // With no files the data goes urlencoded. With one or more files the multipart body
            // carries the data entries as text parts too.
            if (params.getFiles().isEmpty())
            {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream())
                {
                    out.write(encode(params.getData()).getBytes("UTF-8"));
                }
            } else
            {
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                try (OutputStream out = conn.getOutputStream())
                {
                    writeMultipart(out, params);
                }
            }
        }
        // Reading the response code performs the request, including for GET, which never opens an
        // output stream.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK)
        {
            throw new IOException("HTTP " + code + " from " + url);
        }
        try (InputStream in = conn.getInputStream())
        {
            return new String(readAll(in), "UTF-8");
        }
    }

    private static String encode(Map<String, Object> data) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : data.entrySet())
        {
            if (sb.length() > 0)
            {
                sb.append('&');
            }
            // For example, {ctl: goods, act: "a b"} becomes "ctl=goods&act=a+b", because
            // URLEncoder writes a space as "+". Entries keep the insertion order of the params'
            // LinkedHashMap.
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static String valueOf(Object value)
    {
        // Null values are sent as empty strings rather than the text "null".
        return value == null ? "" : String.valueOf(value);
    }

    private static void writeMultipart(OutputStream out, AppRequestParams params) throws IOException
    {
        for (Map.Entry<String, Object> entry : params.getData().entrySet())
        {
            // Each text part has a boundary line, its disposition header, a blank line, the value,
            // and a closing CRLF.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\n\r\n" + valueOf(entry.getValue()) + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, AppRequestParams.FileParam> entry : params.getFiles().entrySet())
        {
            AppRequestParams.FileParam file = entry.getValue();
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: " + file.contentType
                    + "\r\n\r\n").getBytes("UTF-8"));
            // The whole file is read into memory before it is written to the body.
            try (InputStream in = new FileInputStream(file.file))
            {
                out.write(readAll(in));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The closing delimiter ends with "--", marking the last part.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; )
        {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
