/*
 * Sends HTTP POST requests through a list of candidate addresses, retrying, following redirects by
 * hand and reporting each attempt. doRequest stamps the start time and calls performRequest, which
 * loops over attempts: it picks an address from the retry number, builds the URL, runs it on one
 * shared pooled client from createHttpClient, and turns the status or exception into a result
 * code. Attempts that are not a pending redirect hop are reported when a device id is present: the
 * filled ReportInfo goes to request.report and to a ReportTask on a new thread. That task resolves
 * the host, may update the APN cache through updateApnUseTime, samples by error code and sends a
 * ReportData. The static client is shared by every instance, and configProvider is written by
 * performRequest and read by ReportTask.
 */
package app.http;

import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.MalformedChunkCodingException;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.SchemeRegistryFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpAccessClientImpl implements HttpAccessClient {
    /**
     * One client shared by all instances, built on first use; the timeouts it gets on that first
     * build stay for the life of the process.
     */
    private static DefaultHttpClient            httpClient;
    /**
     * Refreshed by each performRequest that passes the network check; ReportTask reads it for
     * sampling and sends every report while it is null.
     */
    private              ConfigProvider         configProvider;

    /**
     * Synchronized so that two threads making the first call still build one client. Later calls
     * ignore their arguments: if the first call passed a read timeout of 10000 and a later one
     * passes 3000, the later request still gets 10000.
     */
    private static synchronized DefaultHttpClient createHttpClient(int connectTimeout, int readTimeout) {
        if (httpClient == null) {
            Logger.d("HttpAccessClientImpl", "try createHttpClient... connectTimeout:" + connectTimeout + ",readTimeout:" + readTimeout);
            BasicHttpParams params = new BasicHttpParams();
            // The pool holds at most 100 connections, 30 per route, and a request waits up to 2000
            // ms for a free one.
            ConnManagerParams.setMaxTotalConnections(params, 100);
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(30));
            ConnManagerParams.setTimeout(params, 2000L);
            HttpProtocolParams.setUseExpectContinue(params, false);
            // Redirects are off so that 3xx replies reach performRequest, which follows them
            // itself and reports each hop.
            HttpClientParams.setRedirecting(params, false);
            HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
            HttpConnectionParams.setSoTimeout(params, readTimeout);
            HttpConnectionParams.setSocketBufferSize(params, 8192);
            // A pooled manager, which takes the ConnManagerParams above: the default one holds a single
            // connection.
            httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, SchemeRegistryFactory.createDefault()), params);
            try {
                // A failure to set the keep-alive strategy is swallowed, so the client is still
                // stored and returned.
                httpClient.setKeepAliveStrategy(new KeepAliveStrategy());
            } catch (Throwable ignored) {
            }
            // Zero library retries: every retry is an attempt of the performRequest loop, possibly
            // on another address.
            httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
            NetworkUtils.configureClient(httpClient);
        }
        return httpClient;
    }

    /**
     * Stores the host and IP used under the current APN name in the APN cache and marks the
     * storage changed. It does nothing for a null report or an APN name that is empty or
     * "unknown". ReportTask calls it only after a success.
     */
    public static void updateApnUseTime(ReportInfo reportInfo) {
        if (reportInfo == null) {
            return;
        }
        AccessSchedulerStorageManager storageManager = AccessSchedulerStorageManager.getInstance();
        String host = reportInfo.host;
        HostAddress accessAddress = reportInfo.accessAddress;
        String apnName = NetworkUtils.getApnName();
        if ((TextUtils.isEmpty(apnName)) || (apnName.equals("unknown"))) {
            Logger.w("AccessSchedulerStorageManager", "updateApnUserTime... failed with apnName:" + apnName);
            return;
        }
        storageManager.apnCache.update(apnName, host, accessAddress.getIp());
        storageManager.markChanged(true);
        Logger.i("AccessSchedulerStorageManager", "updateApnUseTime... apnName:" + apnName);
    }

    private static HttpRequest buildRequest(String url, byte[] body) throws UrlFormatException {
        try {
            URL parsedUrl = new URL(UrlUtils.normalize(url));
            int[] ports = new int[1];
            ports[0] = parsedUrl.getPort();
            HttpRequest request = new HttpRequest(parsedUrl.getHost(), ports);
            if ((!TextUtils.isEmpty(url)) && (url.toLowerCase().startsWith("https://"))) {
                request.secure = true;
            }
            request.path = parsedUrl.getFile();
            request.body = body;
            request.url = url;
            return request;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL surfaces to the caller as UrlFormatException rather than the checked
            // library exception.
            throw new UrlFormatException("url format error:" + url);
        }
    }

    /**
     * Runs up to maxRetry + 1 attempts. It returns at once on a 200 that yields code 0, or on
     * codes -7, -8 or -17. Otherwise it returns the result of the last attempt. Returns inside the
     * try still pass through the finally block, so those attempts are counted and reported as
     * well.
     */
    private HttpResult performRequest(HttpRequest request) {
        HttpResult result = new HttpResult();
        // Without a network nothing is tried: the code is -4, one report is sent from a new
        // thread, and configProvider is not refreshed.
        if (!NetworkUtils.isNetworkAvailable()) {
            result.code = -4;
            ReportInfo info = new ReportInfo();
            info.url = request.url;
            info.errorMessage = "Network unable before do request";
            info.errorCode = -4;
            new Thread(new ReportTask(info)).start();
            return result;
        }
        this.configProvider = ConfigManager.getConfigProvider();
        IpAccessList accessList = new IpAccessList(request);
        TimeoutConfig timeoutConfig = new TimeoutConfig(NetworkUtils.getNetworkType());
        List<HostAddress> addresses = accessList.getAddresses();
        HostAddress lastAccessAddress = accessList.getLastAccessIp();
        Logger.d("HttpAccessClientImpl", "accessList:" + addresses + ",lastAccessIP:" + lastAccessAddress);
        // Indices below lastIndex count as IP access and get the Host headers; the last entry is
        // reached without them and is also the one used once maxWait has passed.
        int lastIndex = addresses.size() - 1;
        int count = addresses.size();
        String accessSource = accessList.getAccessSource();
        String jumpUrl = "";
        String contentType = "";
        boolean isJump = false;
        boolean timedOut = false;
        int jumpCount = 0;
        int retry = 0;
        // Redirect hops do not advance retry (see the finally block), so one attempt number can
        // cover several requests. A maxWait timeout ends the loop after the current attempt.
        while (retry <= request.maxRetry && !timedOut) {
            long attemptStart = SystemClock.elapsedRealtime();
            result = new HttpResult();
            ReportInfo info = new ReportInfo();
            info.accessSource = accessSource;
            info.lastAccessAddress = lastAccessAddress;
            // True on the last allowed attempt; a 200 also sets it, and a failure is marked only
            // when it is true.
            boolean isFinal = retry == request.maxRetry;
            try {
                // Addresses are used round robin: with 2 addresses and maxRetry 3 the indices are
                // 0, 1, 0, 1.
                int index = retry % count;
                if (index < lastIndex) {
                    info.ipAccess = true;
                    // These go through request.addHeader, and the per-attempt header map below is
                    // copied from request.headers.
                    request.addHeader("Host", request.host);
                    request.addHeader("x-tx-host", request.host);
                }
                HostAddress address = addresses.get(index);
                info.accessAddress = address;
                info.host = request.domain;
                info.secure = request.secure;
                info.maxRetry = request.maxRetry;
                // maxWait is measured from the startTime set by doRequest. info.accessAddress
                // keeps the indexed entry even though the request goes to the last one.
                if (SystemClock.elapsedRealtime() - request.startTime > request.maxWait) {
                    // out of time: use the last entry and stop after this attempt
                    address = addresses.get(addresses.size() - 1);
                    timedOut = true;
                    info.fallback = true;
                }
                String url;
                // A Location from the previous attempt is used verbatim once and then cleared; on
                // that path info.url is not updated.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    info.redirectUrl = jumpUrl;
                    url = jumpUrl;
                    jumpUrl = null;
                } else {
                    StringBuilder builder = new StringBuilder(request.secure ? "https://" : "http://");
                    builder.append(address.ip);
                    if (address.port != -1) {
                        builder.append(":");
                        builder.append(address.port);
                    }
                    url = builder.toString();
                    String path = request.path;
                    if (!TextUtils.isEmpty(path)) {
                        if (path.startsWith("/")) {
                            url = url + path;
                        } else {
                            url = url + "/" + path;
                        }
                    }
                    info.url = url;
                }
                Logger.d("HttpAccessClientImpl", "retry:" + retry + ",url:" + url + ",isJump:" + isJump + ",accessIP:" + address);
                HttpPost httpPost = new HttpPost(url);
                // A fresh copy each attempt, so removing the Host entries for a redirect does not
                // touch request.headers.
                Map<String, String> headers = new HashMap<>();
                headers.putAll(request.headers);
                if (headers.size() > 0 && !isJump) {
                    for (String name : headers.keySet()) {
                        httpPost.setHeader(name, headers.get(name));
                    }
                    if (NetworkUtils.debugMode) {
                        httpPost.setHeader("X-Online-Host", request.host);
                    }
                    // Added to the request after this attempt's headers were copied, so it is sent
                    // only from the next attempt on.
                    request.addHeader("Halley-sdk", "sdk:" + DeviceInfo.getSdkVersion() + "key:" + request.sessionKey + "-" + retry);
                }
                // A redirect hop reuses the copied headers but the Host ones, which an attempt by IP
                // added for the original host; X-Online-Host is taken from the redirect URL.
                if (isJump) {
                    headers.remove("Host");
                    headers.remove("x-tx-host");
                    for (String name : headers.keySet()) {
                        httpPost.setHeader(name, headers.get(name));
                    }
                    if (NetworkUtils.debugMode) {
                        httpPost.setHeader("X-Online-Host", UrlUtils.getHost(url));
                    }
                }
                byte[] body = request.body;
                if (body != null && body.length > 0) {
                    httpPost.setEntity(new ByteArrayEntity(body));
                }
                Logger.d("HttpAccessClientImpl", "try createHttpClient... connectTimeout:" + request.connectTimeout + ",readTimeout:" + request.readTimeout);
                // TimeoutConfig gives seconds; they become milliseconds here. The log line above
                // prints the values from before this update. The client uses them only if this is
                // its first build.
                request.setConnectTimeout(timeoutConfig.connectTimeoutSec * 1000);
                request.setReadTimeout(timeoutConfig.readTimeoutSec * 1000);
                DefaultHttpClient client = createHttpClient(request.connectTimeout, request.readTimeout);
                long connectStart = SystemClock.elapsedRealtime();
                // With no library retries and redirects off, exactly one request is made, and a
                // 3xx reply comes back here as a status.
                HttpResponse response = client.execute(httpPost);
                result.connectTime = (int) (SystemClock.elapsedRealtime() - connectStart);
                Logger.d("HttpAccessClientImpl", "connectTime:" + result.connectTime);
                int statusCode = response.getStatusLine().getStatusCode();
                result.response = response;
                if (response != null && response.getFirstHeader("Content-Type") != null) {
                    contentType = response.getFirstHeader("Content-Type").getValue();
                }
                info.connectTime = result.connectTime;
                // A reply that is not read gives its pooled connection back.
                if (statusCode != 200 && response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
                // Without readToBuffer the open stream stays in result.response for the caller to
                // read, and the code is 0.
                if (statusCode == 200) {
                    InputStream content = response.getEntity().getContent();
                    isFinal = true;
                    if (!request.readToBuffer) {
                        Logger.i("HttpAccessClientImpl", "not read to buffer, get inputstream...");
                        result.code = 0;
                    } else {
                        // The loop reads until end of stream or a full buffer. A body of exactly
                        // bufferSize therefore counts as too long: with bufferSize 1024, 1024
                        // bytes gives -1, while 500 bytes gives a 500-byte result.data.
                        int bufferSize = request.bufferSize;
                        byte[] buffer;
                        try {
                            buffer = new byte[bufferSize];
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            try {
                                content.close();
                            } catch (Exception closeError) {
                                closeError.printStackTrace();
                            }
                            // This return still runs the finally block, so the out-of-memory
                            // attempt is reported with code -8.
                            result.code = -8;
                            info.errorMessage = "OutOfMemory buffSize:" + bufferSize;
                            info.receiveLength = bufferSize;
                            return result;
                        }
                        long readStart = SystemClock.elapsedRealtime();
                        int readLen = 0;
                        int read;
                        for (; readLen < bufferSize; readLen += read) {
                            read = content.read(buffer, readLen, bufferSize - readLen);
                            if (read == -1) {
                                break;
                            }
                        }
                        result.readTime = (int) (SystemClock.elapsedRealtime() - readStart);
                        info.readTime = result.readTime;
                        // A Content-Length header wins over the bytes actually read. A non-numeric
                        // value throws NumberFormatException, which the outer catch maps as an
                        // IllegalArgumentException to -16.
                        if (response != null && response.getFirstHeader("Content-Length") != null) {
                            String value = response.getFirstHeader("Content-Length").getValue();
                            if (!TextUtils.isEmpty(value)) {
                                info.receiveLength = Long.valueOf(value);
                            }
                        } else {
                            info.receiveLength = readLen;
                        }
                        Logger.d("HttpAccessClientImpl", "readTime:" + result.readTime + ", readLen:" + readLen + ", buffSize:" + bufferSize);
                        // A too-long body gives -1, which is not 0, so the loop goes on to the
                        // next attempt.
                        if (readLen >= bufferSize) {
                            info.errorMessage = "Response data too long,size:" + readLen;
                            result.code = -1;
                        } else {
                            try {
                                result.data = new byte[readLen];
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                try {
                                    content.close();
                                } catch (Exception closeError) {
                                    closeError.printStackTrace();
                                }
                                result.code = -8;
                                info.errorMessage = "OutOfMemory buffSize:" + bufferSize;
                                return result;
                            }
                            System.arraycopy(buffer, 0, result.data, 0, readLen);
                            result.code = 0;
                        }
                        try {
                            content.close();
                        } catch (Exception closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    // Success returns here; the finally block reports it with failed left at 0.
                    if (result.code == 0) {
                        info.failed = 0;
                        return result;
                    }
                } else if (statusCode == 301 || statusCode == 302 || statusCode == 303 || statusCode == 307) {
                    // redirect: follow the location on the next attempt
                    result.code = -21;
                    Header locationHeader = response.getFirstHeader("location");
                    if (locationHeader == null) {
                        Logger.w("HttpAccessClientImpl", "no locationHeader");
                    } else {
                        jumpUrl = locationHeader.getValue();
                        Logger.i("HttpAccessClientImpl", "jumpUrl:" + jumpUrl);
                    }
                    info.redirected = true;
                    // A Location with autoRedirect off returns -7, and the finally block counts it
                    // as a hop and reports it. With autoRedirect on, the code stays -21, so the
                    // next pass follows jumpUrl and this hop goes unreported. Without a Location
                    // the code is -6, jumpUrl is null, and retry advances.
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        if (!request.autoRedirect) {
                            Logger.i("HttpAccessClientImpl", "no auto redirection, return jump url");
                            result.code = -7;
                            return result;
                        }
                        // Nothing sets isJump back to false, so every later attempt takes the
                        // redirect header path.
                        isJump = true;
                    } else {
                        jumpUrl = null;
                        result.code = -6;
                        isJump = true;
                    }
                } else {
                    // Any other status becomes the code itself, for example 404, and the next
                    // attempt follows.
                    result.code = statusCode;
                }
            } catch (Exception e) {
                Logger.d("HttpAccessClientImpl", "exception...", e);
                info.exceptionName = e.getClass().getSimpleName();
                info.errorMessage = UrlUtils.getExceptionMessage(e);
                int code;
                // Order decides the code: a dead network or a failed probe is checked before the
                // exception type, and each exception takes the first branch whose type it matches.
                if (!NetworkUtils.isNetworkAvailable()) {
                    code = -4;
                } else if (!NetworkProbe.canConnect("connectivity-check.example")) {
                    // -17 ends the whole request: the finally block returns at once after
                    // reporting.
                    code = -17;
                } else if (e instanceof ConnectTimeoutException) {
                    code = -10;
                } else if (e instanceof SocketTimeoutException) {
                    code = -11;
                } else if (e instanceof SocketException) {
                    code = -12;
                } else if (e instanceof NoHttpResponseException) {
                    code = -13;
                } else if (e instanceof UnknownHostException) {
                    code = -14;
                } else if (e instanceof HttpHostConnectException) {
                    code = -15;
                } else if (e instanceof IllegalArgumentException) {
                    code = -16;
                } else if (e instanceof MalformedChunkCodingException) {
                    code = -9;
                } else if (e instanceof IllegalStateException) {
                    code = -22;
                } else if (e instanceof SSLPeerUnverifiedException) {
                    code = -23;
                } else {
                    code = -3;
                }
                result.code = code;
                // The "Permission" check runs last, so it overrides any code chosen above.
                if (info.errorMessage.contains("Permission")) {
                    result.code = -18;
                }
            } finally {
                // Runs on every path, including the returns inside the try, so counting and
                // reporting happen once per attempt or hop.
                info.requestKey = request.sessionKey + "-" + retry;
                info.retryCount = retry;
                // A pending redirect keeps retry unchanged and counts hops. On the seventh hop in
                // a row, jumpCount reaches 7 and exceeds 6, so retry advances and the code becomes
                // -5. jumpUrl is still set, so the next attempt follows it all the same.
                if (TextUtils.isEmpty(jumpUrl)) {
                    retry++;
                    jumpCount = 0;
                } else {
                    jumpCount++;
                    if (jumpCount > 6) {
                        retry++;
                        result.code = -5;
                        jumpCount = 0;
                    }
                }
                // Reports need a device id. Pending hops (-21) are skipped, but -5 replaces -21
                // and is reported.
                if ((!TextUtils.isEmpty(DeviceInfo.getDeviceId())) && (result.code != -21)) {
                    result.totalElapsed = ((int) (SystemClock.elapsedRealtime() - request.startTime));
                    info.errorCode = result.code;
                    info.contentType = contentType;
                    info.elapsed = result.totalElapsed;
                    info.totalTime = ((int) (SystemClock.elapsedRealtime() - attemptStart));
                    info.redirectUrl = jumpUrl;
                    info.sendLength = request.body != null ? request.body.length : 0L;
                    info.isFinal = isFinal;
                    // failed = 1 marks only a final attempt that ended with a nonzero code.
                    if ((isFinal) && (info.errorCode != 0)) {
                        info.failed = 1;
                    }
                    info.reportEnabled = request.reportEnabled;
                    try {
                        request.report(info);
                        new Thread(new ReportTask(info)).start();
                        Logger.d("statInfo", info.toString());
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
                if (result.code == -17) {
                    return result;
                }
            }
        }
        // The loop ran out of attempts or hit the maxWait timeout; this is the last attempt's
        // result.
        return result;
    }

    @Override
    public final HttpRequest createRequest(String url, byte[] body) throws UrlFormatException {
        return buildRequest(url, body);
    }

    @Override
    public final HttpResult doRequest(HttpRequest request) {
        Logger.i("HttpAccessClientImpl", "doRequest...");
        request.startTime = SystemClock.elapsedRealtime();
        HttpResult result;
        try {
            result = performRequest(request);
        }
        catch (Exception e) {
            result = new HttpResult();
            result.code = -19;
        }
        return result;
    }

    /**
     * An inner class, so run reads the enclosing instance's configProvider as it stands when the
     * thread runs.
     */
    final class ReportTask
            implements Runnable {
        private ReportInfo info;

        ReportTask(ReportInfo info) {
            this.info = info;
        }

        @Override
        public final void run() {
            try {
                // For an attempt that is not IP access, the host is resolved by DNS on this
                // background thread, and accessAddress is replaced by the resolved IP with port
                // 80.
                if ((this.info != null) && (!this.info.ipAccess)) {
                    InetAddress resolvedAddress = InetAddress.getByName(this.info.host);
                    this.info.resolvedIp = resolvedAddress.getHostAddress();
                    this.info.accessAddress = new HostAddress(this.info.resolvedIp, 80);
                }
                // The APN cache is updated only after a success, and only when the address used is
                // not the last access address.
                if (this.info.errorCode == 0) {
                    if (!((this.info.accessAddress != null) && (this.info.accessAddress.isSameAddress(this.info.lastAccessAddress)))) {
                        updateApnUseTime(this.info);
                    }
                }
            } catch (Exception ignored) {
            }
            // Errors in resolving, updating or sending are swallowed, so the thread ends quietly.
            try {
                // Sampling looks up a rate for the error code and falls back to defaultRate. The
                // report is kept when Math.random() * 100, which lies in [0, 100), is at most the
                // rate: 100 keeps all, 20 keeps about one in five, and 0 drops nearly all.
                if (this.info.reportEnabled) {
                    boolean report = true;
                    if (configProvider != null) {
                        SampleConfig sampleConfig = configProvider.getSampleConfig();
                        if ((sampleConfig != null) && (sampleConfig.rates != null)) {
                            Byte sampleRate = sampleConfig.rates.get(this.info.errorCode);
                            if (sampleRate == null) {
                                sampleRate = (byte) sampleConfig.defaultRate;
                            }
                            if (this.info != null) {
                                this.info.sampleRate = sampleRate.byteValue();
                            }
                            if (Math.random() * 100.0D > sampleRate.floatValue()) {
                                report = false;
                            }
                        }
                    }
                    if (report) {
                        ReportInfo reportInfo = this.info;
                        // Device and network fields are read when this thread runs, not when the
                        // attempt ran, so they show the state at send time.
                        ReportData reportData = new ReportData();
                        reportData.deviceId = DeviceInfo.getDeviceId();
                        reportData.model = DeviceInfo.getModel();
                        reportData.osVersion = DeviceInfo.getOsVersion();
                        reportData.sdkVersion = DeviceInfo.getSdkVersion();
                        reportData.channel = DeviceInfo.getChannel();
                        reportData.networkType = NetworkUtils.getNetworkType();
                        // When the network type is TYPE_WIFI, the name from getApnName is stored as
                        // wifiSsid instead of apnName.
                        if (reportData.networkType == ConnectivityManager.TYPE_WIFI) {
                            reportData.wifiSsid = NetworkUtils.getApnName();
                        } else {
                            reportData.apnName = NetworkUtils.getApnName();
                        }
                        reportData.networkOperator = NetworkUtils.getOperatorName();
                        reportData.networkAvailable = (NetworkUtils.isNetworkAvailable() ? 1 : 0);
                        if (reportInfo != null) {
                            reportData.host = reportInfo.host;
                            reportData.accessIp = ("" + reportInfo.accessAddress);
                            reportData.errorCode = reportInfo.errorCode;
                            reportData.errorMessage = reportInfo.errorMessage;
                            reportData.exceptionName = reportInfo.exceptionName;
                            // jumpCount and resultFlag are always written as 0 here.
                            reportData.jumpCount = 0;
                            reportData.connectTime = reportInfo.connectTime;
                            reportData.resultFlag = 0;
                            reportData.readTime = reportInfo.readTime;
                            reportData.totalTime = reportInfo.totalTime;
                            reportData.sendLength = reportInfo.sendLength;
                            reportData.elapsed = reportInfo.elapsed;
                            reportData.receiveLength = reportInfo.receiveLength;
                            reportData.requestKey = reportInfo.requestKey;
                            reportData.url = reportInfo.url;
                            reportData.redirectUrl = reportInfo.redirectUrl;
                            reportData.totalTime = reportInfo.totalTime;
                            reportData.failed = reportInfo.failed;
                            reportData.resolvedIp = reportInfo.resolvedIp;
                            reportData.contentType = reportInfo.contentType;
                            reportData.sampleRate = ("" + reportInfo.sampleRate);
                            reportData.retryCount = reportInfo.retryCount;
                            // isDirect is the inverse of ipAccess, and unfinished is the inverse
                            // of isFinal.
                            reportData.isDirect = (!reportInfo.ipAccess ? 1 : 0);
                            reportData.unfinished = (!reportInfo.isFinal ? 1 : 0);
                            reportData.configEnabled = (ConfigManager.enabled ? 1 : 0);
                            reportData.secure = (reportInfo.secure ? 1 : 0);
                            reportData.fallback = (reportInfo.fallback ? 1 : 0);
                            reportData.accessSource = reportInfo.accessSource;
                            reportData.lastAccessIp = ("" + reportInfo.lastAccessAddress);
                            reportData.maxRetry = reportInfo.maxRetry;
                        }
                        // Nothing is sent while ReportSender has no instance, but the finish line
                        // is still logged.
                        if (ReportSender.getInstance() != null) {
                            ReportSender.send(reportData);
                        }
                        Logger.i("HttpAccessClientImpl", "finish report");
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
