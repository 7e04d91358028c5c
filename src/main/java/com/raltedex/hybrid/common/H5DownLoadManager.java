/*
 * A single Task per running video sits in mTasks under the video's id, and each one runs on its
 * own pooled thread. A task owns a copy of the model, and it writes the file, the model and the
 * info record only while holding its own monitor. stopTask takes that same monitor, so once it
 * returns the task writes nothing more. Each step first persists INFO_FILE and then posts a copy
 * of the model to the main thread. A task leaves the map with remove(id, this), so a newer task
 * for the same id is left in place.
 */
package com.raltedex.hybrid.common;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.model.down.VideoDownLoadCallbackModel;
import com.raltedex.hybrid.model.down.VideoDownLoadModel;
import com.raltedex.lib.utils.FHandlerManager;
import com.raltedex.lib.utils.context.FContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the videos the page hands over, each into its folder of the cache (named by its id,
 * with its record in INFO_FILE), on a background thread. A stopped download goes on from the bytes
 * it has. Each change of progress, the end and a failure are reported to the observers on the main
 * thread.
 */
public class H5DownLoadManager
{
    /**
     * The record sits beside the video file in the video's folder and holds the model as JSON.
     */
    public static final String INFO_FILE = "info.json";
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_PAUSED = 3;

    private static H5DownLoadManager sInstance;

    /**
     * A cached pool gives each task its own thread, and a stopped task holds that thread until its
     * current read returns.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Holding an entry means a task for that id is running; the entry goes on stop, failure or
     * completion.
     */
    private final ConcurrentHashMap<String, Task> mTasks = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lets observers register or unregister while report is looping over them on the
     * main thread.
     */
    private final List<VideoDownLoadInterface> mObservers = new CopyOnWriteArrayList<>();

    public static synchronized H5DownLoadManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new H5DownLoadManager();
        }
        return sInstance;
    }

    public File getCacheDir()
    {
        // Each video gets a folder named by its id under the app's private "video" directory.
        return new File(FContext.get().getFilesDir(), "video");
    }

    /**
     * Starts (or goes on with) the video's download; nothing if it is running.
     */
    public void startDownload(VideoDownLoadModel video)
    {
        // The task works on a copy, so the caller's model never sees the task's writes.
        VideoDownLoadModel model = copy(video);
        if (TextUtils.isEmpty(model.getVideo_local_url()))
        {
            // The path's last segment names the file, for example a path ending in /media/clip.mp4
            // gives clip.mp4, and an empty segment gives "video".
            String name = Uri.parse(model.getVideo_url()).getLastPathSegment();
            File dir = new File(getCacheDir(), model.getVideo_id());
            // A local path that is already set is kept, so a resumed download appends to the same
            // file.
            model.setVideo_local_url(new File(dir, TextUtils.isEmpty(name) ? "video" : name).getPath());
        }
        model.setStatus(STATUS_DOWNLOADING);
        Task task = new Task(model);
        // If a task for this id is already running, the new Task is dropped and never executed.
        if (mTasks.putIfAbsent(model.getVideo_id(), task) == null)
        {
            mExecutor.execute(task);
        }
    }

    public void stopTask(VideoDownLoadModel model)
    {
        stopTask(model.getVideo_id());
    }

    /**
     * Stops the video's download, if running, and keeps it as paused; its task writes nothing after
     * this and ends at its next read.
     */
    public void stopTask(String videoId)
    {
        // The entry is removed first, so a later startDownload can start a fresh task while this
        // one winds down.
        Task task = mTasks.remove(videoId);
        if (task == null)
        {
            return;
        }
        // This takes the monitor the task writes under, so the flag and the paused record land
        // between two chunks, never inside one.
        synchronized (task)
        {
            task.cancelled = true;
            task.model.setStatus(STATUS_PAUSED);
            writeInfo(task.model);
        }
    }

    public void registerObserver(VideoDownLoadInterface observer)
    {
        mObservers.add(observer);
    }

    public void unregisterObserver(VideoDownLoadInterface observer)
    {
        mObservers.remove(observer);
    }

    /**
     * This deep copy works only as far as VideoDownLoadModel round-trips through fastjson.
     */
    private static VideoDownLoadModel copy(VideoDownLoadModel model)
    {
        return JSON.parseObject(JSON.toJSONString(model), VideoDownLoadModel.class);
    }

    /**
     * Written aside and renamed, so that a reader of the cache never finds it half written.
     */
    private static void writeInfo(VideoDownLoadModel model)
    {
        File dir = new File(model.getVideo_local_url()).getParentFile();
        File temp = new File(dir, INFO_FILE + ".tmp");
        try (OutputStream out = new FileOutputStream(temp))
        {
            out.write(JSON.toJSONString(model).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        temp.renameTo(new File(dir, INFO_FILE));
    }

    /**
     * Sends the video as it stands now to the observers, unless its task was stopped meanwhile.
     */
    private void report(final Task task)
    {
        // The copy is taken under the task's monitor, so observers see one consistent state while
        // the task keeps running.
        final VideoDownLoadModel snapshot = copy(task.model);
        snapshot.setRefreshProgress(true);
        FHandlerManager.getMainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                // This check runs on the main thread, so a stop that comes after the post but
                // before delivery still holds the report back.
                if (task.cancelled)
                {
                    return;
                }
                for (VideoDownLoadInterface observer : mObservers)
                {
                    ArrayList<VideoDownLoadCallbackModel> list = new ArrayList<>();
                    list.add(new VideoDownLoadCallbackModel(snapshot));
                    observer.videoDownLoad(list);
                }
            }
        });
    }

    private class Task implements Runnable
    {
        final VideoDownLoadModel model;
        /**
         * The flag is volatile because report reads it on the main thread without the lock.
         */
        volatile boolean cancelled;

        Task(VideoDownLoadModel model)
        {
            this.model = model;
        }

        @Override
        public void run()
        {
            try
            {
                download();
            } catch (IOException e)
            {
                // On an I/O error the video is kept as paused unless a stop got there first, so a
                // later start resumes from the bytes on disk.
                synchronized (this)
                {
                    if (cancelled)
                    {
                        return;
                    }
                    // The two-argument remove takes out only this task, never a newer task for the
                    // same id.
                    mTasks.remove(model.getVideo_id(), this);
                    model.setStatus(STATUS_PAUSED);
                    writeInfo(model);
                    report(this);
                }
            }
        }

        private void download() throws IOException
        {
            File file = new File(model.getVideo_local_url());
            // If a stop came before the task ran, it returns before making the folder or writing
            // anything.
            synchronized (this)
            {
                if (cancelled)
                {
                    return;
                }
                file.getParentFile().mkdirs();
                writeInfo(model);
            }
            // Bytes already on disk decide the resume point, for example 3000000 kept sends Range
            // "bytes=3000000-".
            long done = file.length();
            HttpURLConnection conn = (HttpURLConnection) new URL(model.getVideo_url()).openConnection();
            if (done > 0)
            {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            // A 200 means the server ignored the range; done becomes 0, which also makes the
            // stream below overwrite the file instead of appending.
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK)
            {
                // the whole file: what was kept is written again
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL && !(code == 416 && done > 0))
            {
                throw new IOException("HTTP " + code + " from " + model.getVideo_url());
            }
            // On a 206 the length is what remains, for example 3000000 kept plus 7000000 gives a
            // total of 10000000. A 416 gives total = done, and an unknown length gives -1, which
            // keeps progress at 0.
            long length = code == 416 ? 0 : conn.getContentLength();
            long total = length < 0 ? -1 : done + length;
            // 416: nothing lies past the bytes kept, the file is whole
            if (code != 416)
            {
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0))
                {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; )
                    {
                        // Each chunk is written under the lock, so a stop either comes before the
                        // chunk and drops it, or comes after it is fully written.
                        synchronized (this)
                        {
                            if (cancelled)
                            {
                                return;
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            model.setFile_size(done);
                            model.setFile_total_size(total);
                            // Progress stays at 99 until the end check passes, for example 5000000
                            // of 10000000 gives 50. Writing and reporting only when the percent
                            // changes bounds the record writes to about a hundred.
                            int progress = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                            if (progress != model.getProgress())
                            {
                                model.setProgress(progress);
                                writeInfo(model);
                                report(this);
                            }
                        }
                    }
                }
            }
            synchronized (this)
            {
                if (cancelled)
                {
                    return;
                }
                // A stream that ends short of a known total throws, and run then stores the video
                // as paused.
                if (total >= 0 && done < total)
                {
                    throw new IOException("ended at " + done + " of " + total + " bytes");
                }
                mTasks.remove(model.getVideo_id(), this);
                // The total is set to the bytes actually held, which also covers unknown lengths
                // and the 416 case.
                model.setFile_total_size(done);
                model.setProgress(100);
                model.setStatus(STATUS_DONE);
                writeInfo(model);
                report(this);
            }
        }
    }

    public interface VideoDownLoadInterface
    {
        void videoDownLoad(ArrayList<VideoDownLoadCallbackModel> list);
    }
}
