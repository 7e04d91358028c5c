package app.http;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Tells a failure of one server from a network that reaches nothing. */
public final class NetworkProbe {
    /** Whether the probe host's name resolves, i.e. the name service is reachable. */
    public static boolean canConnect(String host) {
        try {
            // An IP literal needs no lookup and always yields true; name lookups must run off the
            // main thread.
            InetAddress.getByName(host);
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
