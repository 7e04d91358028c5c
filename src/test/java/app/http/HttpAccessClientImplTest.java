/*
 * Drives HttpAccessClientImpl against an in-process HTTP server on the loopback interface, whose
 * one handler routes by path. /report collects report bodies, /old answers a 302 to /new and /err
 * answers 500. /big answers 100 zero bytes, and any other path echoes "path:body" and records the
 * Host header. setUp points ReportSender at the /report path of that same server, so the report of
 * each attempt arrives as JSON and can be polled from reports. Tests seed
 * AccessSchedulerStorageManager's access lists so a host name resolves to fixed addresses, then
 * check the result codes and per-attempt reports the client returns.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpAccessClientImplTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own client and an empty
     * report queue.
     */
    private final HttpAccessClient client = new HttpAccessClientImpl();
    /**
     * The server thread adds to this queue and the test thread drains it, so poll's timeout lets a
     * test wait for reports that are sent asynchronously instead of racing the handler.
     */
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String base;
    /**
     * Written by the server thread with the Host header of the last request that was not a report.
     */
    private String payHost;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkUtils.init(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read for every path before branching, so /report and the echo both have
            // it.
            byte[] body = read(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/report")) {
                reports.add(new String(body, "UTF-8"));
            } else if (path.equals("/old")) {
                exchange.getResponseHeaders().add("Location", base + "/new");
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            } else if (path.equals("/err")) {
                exchange.sendResponseHeaders(500, 5);
                exchange.getResponseBody().write("error".getBytes());
                exchange.close();
                return;
            }
            // Report posts can arrive while a pay request is in flight, so they are kept from
            // overwriting payHost.
            if (!path.equals("/report")) {
                payHost = exchange.getRequestHeaders().getFirst("Host");
            }
            // The 100-byte /big reply is larger than the 16-byte buffer set in givesTheErrorCodes.
            byte[] reply = path.equals("/big") ? new byte[100] : (path + ":" + new String(body)).getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ReportSender.setServer(base + "/report");
    }

    @After
    public void tearDown() {
        // Cleared so the report address does not outlive the server that is stopped next.
        ReportSender.setServer(null);
        server.stop(0);
    }

    @Test
    public void triesTheAddressesInTurnAndReportsEachAttempt() throws Exception {
        // freePort has already closed its socket, so nothing listens on this port and a connection
        // to it is refused.
        HostAddress dead = new HostAddress("127.0.0.1", freePort());
        HostAddress live = new HostAddress("127.0.0.1", server.getAddress().getPort());
        // The dead address is listed first, so the client has to fail on it before reaching the
        // live one.
        AccessSchedulerStorageManager.getInstance().accessLists.put("pay.example", Arrays.asList(dead, live));

        // The host name is never looked up; only the seeded addresses are tried.
        HttpRequest request = client.createRequest("http://pay.example/pay", "order=1".getBytes());
        HttpResult result = client.doRequest(request);

        assertEquals(0, result.code);
        assertEquals("/pay:order=1", new String(result.data));
        // Although the connection went to an IP address, the Host header still carries the name
        // from the URL.
        assertEquals("pay.example", payHost);
        assertEquals(2, request.reports.size());
        // -12 is the code this test expects for the refused address, and the second report names
        // the address that served the request.
        assertEquals(-12, request.reports.get(0).errorCode);
        assertEquals(live, request.reports.get(1).accessAddress);
        Set<String> sent = new HashSet<>();
        // Reports are posted asynchronously and may arrive in any order, so they are compared as a
        // set; each poll waits up to 5 seconds.
        for (int i = 0; i < 2; i++) {
            JSONObject report = new JSONObject(reports.poll(5, TimeUnit.SECONDS));
            sent.add(report.getString("accessIp") + " " + report.getInt("errorCode"));
        }
        // The expected strings use HostAddress's string form, which the test expects to match each
        // report's accessIp.
        assertEquals(new HashSet<>(Arrays.asList(dead + " -12", live + " 0")), sent);
    }

    @Test
    public void followsARedirectOrReturnsItWhenRedirectsAreOff() throws Exception {
        // Redirects are followed by default, and "/new:a" shows the body was sent again to the new
        // location.
        HttpResult followed = client.doRequest(client.createRequest(base + "/old", "a".getBytes()));
        assertEquals(0, followed.code);
        assertEquals("/new:a", new String(followed.data));

        HttpRequest request = client.createRequest(base + "/old", "a".getBytes());
        request.autoRedirect = false;
        HttpResult returned = client.doRequest(request);
        // With autoRedirect off, the 302 comes back as -7 and its response, Location header
        // included, is kept.
        assertEquals(-7, returned.code);
        assertEquals(base + "/new", returned.response.getFirstHeader("Location").getValue());
    }

    @Test
    public void aRedirectAfterAnAttemptByIpNamesItsOwnHost() throws Exception {
        int port = server.getAddress().getPort();
        AccessSchedulerStorageManager.getInstance().accessLists.put("moved.example",
                Arrays.asList(new HostAddress("127.0.0.1", port)));
        HttpResult result = client.doRequest(client.createRequest("http://moved.example/old", "a".getBytes()));
        assertEquals(0, result.code);
        assertEquals("127.0.0.1:" + port, payHost);
    }

    @Test(timeout = 20000)
    public void errorRepliesGiveTheirConnectionsBack() throws Exception {
        // Thirty-one 500 replies are followed by one ordinary request. If an error reply kept its
        // connection, the last request would wait for one and the 20 s timeout would fail the
        // test.
        for (int i = 0; i < 31; i++) {
            assertEquals(500, client.doRequest(client.createRequest(base + "/err", null)).code);
        }
        assertEquals(0, client.doRequest(client.createRequest(base + "/pay", null)).code);
    }

    @Test(timeout = 20000)
    public void givesTheErrorCodes() throws Exception {
        HttpRequest big = client.createRequest(base + "/big", null);
        // A 16-byte buffer cannot hold the 100-byte /big reply, which the test expects to give -1.
        big.bufferSize = 16;
        assertEquals(-1, client.doRequest(big).code);

        // Names under .invalid are reserved never to resolve, and the test expects -14 for a
        // failed lookup.
        assertEquals(-14, client.doRequest(client.createRequest("http://nohost.invalid/pay", null)).code);

        // Refused on every attempt: the loop ends on the last address once maxWait has passed.
        HttpRequest refused = client.createRequest("http://127.0.0.1:" + freePort() + "/pay", null);
        // An unbounded retry count leaves maxWait as the only thing that can end the loop.
        refused.maxRetry = Integer.MAX_VALUE;
        refused.maxWait = 1000;
        // Nothing is posted to /report, but the request's own reports list is still filled, as the
        // last assertion reads it.
        refused.reportEnabled = false;
        // Under Robolectric, SystemClock stands still unless it is advanced. This thread moves it
        // 50 ms about every millisecond, so a wait measured on it, such as maxWait, can run out.
        Thread clock = new Thread(() -> {
            while (!Thread.interrupted()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        clock.start();
        HttpResult result = client.doRequest(refused);
        // The interrupt ends the clock thread either at the loop check or through the
        // InterruptedException thrown by sleep.
        clock.interrupt();
        assertEquals(-12, result.code);
        assertTrue(refused.reports.get(refused.reports.size() - 1).fallback);
    }

    @Test
    public void updateApnUseTimeKeepsTheServingAddressForTheApn() {
        AccessSchedulerStorageManager storage = AccessSchedulerStorageManager.getInstance();
        // Each pass makes a connected mobile network with the given extra info the active one,
        // then records the same host and address for it.
        for (String apn : new String[] {"cmnet", "unknown", ""}) {
            NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(network).setExtraInfo(apn);
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
            ReportInfo info = new ReportInfo();
            info.host = "apn.example";
            info.accessAddress = new HostAddress("10.0.0.7", 80);
            HttpAccessClientImpl.updateApnUseTime(info);
        }
        // Only the named APN keeps the address; for "unknown" and the empty string nothing is
        // stored.
        assertEquals("10.0.0.7", storage.apnCache.get("cmnet", "apn.example"));
        assertNull(storage.apnCache.get("unknown", "apn.example"));
        assertNull(storage.apnCache.get("", "apn.example"));
    }

    private static int freePort() throws Exception {
        // The port is free when this returns but nothing listens on it, so connections are refused
        // unless another process takes it first.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Reads until read returns -1; with a non-empty buffer, read blocks rather than returning
        // 0.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
