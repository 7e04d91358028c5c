package app.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** One request of HttpAccessClient: its target, body and headers, how it is tried, and its attempts' reports. */
public class HttpRequest {
    public final String host;
    public final String domain;
    /**
     * At least one port is needed: IpAccessList uses ports[0] for the domain's own address.
     */
    public final int[] ports;
    public final Map<String, String> headers = new HashMap<>();
    /**
     * A new random key for each request object.
     */
    public final String sessionKey = UUID.randomUUID().toString();
    /** Every reported attempt of this request, in order. */
    public final List<ReportInfo> reports = new ArrayList<>();
    public String url;
    public String path;
    public byte[] body;
    public boolean secure;
    public int maxRetry = 2;
    /** Milliseconds from doRequest after which only the domain itself is tried. */
    public long maxWait = 30000;
    public long startTime;
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
    public boolean readToBuffer = true;
    /** A 200 body must be shorter than this (code -1 otherwise). */
    public int bufferSize = 64 * 1024;
    public boolean autoRedirect = true;
    public boolean reportEnabled = true;

    public HttpRequest(String host, int[] ports) {
        this.host = host;
        // domain always equals the host given here.
        this.domain = host;
        this.ports = ports;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void report(ReportInfo info) {
        // The list is not synchronized; reports are kept in call order.
        reports.add(info);
    }
}
