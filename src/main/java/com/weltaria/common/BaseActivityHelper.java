/*
 * Logs an activity's lifecycle steps through DebugLogger. init is an instance method while
 * onResume and onPause are static, and all three only write the activity's string form to the log.
 */
package com.weltaria.common;

import android.app.Activity;

import com.weltaria.common.utils.DebugLogger;

/**
 * Reports an activity's lifecycle.
 */
public class BaseActivityHelper {
    private static String logTag = "DBT-BaseActivityHelper";

    public void init(Activity activity) {
        DebugLogger.log(logTag, "init " + activity);
    }

    public static void onResume(Activity activity) {
        DebugLogger.log(logTag, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        DebugLogger.log(logTag, "onPause " + activity);
    }
}
