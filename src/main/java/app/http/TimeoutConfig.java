package app.http;

/** Connect and read timeouts for a network type (1 = wifi). */
public class TimeoutConfig {
    public final int connectTimeoutSec;
    public final int readTimeoutSec;

    public TimeoutConfig(int networkType) {
        connectTimeoutSec = networkType == 1 ? 10 : 15;
        readTimeoutSec = networkType == 1 ? 15 : 20;
    }
}
