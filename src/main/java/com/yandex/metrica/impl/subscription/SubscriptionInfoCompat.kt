/*
 * Converts SubscriptionInfo's string mcc and mnc into nullable ints.
 */
package com.yandex.metrica.impl.subscription

import android.annotation.TargetApi
import android.os.Build
import android.telephony.SubscriptionInfo

/**
 * Reads mcc and mnc from their string getters, which replace the int ones from API 29.
 */
@TargetApi(Build.VERSION_CODES.Q)
object SubscriptionInfoCompat {
    @JvmStatic
    fun getMcc(info: SubscriptionInfo): Int? = info.mccString?.toIntOrNull()

    /**
     * toIntOrNull maps a null or non-numeric string to null and drops leading zeros, so an mnc of
     * "01" becomes 1, the same as "1".
     */
    @JvmStatic
    fun getMnc(info: SubscriptionInfo): Int? = info.mncString?.toIntOrNull()
}
