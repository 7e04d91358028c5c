// Replacement for the maker's mapi back end (BuildConfig.SERVER_URL_MAPI_URL): a JDK HTTP server keeping its data in memory.
package mapi;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers /mapi/index.php by the request's ctl and act (act "index" when none is sent) with the
 * act registered for them, as JSON; an unknown ctl/act is refused with 404. Files kept by the
 * acts are served under their path. The app reaches it through the JVM's http.proxyHost and
 * http.proxyPort, so it takes requests with absolute URLs for any host.
 *
 * A later issue adds its acts in a class of its own here, registered by one line in the
 * constructor: {@code new CartActs(this);} whose constructor calls
 * {@code server.act("biz_store_deal_cart", "deals", request -> ...)}.
 */
public class MapiServer
{
    /** One ctl/act: returns the reply, which is sent as JSON (a Map from reply() or a bean). */
    public interface Act
    {
        Object run(Request request) throws Exception;
    }

    /** A request's fields (query and form) and uploaded files, and the host it was sent to. */
    public static class Request
    {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();
        public String host;
    }

    public static class Upload
    {
        public final String fileName;
        public final byte[] data;

        Upload(String fileName, byte[] data)
        {
            this.fileName = fileName;
            this.data = data;
        }
    }

    private final HttpServer server;
    private final Map<String, Act> acts = new ConcurrentHashMap<>();
    private final Map<String, byte[]> keptFiles = new ConcurrentHashMap<>();
    public final InitActs init;
    public final CartActs cart;
    public final GoodsActs goods;
    public final OrderListActs orderList;

    public MapiServer(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mapi/index.php", this::handleApi);
        server.createContext("/", this::handleFile);
        new FileActs(this);
        init = new InitActs(this);
        cart = new CartActs(this);
        goods = new GoodsActs(this);
        orderList = new OrderListActs(this, cart);
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        new MapiServer(port).start();
        System.out.println("mapi server: set http.proxyHost=127.0.0.1 http.proxyPort=" + port);
    }

    public void start()
    {
        server.start();
    }

    public void stop()
    {
        server.stop(0);
    }

    public void act(String ctl, String act, Act handler)
    {
        acts.put(ctl + "/" + act, handler);
    }

    /** The fields every reply carries; an act adds its own. */
    public static Map<String, Object> reply(int status, String info)
    {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("info", info);
        return reply;
    }

    /** Keeps a file so that it is served under path. */
    public void keepFile(String path, byte[] data)
    {
        keptFiles.put(path, data);
    }

    private void handleApi(HttpExchange exchange) throws IOException
    {
        Request request = new Request();
        request.host = exchange.getRequestHeaders().getFirst("Host");
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data"))
        {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else
        {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        }
        String act = request.params.get("act");
        Act handler = acts.get(request.params.get("ctl") + "/" + (act == null || act.isEmpty() ? "index" : act));
        if (handler == null)
        {
            send(exchange, 404, "unknown ctl/act".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try
        {
            send(exchange, 200, JSON.toJSONString(handler.run(request)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e)
        {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleFile(HttpExchange exchange) throws IOException
    {
        byte[] data = keptFiles.get(exchange.getRequestURI().getPath());
        if (data == null)
        {
            send(exchange, 404, new byte[0]);
        } else
        {
            send(exchange, 200, data);
        }
    }

    private static void parseQuery(String query, Map<String, String> params) throws IOException
    {
        if (query == null || query.isEmpty())
        {
            return;
        }
        for (String pair : query.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Each part is read through ISO-8859-1, which keeps every byte as one char. */
    private static void parseMultipart(byte[] body, String boundary, Request request)
    {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(delimiter))
        {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0)
            {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            String name = between(headers, "name=\"");
            String fileName = between(headers, "filename=\"");
            if (fileName != null)
            {
                request.files.put(name, new Upload(fileName, content.getBytes(StandardCharsets.ISO_8859_1)));
            } else
            {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String headers, String start)
    {
        int from = headers.indexOf(start);
        return from < 0 ? null : headers.substring(from + start.length(), headers.indexOf('"', from + start.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
        {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException
    {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
