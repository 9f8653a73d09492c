// Stand-in for Firebase Performance; a game links the real SDK in its place.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

/** A named trace: logs its start, and its length when it stops. */
public class Trace {
    private static String logTag = "FirebasePerformance";
    private final String name;
    private long startTime;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        Log.d(logTag, "trace " + name + " started");
    }

    public void stop() {
        // Only logs; the real SDK records and uploads the trace.
        Log.d(logTag, "trace " + name + " stopped after " + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }
}
