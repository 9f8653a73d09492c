/*
 * Starts and stops Firebase Performance traces, keyed by name in a concurrent map.
 */
package com.weltaria.common.managers;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Firebase Performance traces, kept by name while they run.
 */
public class FirePerformanceManager {
    private final Map<String, Trace> traces = new ConcurrentHashMap<>();

    public void startTrace(String name) {
        Trace trace = FirebasePerformance.getInstance().newTrace(name);
        trace.start();
        // Starting a name that is still running replaces the stored trace, so stopTrace then stops
        // only the newer one.
        traces.put(name, trace);
    }

    public void stopTrace(String name) {
        // The trace is removed before it is stopped, so a second stop, or a stop without a start,
        // does nothing.
        Trace trace = traces.remove(name);
        if (trace != null) {
            trace.stop();
        }
    }
}
