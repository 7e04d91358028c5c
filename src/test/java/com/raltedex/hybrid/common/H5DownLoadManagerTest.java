/*
 * Runs downloads through the H5DownLoadManager singleton against a local HTTP server and logs each
 * report as "id status progress". setUp adds /whole.mp4 to the shared video server from
 * MyCachVideoActivityTest; that path always answers 200 with the full video and records the Range
 * header it got. The tests cover a path the server lacks, a resume the server ignores, and a
 * delete while a download runs. Because the manager is a singleton, the observer is registered in
 * setUp and removed in tearDown so reports from one test do not reach another.
 */
package com.raltedex.hybrid.common;

import static com.raltedex.hybrid.activity.MyCachVideoActivityTest.HALF;
import static com.raltedex.hybrid.activity.MyCachVideoActivityTest.VIDEO;
import static com.raltedex.hybrid.activity.MyCachVideoActivityTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.raltedex.hybrid.activity.MyCachVideoActivityTest;
import com.raltedex.hybrid.model.down.VideoDownLoadModel;
import com.raltedex.hybrid.utils.VideoUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/** The download's failures, a server that ignores Range, and a delete while it runs. */
@RunWith(RobolectricTestRunner.class)
public class H5DownLoadManagerTest
{
    /**
     * Passed to the video server; the delete test opens it mid-download, and tearDown opens it
     * too, so no request stays waiting when the server stops.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * The server's threads add to it while the test reads it, hence a copy-on-write list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private final List<String> reports = new ArrayList<>();
    private final H5DownLoadManager.VideoDownLoadInterface observer = list -> {
        VideoDownLoadModel m = list.get(0).getModel();
        // Only the first item of the reported list is logged.
        reports.add(m.getVideo_id() + " " + m.getStatus() + " " + m.getProgress());
    };
    private final H5DownLoadManager manager = H5DownLoadManager.getInstance();
    private HttpServer server;

    @Before
    public void setUp() throws Exception
    {
        server = MyCachVideoActivityTest.videoServer(gate, ranges);
        server.createContext("/whole.mp4", exchange -> {
            // String.valueOf turns a missing header into "null", so a request without Range still
            // leaves a trace.
            ranges.add(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
            // Status 200 with the full length, whatever range was asked for.
            exchange.sendResponseHeaders(200, VIDEO.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(VIDEO);
            }
        });
        manager.registerObserver(observer);
    }

    @After
    public void tearDown()
    {
        manager.unregisterObserver(observer);
        gate.countDown();
        server.stop(0);
    }

    private VideoDownLoadModel video(String id, String path)
    {
        VideoDownLoadModel model = new VideoDownLoadModel();
        model.setVideo_id(id);
        model.setVideo_url("http://127.0.0.1:" + server.getAddress().getPort() + path);
        return model;
    }

    @Test
    public void missingVideoIsReportedPausedAndCanBeStartedAgain() throws Exception
    {
        manager.startDownload(video("gone", "/none.mp4"));
        // A path the server does not serve is reported with status 3 and progress 0; starting the
        // same id again must report a second time.
        await(() -> reports.contains("gone 3 0"));
        manager.startDownload(video("gone", "/none.mp4"));
        await(() -> reports.size() == 2);
        assertEquals("[gone 3 0, gone 3 0]", reports.toString());
    }

    @Test
    public void wholeFileAnswerToRangeIsWrittenAfresh() throws Exception
    {
        // A 1000-byte part already on disk makes the manager ask for bytes=1000-.
        File file = new File(manager.getCacheDir(), "w1/whole.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[1000]);
        manager.startDownload(video("w1", "/whole.mp4"));
        await(() -> reports.contains("w1 2 100"));
        assertEquals("[bytes=1000-]", ranges.toString());
        // The 200 answer replaces the part instead of being appended to it, so the file equals the
        // video; the report "w1 2 100" marks it complete.
        assertArrayEquals(VIDEO, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void deleteStopsTheDownloadAndLeavesNothing() throws Exception
    {
        File file = new File(manager.getCacheDir(), "d1/v.mp4");
        manager.startDownload(video("d1", "/v.mp4"));
        // Waits until HALF bytes are on disk, so the delete hits a download still in progress.
        await(() -> file.length() == HALF);
        VideoUtils.deleteVideoCacheDir(file.getPath());
        int reported = reports.size();
        // Releasing the gate lets the server send the rest after the delete.
        gate.countDown();
        Thread.sleep(200);
        // The sleep and the always-true await give the download time to react; afterwards neither
        // the folder nor a new report may appear.
        await(() -> true);
        assertFalse(file.getParentFile().exists());
        assertEquals(reported, reports.size());
    }
}
