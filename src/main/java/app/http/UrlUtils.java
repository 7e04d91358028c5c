package app.http;

import android.net.Uri;

public final class UrlUtils {
    /** Adds http:// to a URL without a scheme. */
    public static String normalize(String url) {
        return url.contains("://") ? url : "http://" + url;
    }

    public static String getHost(String url) {
        // Null when the URL has no host.
        return Uri.parse(url).getHost();
    }

    /** The exception's class and message; never null. */
    public static String getExceptionMessage(Exception e) {
        return e.toString();
    }
}
