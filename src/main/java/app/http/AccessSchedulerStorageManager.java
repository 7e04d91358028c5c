/*
 * Keeps the access scheduler's state in one lazily made instance. It holds the scheduled addresses
 * per domain, kept only in memory, and the APN cache. The cache is read from the
 * "access_scheduler" preferences on the first getInstance and written back whole by
 * markChanged(true). NetworkUtils.init must have run before the first getInstance, because the
 * preferences come from its Context. The cache is stored as JSON shaped {apn: {domain: ip}}, and
 * its synchronized methods let threads share the one instance.
 */
package app.http;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The access scheduler's store: the scheduled addresses of each domain, and per APN the address that last served it. */
public final class AccessSchedulerStorageManager {
    /**
     * Set once, under the class lock in getInstance, and never reset.
     */
    private static AccessSchedulerStorageManager instance;
    /** Scheduled addresses by domain; IpAccessList tries them before the domain itself. */
    public final Map<String, List<HostAddress>> accessLists = new ConcurrentHashMap<>();
    public final ApnCache apnCache = new ApnCache();

    public static synchronized AccessSchedulerStorageManager getInstance() {
        if (instance == null) {
            instance = new AccessSchedulerStorageManager();
            // Loading inside the synchronized method means no caller gets the instance before its
            // cache is filled; the default "{}" gives an empty cache on a first run.
            instance.apnCache.load(prefs().getString("apnCache", "{}"));
        }
        return instance;
    }

    /** A change is persisted at once. */
    public void markChanged(boolean changed) {
        if (changed) {
            // apply writes the whole cache asynchronously; with changed false nothing is written.
            prefs().edit().putString("apnCache", apnCache.toString()).apply();
        }
    }

    private static SharedPreferences prefs() {
        return NetworkUtils.context.getSharedPreferences("access_scheduler", Context.MODE_PRIVATE);
    }

    /** APN -> domain -> IP of the address that last served the domain on that APN. */
    public static final class ApnCache {
        private final Map<String, Map<String, String>> hostsByApn = new HashMap<>();

        /**
         * Makes the APN's inner map on first use, then replaces any earlier IP for the host.
         */
        public synchronized void update(String apn, String host, String ip) {
            Map<String, String> hosts = hostsByApn.get(apn);
            if (hosts == null) {
                hosts = new HashMap<>();
                hostsByApn.put(apn, hosts);
            }
            hosts.put(host, ip);
        }

        public synchronized String get(String apn, String host) {
            Map<String, String> hosts = hostsByApn.get(apn);
            // Null when either the APN or the host has no entry.
            return hosts == null ? null : hosts.get(host);
        }

        /**
         * Reads the format toString writes. A malformed string or a value that is not an object
         * ends the loop, and the entries read before it stay.
         */
        synchronized void load(String json) {
            try {
                JSONObject apns = new JSONObject(json);
                for (Iterator<String> apn = apns.keys(); apn.hasNext(); ) {
                    String name = apn.next();
                    JSONObject hosts = apns.getJSONObject(name);
                    for (Iterator<String> host = hosts.keys(); host.hasNext(); ) {
                        String domain = host.next();
                        update(name, domain, hosts.getString(domain));
                    }
                }
            } catch (JSONException ignored) {
            }
        }

        @Override
        public synchronized String toString() {
            return new JSONObject(hostsByApn).toString();
        }
    }
}
