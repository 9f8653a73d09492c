/*
 * Thin wrapper that sends debug messages to Logcat under the caller's tag.
 */
package com.weltaria.common.utils;

import android.util.Log;

public class DebugLogger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
