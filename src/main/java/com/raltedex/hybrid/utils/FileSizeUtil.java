package com.raltedex.hybrid.utils;

import java.text.DecimalFormat;

/**
 * Sizes of files as text.
 */
public class FileSizeUtil
{
    /**
     * Bytes as B, KB, MB or GB, two decimals above bytes: 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size)
    {
        DecimalFormat df = new DecimalFormat("0.00");
        // A negative size takes this branch too: -5 gives "-5B".
        if (size < 1024)
        {
            return size + "B";
        } else if (size < 1024 * 1024)
        {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024)
        {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
