package app.http;

import android.os.Build;
import android.provider.Settings;

/** The device as named in reports. */
public final class DeviceInfo {
    /** Settings.Secure.ANDROID_ID; empty or null while the device has none. */
    public static String getDeviceId() {
        // NetworkUtils.init must have run first.
        return Settings.Secure.getString(NetworkUtils.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        // Fixed here, not read from the build.
        return "1.0";
    }

    /** The store the app was installed from. */
    public static String getChannel() {
        // Null when no installer is recorded, as for an app installed over adb.
        return NetworkUtils.context.getPackageManager().getInstallerPackageName(NetworkUtils.context.getPackageName());
    }
}
