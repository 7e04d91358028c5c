/*
 * A flat record whose public fields ReportSender turns into JSON by reflection, one key per field,
 * named as the field. Renaming, adding or removing a public field here therefore changes the keys
 * the report server receives. Numeric fields are always sent. String fields left null are left
 * out, because JSONObject.put drops a key whose value is null.
 */
package app.http;

/** One report as sent to the report server: the device and network, and one attempt. */
public class ReportData {
    public String deviceId;
    public String model;
    public String osVersion;
    public String sdkVersion;
    public String channel;
    public String wifiSsid;
    public String apnName;
    public String networkOperator;
    public String host;
    public String accessIp;
    public String errorMessage;
    public String exceptionName;
    public String requestKey;
    public String url;
    public String redirectUrl;
    public String resolvedIp;
    public String contentType;
    public String sampleRate;
    public String accessSource;
    public String lastAccessIp;
    public int networkType;
    public int networkAvailable;
    public int errorCode;
    public int jumpCount;
    public int connectTime;
    public int resultFlag;
    public int readTime;
    public int totalTime;
    public int elapsed;
    public int failed;
    public int retryCount;
    public int isDirect;
    public int unfinished;
    public int configEnabled;
    public int secure;
    public int fallback;
    public int maxRetry;
    public long sendLength;
    public long receiveLength;
}
