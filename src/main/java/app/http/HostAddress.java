package app.http;

/** An address to try: an IP (or the domain itself) and a port, -1 for the scheme's default. */
public class HostAddress {
    public final String ip;
    public final int port;

    public HostAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    /** Whether other is this same address. */
    public boolean isSameAddress(HostAddress other) {
        // Needs a non-null ip; the same IP on another port is another address.
        return other != null && ip.equals(other.ip) && port == other.port;
    }

    @Override
    public String toString() {
        return port == -1 ? ip : ip + ":" + port;
    }
}
