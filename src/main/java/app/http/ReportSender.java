/*
 * setServer builds or clears the one sender. send turns every public field of a ReportData into
 * JSON by reflection and POSTs it as UTF-8 to that sender's URL. Any failure in reflection,
 * connecting or writing reaches the caller as an exception.
 */
package app.http;

import org.json.JSONObject;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts each ReportData as JSON to the report server set with setServer; without a server there is no sender. */
public final class ReportSender {
    /**
     * volatile, so a server set on one thread is seen when send runs on another.
     */
    private static volatile ReportSender instance;
    private final String serverUrl;

    private ReportSender(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public static void setServer(String serverUrl) {
        instance = serverUrl == null ? null : new ReportSender(serverUrl);
    }

    public static ReportSender getInstance() {
        return instance;
    }

    public static void send(ReportData data) throws Exception {
        JSONObject json = new JSONObject();
        for (Field field : ReportData.class.getFields()) {
            json.put(field.getName(), field.get(data));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(instance.serverUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.toString().getBytes("UTF-8"));
        }
        // Reading the status waits for the server's answer; the response body is not read.
        connection.getResponseCode();
        connection.disconnect();
    }
}
