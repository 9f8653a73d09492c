/*
 * Groups three Long time values into one immutable value with structural equality.
 */
package com.dravodex.sdk.impl

data class TimeSourceBodyFields(
    val currentTimeMillis: Long,
    val nanoTime: Long,
    val uptimeMillis: Long
)
