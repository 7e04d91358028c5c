/*
 * Checks HttpConnectWrapper.httpPost against a loopback server that stores the request body as
 * UTF-8 text and answers by path. It sends 500 with no body for /fail, a gzip-compressed JSON body
 * marked Content-Encoding gzip for /gzip, and plain JSON otherwise. The wrapper is expected to
 * post the given string, return the reply text (inflated when compressed) and turn a non-200
 * status into its own error JSON.
 */
package com.fentenix.network;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectWrapperTest {

    private HttpServer server;
    private String received;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads the body one byte at a time until the stream ends with -1.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            received = body.toString("UTF-8");
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/fail")) {
                exchange.sendResponseHeaders(500, -1);
            } else if (path.equals("/gzip")) {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                // A length of 0 makes the reply chunked, since the compressed size is not known
                // before writing.
                exchange.sendResponseHeaders(200, 0);
                // Closing the GZIP stream writes its trailer, which has to happen before
                // exchange.close.
                try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                    // The non-ASCII character checks that the inflated bytes are decoded as UTF-8.
                    out.write("{\"zipped\":\"是\"}".getBytes("UTF-8"));
                }
            } else {
                byte[] out = "{\"plain\":1}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, out.length);
                exchange.getResponseBody().write(out);
            }
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postsTheDataAndReturnsTheBodyPlainOrGzipped() throws Exception {
        assertEquals("{\"plain\":1}", new HttpConnectWrapper().httpPost(url + "/plain", "enc-1", null, 1));
        // The server received exactly the string that was posted.
        assertEquals("enc-1", received);
        assertEquals("{\"zipped\":\"是\"}", new HttpConnectWrapper().httpPost(url + "/gzip", "enc-2", null, 2));
        assertEquals("enc-2", received);
    }

    @Test
    public void aNon200AnswerGivesTheErrorJson() throws Exception {
        JSONObject error = new JSONObject(new HttpConnectWrapper().httpPost(url + "/fail", "enc", null, 1));
        // A 500 reply yields RetCode INVALID_RSP_RETCODE with the fixed ErrMsg text checked here,
        // not the server's empty body.
        assertEquals(HttpConnectWrapper.INVALID_RSP_RETCODE, error.getInt("RetCode"));
        assertEquals("系统异常，请稍后重试。", error.getString("ErrMsg"));
    }
}
