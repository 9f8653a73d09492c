/*
 * Sends debug messages to Logcat under one fixed tag for every caller.
 */
package ads.core.util;

import android.util.Log;

public class DebugLog {
    private static String logTag = "DAU-Bidding";

    public static void LogDByDebug(String message) {
        Log.d(logTag, message);
    }
}
