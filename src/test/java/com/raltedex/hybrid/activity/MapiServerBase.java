package com.raltedex.hybrid.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mapi.MapiServer;

/** Screens run against the mapi replacement, started on the proxy port for each test. */
abstract class MapiServerBase
{
    MapiServer server;

    @Before
    public void startServer() throws Exception
    {
        // Uses the port from the http.proxyPort system property, so requests through the
        // configured proxy land here.
        server = new MapiServer(Integer.getInteger("http.proxyPort"));
        server.start();
    }

    @After
    public void stopServer()
    {
        server.stop();
    }

    /** Runs the main looper, its clock moving on, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException
    {
        // Each round sleeps 10 ms and moves the looper clock 50 ms, so delayed posts fire. There
        // are at most 500 rounds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
