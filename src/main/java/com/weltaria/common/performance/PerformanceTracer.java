/*
 * Starts and stops a named trace in two places: first the performance manager obtained from
 * DBTClient, then the TraceRecorder singleton. Each endTrace must use the name passed to
 * beginTrace.
 */
package com.weltaria.common.performance;

import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.FirePerformanceManager;
import com.weltaria.common.utils.TraceRecorder;

public class PerformanceTracer {
    public static void beginTrace(String traceName) {
        DBTClient.getManager(FirePerformanceManager.class).startTrace(traceName);
        TraceRecorder.getInstance().startTrace(traceName);
    }

    public static void endTrace(String traceName) {
        DBTClient.getManager(FirePerformanceManager.class).stopTrace(traceName);
        TraceRecorder.getInstance().stopTrace(traceName);
    }

}
