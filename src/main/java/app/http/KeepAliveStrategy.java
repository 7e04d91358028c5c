package app.http;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

/** Keeps a connection as long as the server's Keep-Alive timeout says, else 30 seconds. */
public class KeepAliveStrategy extends DefaultConnectionKeepAliveStrategy {
    @Override
    public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
        long duration = super.getKeepAliveDuration(response, context);
        // Zero or negative, as when no Keep-Alive timeout is given, falls back to 30000 ms.
        return duration > 0 ? duration : 30000;
    }
}
