package app.http;

import android.net.ConnectivityManager;

/** Connect and read timeouts for a network type (1 = wifi). */
public class TimeoutConfig {
    public final int connectTimeoutSec;
    public final int readTimeoutSec;

    public TimeoutConfig(int networkType) {
        // Seconds, not ms; any non-wifi type, including -1, gets 15 and 20.
        connectTimeoutSec = networkType == ConnectivityManager.TYPE_WIFI ? 10 : 15;
        readTimeoutSec = networkType == ConnectivityManager.TYPE_WIFI ? 15 : 20;
    }
}
