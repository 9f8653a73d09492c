// Stand-in for SafeDK, an ad-monitoring SDK; a game links the real SDK in its place.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

import com.safedk.android.utils.Logger;

public class BrandSafetyUtils {
    /** Notes an ad click of the given SDK package that opens the intent. */
    public static void detectAdClick(Intent intent, String sdkPackage) {
        Logger.d("ad click of " + sdkPackage + ": " + intent);
    }
}
