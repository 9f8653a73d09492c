/*
 * Checks how the privacy, GDPR and rank-list helpers behave when no provider is present. The
 * privacy page calls still complete their delegates with fixed codes. The GDPR queries return
 * fixed fallback answers, and both show calls report -1 with state 1. The rank-list calls accept
 * null callbacks and only have to return without throwing.
 */
package com.weltaria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.weltaria.common.privacy.GdprHelper;
import com.weltaria.common.privacy.PrivacyHelper;
import com.weltaria.common.ranklist.RankListHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs in its own execution, where the game registered no provider. */
@RunWith(RobolectricTestRunner.class)
public class NoProviderTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly built
     * activity and an empty completion list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds each delegate completion as text, so that both the order and the codes can be checked
     * in one comparison.
     */
    private final List<String> completions = new ArrayList<>();

    @Test
    public void privacyPagesComplete() {
        // These two calls take no delegate. Without a provider they only have to return without
        // throwing.
        PrivacyHelper.reopenConfirmPage();
        PrivacyHelper.destroyPrivacyPage();
        PrivacyHelper.enterConfirmPage(activity, (code, message) -> completions.add("confirm " + code));
        PrivacyHelper.showPrivacy(activity, (code, message) -> completions.add("show " + code));
        // Both completions are already recorded when the calls return, with no looper run in
        // between. enterConfirmPage reports 0 and showPrivacy reports 1, in call order.
        assertEquals(Arrays.asList("confirm 0", "show 1"), completions);
    }

    @Test
    public void gdprFallsBack() {
        GdprHelper.init(activity);
        // The fallbacks answer true, false, false and 0. ProviderHelpersTest expects the opposite
        // answers from its provider.
        assertTrue(GdprHelper.canCollectData(activity));
        assertFalse(GdprHelper.isGdprSatisfied());
        assertFalse(GdprHelper.isInEeaOrUnknown());
        assertEquals(0, GdprHelper.getGdprStateCode(activity));
        // The flag 4 and the "data" string make no difference: both show calls complete with code
        // -1 and state 1.
        GdprHelper.showGdprInApp(activity, 4, "data", (code, state, message) -> completions.add(code + " " + state));
        GdprHelper.showGdprInLauncher(activity, (code, state, message) -> completions.add(code + " " + state));
        assertEquals(Arrays.asList("-1 1", "-1 1"), completions);
    }

    @Test
    public void rankListCallsNothing() {
        // The null callbacks are deliberate. The test passes as long as none of these calls
        // throws.
        RankListHelper.queryRankList("sign", "act", "table", 10, 100, 200, "userA", "userB", null);
        RankListHelper.addRankData("sign", "act", "user", "content", "1", "2", 3, null);
        RankListHelper.queryUserRankList("sign", "act", "user", 1, "100", "200", null);
        RankListHelper.queryRank("act", "user", null);
    }
}
