// Stand-in for SafeDK, an ad-monitoring SDK; a game links the real SDK in its place.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    private static String logTag = "SafeDK";

    public static void d(String message) {
        Log.d(logTag, message);
    }
}
