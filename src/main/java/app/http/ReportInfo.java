/*
 * A per-attempt record that HttpRequest.report appends, in order, to the request's reports list.
 * It keeps the tried HostAddress objects themselves, where ReportData holds addresses as strings.
 * Its toString prints only the key, URL, address, error and redirect fields.
 */
package app.http;

/** What one attempt of a request did, for the request's own report and the report server. */
public class ReportInfo {
    public String url;
    public String errorMessage;
    public String accessSource;
    public String host;
    public String redirectUrl;
    public String exceptionName;
    public String requestKey;
    public String contentType;
    public String resolvedIp;
    public int errorCode;
    public int maxRetry;
    public int connectTime;
    public int readTime;
    public int failed;
    public int retryCount;
    public int elapsed;
    public int totalTime;
    public long receiveLength;
    public long sendLength;
    public byte sampleRate;
    public boolean ipAccess;
    public boolean secure;
    public boolean fallback;
    public boolean redirected;
    public boolean isFinal;
    /**
     * On by default, like HttpRequest.reportEnabled.
     */
    public boolean reportEnabled = true;
    public HostAddress accessAddress;
    public HostAddress lastAccessAddress;

    @Override
    public String toString() {
        return "ReportInfo{requestKey=" + requestKey + ",url=" + url + ",accessAddress=" + accessAddress
                + ",errorCode=" + errorCode + ",errorMessage=" + errorMessage + ",redirectUrl=" + redirectUrl + "}";
    }
}
