/*
 * Holds the state of one download as plain fields: what the page handed over, the local path, the
 * bytes received and the total, a last-modified text, type, status, progress and a refresh flag.
 * The two *_dec getters run FileSizeUtil.formatFileSize on each call, so their text follows the
 * current byte counts. VideoDownLoadCallbackModel wraps an instance to report it.
 */
package com.raltedex.hybrid.model.down;

import com.raltedex.hybrid.utils.FileSizeUtil;

/**
 * One video the app downloads: what the page handed over (id, title, cover, url, type 1 = audio),
 * where it is kept, how much has arrived (progress 0..100, 100 = done) and its status (1 = downloading,
 * 3 = paused). Kept as JSON in the video's folder of the cache.
 */
public class VideoDownLoadModel
{
    private String video_id;
    private String video_title;
    private String video_image;
    private String video_url;
    /**
     * The file's local path, kept apart from video_url, which holds the source address.
     */
    private String video_local_url;
    /**
     * file_size and file_total_size are longs, so files above 2 GB fit; progress is a separate int
     * and is not derived from them here.
     */
    private long file_size;
    private long file_total_size;
    private String last_modified_date;
    private int type;
    private int status;
    private int progress;
    private boolean refreshProgress;

    public String getVideo_id()
    {
        return video_id;
    }

    public void setVideo_id(String video_id)
    {
        this.video_id = video_id;
    }

    public String getVideo_title()
    {
        return video_title;
    }

    public void setVideo_title(String video_title)
    {
        this.video_title = video_title;
    }

    public String getVideo_image()
    {
        return video_image;
    }

    public void setVideo_image(String video_image)
    {
        this.video_image = video_image;
    }

    public String getVideo_url()
    {
        return video_url;
    }

    public void setVideo_url(String video_url)
    {
        this.video_url = video_url;
    }

    public String getVideo_local_url()
    {
        return video_local_url;
    }

    public void setVideo_local_url(String video_local_url)
    {
        this.video_local_url = video_local_url;
    }

    /** Bytes on disk. */
    public long getFile_size()
    {
        return file_size;
    }

    public void setFile_size(long file_size)
    {
        this.file_size = file_size;
    }

    /**
     * Total size in bytes; nothing here checks file_size against it.
     */
    public long getFile_total_size()
    {
        return file_total_size;
    }

    public void setFile_total_size(long file_total_size)
    {
        this.file_total_size = file_total_size;
    }

    /**
     * Formatted anew on each call: 3145728 bytes gives "3.00MB", and 512 stays whole as "512B".
     */
    public String getFile_size_dec()
    {
        return FileSizeUtil.formatFileSize(file_size);
    }

    /**
     * Same formatting for the total; while the total is still 0 it reads "0B".
     */
    public String getFile_total_size_dec()
    {
        return FileSizeUtil.formatFileSize(file_total_size);
    }

    public String getLast_modified_date()
    {
        return last_modified_date;
    }

    public void setLast_modified_date(String last_modified_date)
    {
        this.last_modified_date = last_modified_date;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getProgress()
    {
        return progress;
    }

    /**
     * Stored as given; nothing here keeps it within 0..100.
     */
    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    /** Set on the download's reports: the row rebinds only its progress and status. */
    public boolean isRefreshProgress()
    {
        return refreshProgress;
    }

    /**
     * Nothing in this class clears the flag; it stays as last set.
     */
    public void setRefreshProgress(boolean refreshProgress)
    {
        this.refreshProgress = refreshProgress;
    }
}
