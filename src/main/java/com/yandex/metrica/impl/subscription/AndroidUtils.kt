/*
 * Helpers for guarded system-service access and for API-level checks.
 */
package com.yandex.metrica.impl.subscription

import android.content.Context
import android.os.Build
import android.util.Log

object AndroidUtils {
    private const val logTag = "AndroidUtils"

    /**
     * The producer's answer, or null when it throws, such as when a permission is missing.
     */
    @JvmStatic
    fun getSystemServiceSafely(
        producer: ServiceProducer,
        context: Context,
        serviceType: String?,
        whatIsGetting: String,
        serviceName: String
    ): Any? {
        // Catches any Throwable, errors included, logs it and returns null. whatIsGetting and
        // serviceName only shape the log message.
        return try {
            producer.getSystemService(context, serviceType)
        } catch (e: Throwable) {
            Log.d(logTag, "Exception while $whatIsGetting from $serviceName", e)
            null
        }
    }

    /**
     * True when the running SDK_INT is at least level, for example 29 on an API 30 device.
     */
    @JvmStatic
    fun isApiLevelAtLeast(level: Int): Boolean = Build.VERSION.SDK_INT >= level
}
