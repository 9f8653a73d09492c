/*
 * Reads the device's active subscriptions and turns each into a SubscriptionData carrying mcc,
 * mnc, a roaming flag and the carrier name. getActiveSubscriptions hands the private ServiceLookup
 * to AndroidUtils.getSystemServiceSafely. ServiceLookup returns the subscription list itself
 * rather than a manager, and a null list becomes an empty result.
 */
package com.yandex.metrica.impl.subscription

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.yandex.metrica.DoNotInline

@DoNotInline
@TargetApi(Build.VERSION_CODES.M)
object ActiveSubscriptions {
    @JvmStatic
    fun getActiveSubscriptions(context: Context): List<SubscriptionData> {
        // The value is whatever ServiceLookup produced, so it is cast to a nullable list rather
        // than to SubscriptionManager.
        val list = AndroidUtils.getSystemServiceSafely(
            ServiceLookup,
            context,
            Context.TELEPHONY_SUBSCRIPTION_SERVICE,
            "getting active subcription info list",
            "SubscriptionManager"
        ) as List<SubscriptionInfo>?


        return list?.map { subscriptionInfo ->
            SubscriptionData(
                mcc = if (AndroidUtils.isApiLevelAtLeast(Build.VERSION_CODES.Q)) {
                    // From API Q this goes through SubscriptionInfoCompat, while older levels read
                    // the deprecated field directly.
                    SubscriptionInfoCompat.getMcc(subscriptionInfo)
                } else {
                    @Suppress("DEPRECATION")
                    subscriptionInfo.mcc
                },

                mnc = if (AndroidUtils.isApiLevelAtLeast(Build.VERSION_CODES.Q)) {
                    SubscriptionInfoCompat.getMnc(subscriptionInfo)
                } else {
                    @Suppress("DEPRECATION")
                    subscriptionInfo.mnc
                },

                isDataRoaming = subscriptionInfo.dataRoaming == 1,

                carrierName = subscriptionInfo.carrierName?.toString()
            )
        } ?: emptyList()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private object ServiceLookup : ServiceProducer {
        override fun getSystemService(
            context: Context,
            serviceType: String?
        ): Any? {
            // The serviceType argument is ignored, and the subscription service is always
            // requested.
            val subscriptionManager =
                context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            // This returns the list instead of the manager, which is why the caller casts the
            // result to List<SubscriptionInfo>.
            return subscriptionManager.activeSubscriptionInfoList
        }
    }
}
