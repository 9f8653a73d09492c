/*
 * Interface whose call AndroidUtils.getSystemServiceSafely wraps in its catch-all guard.
 */
package com.yandex.metrica.impl.subscription

import android.content.Context

/**
 * Gets a system service, or what is read from it.
 */
interface ServiceProducer {
    fun getSystemService(context: Context, serviceType: String?): Any?
}
