package app.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.telephony.TelephonyManager;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

/** The device's network, read through the Context given to init. */
public final class NetworkUtils {
    /** Also sends X-Online-Host: the request's host. */
    public static boolean debugMode;
    /**
     * Null until init; every method here, and every class reading it, fails before then.
     */
    static Context context;

    public static void init(Context context) {
        // The application context, so this static field keeps no Activity alive.
        NetworkUtils.context = context.getApplicationContext();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = connectivity().getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** ConnectivityManager's type of the active network (1 = wifi), -1 without one. */
    public static int getNetworkType() {
        NetworkInfo info = connectivity().getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    /** The APN of a mobile network or the SSID of a wifi one; "unknown" without a network. */
    public static String getApnName() {
        NetworkInfo info = connectivity().getActiveNetworkInfo();
        // getExtraInfo may itself be null, so callers can get null as well as "unknown".
        return info == null ? "unknown" : info.getExtraInfo();
    }

    public static String getOperatorName() {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /** Sends the client's requests through the network's proxy (a WAP gateway), when it has one. */
    public static void configureClient(DefaultHttpClient client) {
        ProxyInfo proxy = connectivity().getDefaultProxy();
        // Without a proxy host the client's route parameters are left as they were, and it
        // connects directly.
        if (proxy != null && proxy.getHost() != null) {
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxy.getHost(), proxy.getPort()));
        }
    }
}
