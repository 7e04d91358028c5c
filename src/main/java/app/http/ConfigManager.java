/*
 * Holds process-wide scheduler settings: the enabled flag, on by default, and one shared
 * ConfigProvider.
 */
package app.http;

/** The access scheduler's configuration. */
public final class ConfigManager {
    public static boolean enabled = true;
    private static final ConfigProvider configProvider = new ConfigProvider();

    public static ConfigProvider getConfigProvider() {
        return configProvider;
    }
}
