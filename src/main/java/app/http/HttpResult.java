package app.http;

import org.apache.http.HttpResponse;

/** The outcome of doRequest: code 0 with data, an HTTP status, or a negative error code. */
public class HttpResult {
    public int code;
    public byte[] data;
    public HttpResponse response;
    /**
     * Timing fields stay 0 unless the request sets them.
     */
    public int connectTime;
    public int readTime;
    public int totalElapsed;
}
