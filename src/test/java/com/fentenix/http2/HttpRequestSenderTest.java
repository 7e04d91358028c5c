/*
 * Exercises HttpRequestSender.sendRequest, a static call that returns either the HTTP status or
 * one of its own error codes. It runs against a loopback server that inflates gzip-encoded bodies
 * and stores the body and X-Online-Host header of the last request. The server answers 404 for
 * /missing and 200 otherwise, with no body in both cases.
 */
package com.fentenix.http2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestSenderTest {

    private HttpServer server;
    /**
     * Set by the server thread before it sends the status, so they already hold the request's
     * values when sendRequest returns.
     */
    private byte[] received;
    private String onlineHostHeader;
    private int port;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            // The sender marks a compressed body with Content-Encoding gzip when its gzip flag is
            // true.
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            received = out.toByteArray();
            onlineHostHeader = exchange.getRequestHeaders().getFirst("X-Online-Host");
            int code = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        port = server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postsPlainAndGzipBodiesAndReturnsTheStatus() {
        byte[] body = "a=1&b=2".getBytes();
        // The URL has no scheme here and still reaches the server.
        assertEquals(200, HttpRequestSender.sendRequest("127.0.0.1:" + port + "/pay", "POST", body, false, null, 2000, 2000, null));
        assertArrayEquals(body, received);
        // With the gzip flag set the body travels compressed, and after inflation the server
        // stores the original bytes.
        assertEquals(200, HttpRequestSender.sendRequest("http://127.0.0.1:" + port + "/pay", "POST", body, true, null, 2000, 2000, null));
        assertArrayEquals(body, received);
        assertEquals(404, HttpRequestSender.sendRequest("http://127.0.0.1:" + port + "/missing", "GET", null, false, null, 2000, 2000, null));
    }

    @Test
    public void sendsThroughTheOnlineHostNamingTheRealHost() {
        // With an OnlineHost the connection goes to the loopback server, and the host from the URL
        // travels in X-Online-Host.
        int code = HttpRequestSender.sendRequest("http://pay.example/order?id=1", "POST", new byte[]{1},
                false, new OnlineHost("127.0.0.1", port), 2000, 2000, null);
        assertEquals(200, code);
        assertEquals("pay.example", onlineHostHeader);
    }

    @Test
    public void reportsBadUrlsAndFailedConnections() {
        // A non-numeric port gives 2048; once the server is stopped, a refused connection gives
        // 1024.
        assertEquals(2048, HttpRequestSender.sendRequest("http://127.0.0.1:notaport/", "GET", null, false, null, 2000, 2000, null));
        server.stop(0);
        assertEquals(1024, HttpRequestSender.sendRequest("http://127.0.0.1:" + port + "/", "GET", null, false, null, 2000, 2000, null));
    }
}
