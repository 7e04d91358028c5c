/*
 * Passes debug, info and warning messages with their tag straight to android.util.Log, adding no
 * filtering or formatting.
 */
package app.http;

import android.util.Log;

public final class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
