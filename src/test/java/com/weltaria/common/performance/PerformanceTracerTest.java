/*
 * Checks PerformanceTracer through Robolectric's captured log. beginTrace logs a start line.
 * endTrace logs a stop line under the same tag and one elapsed-time line under a second tag.
 * Ending a name that was never begun logs nothing under either tag.
 */
package com.weltaria.common.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PerformanceTracerTest {
    private static List<String> logged(String tag) {
        // Returns only the message texts for one tag, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void traceStartsStopsAndLogsElapsedTime() {
        PerformanceTracer.beginTrace("load");
        assertEquals(List.of("trace load started"), logged("FirebasePerformance"));
        PerformanceTracer.endTrace("load");
        List<String> firebase = logged("FirebasePerformance");
        assertEquals(2, firebase.size());
        // The elapsed time differs on every run, so only a run of digits is required, and 0ms also
        // matches.
        assertTrue(firebase.get(1).matches("trace load stopped after \\d+ms"));
        List<String> recorded = logged("DBT-TraceRecorder");
        assertEquals(1, recorded.size());
        // The recorded line starts with the trace name, followed by the elapsed milliseconds.
        assertTrue(recorded.get(0).matches("load \\d+ms"));
    }

    @Test
    public void endingUnknownTraceDoesNothing() {
        // No beginTrace call came before this, so neither tag may receive any line.
        PerformanceTracer.endTrace("never");
        assertEquals(List.of(), logged("FirebasePerformance"));
        assertEquals(List.of(), logged("DBT-TraceRecorder"));
    }
}
