// Stand-in for the Smaato SDK, an ad service; a game links the real SDK in its place.
package com.smaato.sdk.core;

import android.app.Application;

public class SmaatoSdk {
    private static String publisherId;

    public static void init(Application application, String publisherId) {
        SmaatoSdk.publisherId = publisherId;
    }

    /** Whether init has run; ads load only after it. */
    public static boolean isInitialised() {
        return publisherId != null;
    }
}
