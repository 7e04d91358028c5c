/*
 * Built once per request from the shared scheduler store. The constructor fixes the order and the
 * getters only read it. The scheduled entries are copied at construction, so later changes to
 * accessLists do not reach a list already built.
 */
package app.http;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses a request tries in turn: the domain's scheduled addresses, the one that last served it on
 * this APN moved first, and last the domain itself.
 */
public class IpAccessList {
    private final List<HostAddress> addresses = new ArrayList<>();
    private HostAddress lastAccessIp;
    private final String accessSource;

    public IpAccessList(HttpRequest request) {
        AccessSchedulerStorageManager storage = AccessSchedulerStorageManager.getInstance();
        List<HostAddress> scheduled = storage.accessLists.get(request.domain);
        if (scheduled != null) {
            addresses.addAll(scheduled);
        }
        String lastIp = storage.apnCache.get(NetworkUtils.getApnName(), request.domain);
        for (HostAddress address : addresses) {
            // A null lastIp matches no address, so nothing is moved.
            if (address.ip.equals(lastIp)) {
                lastAccessIp = address;
                break;
            }
        }
        if (lastAccessIp != null) {
            addresses.remove(lastAccessIp);
            addresses.add(0, lastAccessIp);
        }
        // Example: scheduled [A, B, C] with B's IP cached for this APN gives [B, A, C, domain] and
        // "apnCache"; with no scheduled list the result is [domain] and "domain".
        accessSource = lastAccessIp != null ? "apnCache" : addresses.isEmpty() ? "domain" : "scheduler";
        // request.ports must hold at least one entry.
        addresses.add(new HostAddress(request.domain, request.ports[0]));
    }

    public List<HostAddress> getAddresses() {
        // Returns the list itself, not a copy.
        return addresses;
    }

    public HostAddress getLastAccessIp() {
        return lastAccessIp;
    }

    public String getAccessSource() {
        return accessSource;
    }
}
