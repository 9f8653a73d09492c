/*
 * Checks that ActiveSubscriptions.getActiveSubscriptions turns each active SubscriptionInfo from
 * the shadowed SubscriptionManager into a SubscriptionData. It also checks that the result is an
 * empty list when no subscription is active or when the phone-state permission is denied.
 */
package com.yandex.metrica.impl.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SubscriptionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActiveSubscriptionsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow belongs to the application's own SubscriptionManager, so the subscriptions a test
     * sets are the ones the lookup through the same context sees.
     */
    private final ShadowSubscriptionManager subscriptions =
            shadowOf(context.getSystemService(SubscriptionManager.class));

    @Test
    public void eachActiveSubscriptionIsListed() {
        subscriptions.setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setMcc("310").setMnc("260").setDataRoaming(1)
                        .setCarrierName("North").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setMcc("262").setMnc("01").setDataRoaming(0)
                        .setCarrierName("South").buildSubscriptionInfo());
        // MCC and MNC strings become ints, so "01" gives 1. Data roaming 1 gives true and 0 gives
        // false. The list keeps the order the shadow holds and is compared with equals.
        assertEquals(Arrays.asList(new SubscriptionData(310, 260, true, "North"), new SubscriptionData(262, 1, false, "South")),
                ActiveSubscriptions.getActiveSubscriptions(context));
    }

    @Test
    public void noneOrRefusedLookupGivesEmptyList() {
        // With no subscriptions set, the result is an empty list rather than null.
        assertTrue(ActiveSubscriptions.getActiveSubscriptions(context).isEmpty());
        subscriptions.setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo());
        // Even with one subscription active, denying the permission gives an empty list instead of
        // an exception.
        subscriptions.setReadPhoneStatePermission(false);
        assertTrue(ActiveSubscriptions.getActiveSubscriptions(context).isEmpty());
    }
}
