package com.raltedex.hybrid.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one mapi request. A request with a file is sent as a multipart form.
 */
public class AppRequestParams
{
    /**
     * Insertion order is kept, so fields go out in the order they were put. Putting a key again
     * replaces its value but keeps its place.
     */
    private final Map<String, Object> mData = new LinkedHashMap<>();
    private final Map<String, FileParam> mFiles = new LinkedHashMap<>();
    /**
     * Defaults to true: a failed reply's info is shown unless the request is set quiet.
     */
    private boolean mNeedShowActInfo = true;

    /**
     * Marks the request as the app's.
     */
    public void putApp()
    {
        // Putting "from" again replaces this value.
        put("from", "app");
    }

    public void putCtl(String ctl)
    {
        put("ctl", ctl);
    }

    public void putAct(String act)
    {
        put("act", act);
    }

    public void put(String key, Object value)
    {
        mData.put(key, value);
    }

    public void putFile(String key, File file, String contentType, String fileName)
    {
        // The same key again replaces the file. Any file makes a POST multipart; a GET sends no
        // files.
        mFiles.put(key, new FileParam(file, contentType, fileName));
    }

    /**
     * A quiet request (false) does not show the server's info of a failed reply.
     */
    public void setNeedShowActInfo(boolean needShowActInfo)
    {
        mNeedShowActInfo = needShowActInfo;
    }

    boolean isNeedShowActInfo()
    {
        return mNeedShowActInfo;
    }

    Map<String, Object> getData()
    {
        return mData;
    }

    Map<String, FileParam> getFiles()
    {
        return mFiles;
    }

    static class FileParam
    {
        final File file;
        final String contentType;
        final String fileName;

        FileParam(File file, String contentType, String fileName)
        {
            this.file = file;
            this.contentType = contentType;
            this.fileName = fileName;
        }
    }
}
