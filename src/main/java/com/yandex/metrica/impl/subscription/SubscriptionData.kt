/*
 * Value holder for one subscription's mobile codes, roaming flag and carrier name.
 */
package com.yandex.metrica.impl.subscription

data class SubscriptionData(
    val mcc: Int?,
    val mnc: Int?,
    val isDataRoaming: Boolean,
    val carrierName: String?
)
