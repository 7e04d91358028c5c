/*
 * Stores strings as files under an fdisk folder in the app's internal files directory or cache
 * directory, one file per key inside a string subfolder. The open methods and cacheString only
 * build paths, and the folders are made on the first put.
 */
package com.raltedex.lib.cache;

import com.raltedex.lib.utils.context.FContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A store of values in files: openInternal() keeps them in the app's files directory,
 * openInternalCache() in its cache directory.
 */
public class FDisk
{
    private final File mDirectory;

    private FDisk(File directory)
    {
        mDirectory = directory;
    }

    public static FDisk openInternal()
    {
        return new FDisk(new File(FContext.get().getFilesDir(), "fdisk"));
    }

    public static FDisk openInternalCache()
    {
        return new FDisk(new File(FContext.get().getCacheDir(), "fdisk"));
    }

    public StringCache cacheString()
    {
        return new StringCache(new File(mDirectory, "string"));
    }

    /**
     * One file per key.
     */
    public static class StringCache
    {
        private final File mDirectory;

        StringCache(File directory)
        {
            mDirectory = directory;
        }

        public boolean put(String key, String value)
        {
            // mkdirs is called on every put and does nothing once the folder exists; if it fails,
            // the IOException from opening the file reports it.
            mDirectory.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(mDirectory, key)))
            {
                // FileOutputStream truncates the file, so a put on an existing key replaces the
                // old value completely.
                out.write(value.getBytes("UTF-8"));
                return true;
            } catch (IOException e)
            {
                // A write failure gives false instead of throwing.
                return false;
            }
        }

        public String get(String key)
        {
            File file = new File(mDirectory, key);
            // An absent key gives null, and so does a read error further down.
            if (!file.exists())
            {
                return null;
            }
            try (InputStream in = new FileInputStream(file))
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // read gives -1 at the end of the file, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; )
                {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8, the same charset that put writes.
                return out.toString("UTF-8");
            } catch (IOException e)
            {
                return null;
            }
        }
    }
}
