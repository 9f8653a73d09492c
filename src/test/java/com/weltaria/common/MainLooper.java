/*
 * Helpers that sleep the test thread and then drain the Robolectric main looper, so that messages
 * posted by background threads are handled before the test asserts.
 */
package com.weltaria.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets work of other threads reach the main looper in a test. */
public class MainLooper {
    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so a condition that already holds costs
        // nothing. 200 rounds of 25 ms sleeps make up the five-second bound.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If all 200 rounds pass without the condition holding, this final check fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** Gives other threads a moment, then runs what they posted. */
    public static void settle() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
