/*
 * Finds, plays and deletes downloaded videos, kept one folder each under a cache directory. Both
 * listing methods go through readVideos, which walks the folders in name order. It parses each
 * folder's JSON record into a VideoDownLoadModel and keeps those whose progress matches the wanted
 * state, filling in size and date from the video file itself. deleteVideoCacheDir works back from
 * a video's path to its folder, and stops the download before it removes the files.
 */
package com.raltedex.hybrid.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.common.H5DownLoadManager;
import com.raltedex.hybrid.model.down.VideoDownLoadModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The downloaded videos on disk: each has its folder in the cache, named by its id, holding the
 * video file and its record (H5DownLoadManager.INFO_FILE).
 */
public class VideoUtils
{
    /**
     * Opens the video file in a player.
     */
    public static void launchPlayIntent(Activity activity, String path)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
        activity.startActivity(intent);
    }

    /**
     * Stops the video's download, if running, and deletes its folder.
     */
    public static void deleteVideoCacheDir(String localUrl)
    {
        // The folder is the parent of the video file, and its name is the key given to the
        // download manager, so localUrl must be a path inside that folder.
        File dir = new File(localUrl).getParentFile();
        H5DownLoadManager.getInstance().stopTask(dir.getName());
        deleteDir(dir);
    }

    /**
     * Adds the finished videos to list.
     */
    public static void getVideoFile(List<VideoDownLoadModel> list, File cacheDir)
    {
        readVideos(list, cacheDir, true);
    }

    /**
     * Adds the videos not yet finished to list.
     */
    public static void getCachingVideoFile(List<VideoDownLoadModel> list, File cacheDir)
    {
        readVideos(list, cacheDir, false);
    }

    private static void readVideos(List<VideoDownLoadModel> list, File cacheDir, boolean finished)
    {
        // listFiles gives null when cacheDir is missing or is not a directory, and the list is
        // then left unchanged.
        File[] dirs = cacheDir.listFiles();
        if (dirs == null)
        {
            return;
        }
        // listFiles promises no order, so sorting by path keeps the listing the same from one call
        // to the next.
        Arrays.sort(dirs);
        for (File dir : dirs)
        {
            File info = new File(dir, H5DownLoadManager.INFO_FILE);
            // Entries without a record file, such as stray files, are skipped.
            if (!info.isFile())
            {
                continue;
            }
            VideoDownLoadModel model;
            // A record that cannot be read or parsed is skipped and does not stop the whole
            // listing; try-with-resources closes the stream either way.
            try (InputStream in = new FileInputStream(info))
            {
                model = JSON.parseObject(in, VideoDownLoadModel.class);
            } catch (Exception e)
            {
                continue;
            }
            // Only a progress of exactly 100 counts as finished; e.g. with finished false, a
            // record at 99 is kept and one at 100 is left out.
            if ((model.getProgress() == 100) == finished)
            {
                // Size and date come from the video file, not from the record; a missing file
                // gives length 0 and a last-modified time of 0, the epoch.
                File video = new File(model.getVideo_local_url());
                model.setFile_size(video.length());
                model.setLast_modified_date(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(video.lastModified())));
                list.add(model);
            }
        }
    }

    private static void deleteDir(File file)
    {
        // Children go first because File.delete fails on a directory that is not empty; listFiles
        // gives null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                deleteDir(child);
            }
        }
        file.delete();
    }
}
