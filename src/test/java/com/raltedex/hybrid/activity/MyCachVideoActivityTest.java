/*
 * Runs the video download path against a local HttpServer that serves one fixed 64 KB body. setUp
 * asks an AppJsHandler on a plain Activity to download it and waits until exactly the first half
 * is on disk. The server holds the rest behind the gate latch, so each test decides when the
 * download may finish by counting gate down. tearDown always counts it down, so any handler still
 * waiting is released before the server stops. Tests open MyCachVideoActivity through the bridge
 * and check the caching and cached lists, playback, deletion, pause and resume with a Range
 * request, and a recycled adapter row.
 */
package com.raltedex.hybrid.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.adapter.CachingVideoAdapter;
import com.raltedex.hybrid.common.H5DownLoadManager;
import com.raltedex.hybrid.jshandler.AppJsHandler;
import com.raltedex.hybrid.model.down.VideoDownLoadModel;
import com.raltedex.hybrid.utils.VideoUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** Videos handed to the bridge, downloaded from a local server, on the caching and cached tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyCachVideoActivityTest
{
    /**
     * 65536 bytes, so HALF is 32768.
     */
    public static final byte[] VIDEO = new byte[64 * 1024];
    public static final int HALF = VIDEO.length / 2;

    static
    {
        // Seed 1 gives the same bytes every run, so the file on disk can be compared with VIDEO
        // byte for byte.
        new Random(1).nextBytes(VIDEO);
    }

    /** The whole file: its first half, the rest once the gate opens; a Range request: at once. */
    public static HttpServer videoServer(CountDownLatch gate, List<String> ranges) throws Exception
    {
        // Port 0 lets the system choose a free port, which the download URL reads back from
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // String.valueOf turns a missing header into "null", so a full request shows as null
            // in ranges.
            ranges.add(String.valueOf(range));
            // Keeps only the digits of the header, so "bytes=32768-" gives 32768. This reads one
            // open-ended start offset only.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // The declared length is the bytes left from the offset: 65536 for a full request with
            // status 200, and 32768 for a Range from HALF with status 206.
            exchange.sendResponseHeaders(range == null ? 200 : 206, VIDEO.length - from);
            try (OutputStream out = exchange.getResponseBody())
            {
                if (range == null)
                {
                    // A full request sends the first half and flushes it so the client can write
                    // it to disk. It then blocks on the gate and continues from HALF once the gate
                    // opens.
                    out.write(VIDEO, 0, HALF);
                    out.flush();
                    gate.await();
                    from = HALF;
                }
                out.write(VIDEO, from, VIDEO.length - from);
            } catch (Exception ignored)
            {
            }
        });
        server.start();
        return server;
    }

    /**
     * Polls up to 500 rounds of a 10 ms sleep, running due main-looper tasks each round, and fails
     * if done still doesn't hold.
     */
    public static void await(BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * The server thread appends while the test thread reads, so a copy-on-write list is used.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private AppJsHandler bridge;
    private Activity page;
    private File video;

    @Before
    public void setUp() throws Exception
    {
        server = videoServer(gate, ranges);
        page = Robolectric.buildActivity(Activity.class).setup().get();
        bridge = new AppJsHandler(page, null);
        // The download is expected under the manager's cache directory in a folder named after
        // video_id.
        video = new File(H5DownLoadManager.getInstance().getCacheDir(), "v1/v.mp4");
        bridge.down_video("{\"video_id\":\"v1\",\"video_title\":\"第一课\",\"video_url\":\"http://127.0.0.1:"
                + server.getAddress().getPort() + "/v.mp4\",\"type\":1}");
        // Tests start from this state: half the file written and the server waiting on the gate.
        await(() -> video.length() == HALF);
    }

    @After
    public void tearDown()
    {
        gate.countDown();
        server.stop(0);
    }

    private MyCachVideoActivity open()
    {
        // Each call builds a new MyCachVideoActivity from the intent open_my_video started, so it
        // reads the download state as of that moment.
        bridge.open_my_video();
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(MyCachVideoActivity.class, intent).setup().get();
    }

    private static String text(ListView list, int id)
    {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static ListView caching(MyCachVideoActivity activity)
    {
        // Switching to the second tab and running the looper lets the caching list fill before it
        // is returned.
        activity.findViewById(R.id.tab_text_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) activity.findViewById(R.id.list_caching_video);
    }

    @Test
    public void downloadMovesFromCachingToCached() throws Exception
    {
        MyCachVideoActivity activity = open();
        assertEquals("我的视频", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // While the download is unfinished, the cached list is empty and the video appears only on
        // the caching tab.
        assertEquals(0, ((ListView) activity.findViewById(R.id.list_cached_video)).getCount());
        ListView list = caching(activity);
        assertEquals(1, list.getCount());
        assertEquals("第一课", text(list, R.id.tv_video_name));

        gate.countDown();
        // Once the rest of the body arrives, the video leaves the caching list.
        await(() -> list.getCount() == 0);
        ListView cached = (ListView) open().findViewById(R.id.list_cached_video);
        assertEquals(1, cached.getCount());
        // The size label is the 65536-byte file shown as 64.00KB, followed by the type label.
        assertEquals("容量:64.00KB 音频", text(cached, R.id.tv_video_size) + " " + text(cached, R.id.tv_video_type));
    }

    @Test
    public void cachedVideoPlaysAndIsDeleted() throws Exception
    {
        gate.countDown();
        List<VideoDownLoadModel> done = new ArrayList<>();
        // Polls until VideoUtils.getVideoFile finds the finished video under the cache directory,
        // the grandparent of the file.
        await(() -> { VideoUtils.getVideoFile(done, video.getParentFile().getParentFile()); return !done.isEmpty(); });
        MyCachVideoActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.list_cached_video);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // Clicking a cached row starts ACTION_VIEW on the file's URI.
        assertEquals(Uri.fromFile(video), play.getData());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Confirming the long-click dialog removes the video's whole folder and its row.
        assertFalse(video.getParentFile().exists());
        assertEquals(0, list.getCount());
    }

    @Test
    public void downloadPausesAndResumes() throws Exception
    {
        ListView list = caching(open());
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first click pauses the download, and the row's status icon switches to the continue
        // drawable.
        assertEquals(R.drawable.ic_load_continue, shadowOf(((ImageView) list.getChildAt(0)
                .findViewById(R.id.iv_load_status)).getDrawable()).getCreatedFromResId());
        gate.countDown();
        // With the download paused, opening the gate writes nothing more, so the file stays at
        // HALF.
        Thread.sleep(100);
        assertEquals(HALF, video.length());

        list.performItemClick(list.getChildAt(0), 0, 0);
        await(() -> list.getCount() == 0);
        // The resumed download asks for the rest with one open-ended Range from HALF. The first
        // request shows as null because it had no header.
        assertEquals("[null, bytes=" + HALF + "-]", ranges.toString());
        assertArrayEquals(VIDEO, Files.readAllBytes(video.toPath()));
    }

    @Test
    public void aRecycledCachingRowShowsItsOwnTitleAndProgressThoughOnlyItsProgressChanged()
    {
        CachingVideoAdapter adapter = new CachingVideoAdapter(page);
        List<VideoDownLoadModel> models = new ArrayList<>();
        for (int progress : new int[]{80, 20})
        {
            VideoDownLoadModel model = new VideoDownLoadModel();
            model.setVideo_title("课" + progress);
            model.setProgress(progress);
            model.setRefreshProgress(progress == 20);
            models.add(model);
        }
        adapter.getDataHolder().setData(models);
        FrameLayout parent = new FrameLayout(page);
        // Row 0 is built first and passed back as the convert view for position 1, so the adapter
        // has to rebind the title as well as the progress.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals("课20", ((TextView) row.findViewById(R.id.tv_video_name)).getText().toString());
        assertEquals(20, ((ProgressBar) row.findViewById(R.id.pb_caching_video)).getProgress());
    }
}
