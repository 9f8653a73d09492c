/*
 * Eagerly created singleton that times named spans with the monotonic elapsedRealtime clock and
 * logs each duration through DebugLogger.
 */
package com.weltaria.common.utils;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Logs how long each named trace ran.
 */
public class TraceRecorder {
    private static String logTag = "DBT-TraceRecorder";
    private static final TraceRecorder instance = new TraceRecorder();
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    public static TraceRecorder getInstance() {
        return instance;
    }

    public void startTrace(String name) {
        startTimes.put(name, SystemClock.elapsedRealtime());
    }

    public void stopTrace(String name) {
        // The start time is removed, so only the first stop logs. A span started at 1000 and
        // stopped at 1250 logs the name and 250ms, and starting the same name again before
        // stopping overwrites its start time.
        Long start = startTimes.remove(name);
        if (start != null) {
            DebugLogger.log(logTag, name + " " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
