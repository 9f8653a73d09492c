/*
 * Verifies that PrivacyHelper, GdprHelper and RankListHelper pass each call on to
 * RecordingProvider with the same arguments, in order, and return its answers. Each test calls the
 * helpers and then compares RecordingProvider.calls, a static list shared by every test, with the
 * expected sequence. clearCalls empties that list before each test so no test sees another's
 * calls. The provider's answers differ from the no-provider fallbacks (false instead of true, 7
 * instead of 0, its own delegate codes), so a passing test shows that the provider answered rather
 * than the helper.
 */
package com.weltaria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.weltaria.common.managers.NewGDPRDelegate;
import com.weltaria.common.managers.PrivacyDelegate;
import com.weltaria.common.privacy.GdprHelper;
import com.weltaria.common.privacy.PrivacyHelper;
import com.weltaria.common.ranklist.RankListHelper;
import com.weltaria.route.ranklist.IRanklistCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProviderHelpersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> completions = new ArrayList<>();

    @Before
    public void clearCalls() {
        RecordingProvider.calls.clear();
    }

    /**
     * Turns each expected array into a list, the same form RecordingProvider.record stores.
     * List.equals then compares names and arguments element by element, including their count and
     * order. For example, call("setAppEnterBackgroundState", true) matches the recorded
     * [setAppEnterBackgroundState, true] because the boolean is boxed on both sides.
     */
    private void assertCalls(Object[]... expected) {
        List<List<Object>> calls = new ArrayList<>();
        for (Object[] call : expected) {
            calls.add(Arrays.asList(call));
        }
        assertEquals(calls, RecordingProvider.calls);
    }

    /**
     * Varargs hands back the array as written, so each expected call can be spelled inline inside
     * assertCalls's own varargs.
     */
    private static Object[] call(Object... call) {
        return call;
    }

    @Test
    public void privacyCallsReachProviders() {
        PrivacyDelegate delegate = (code, message) -> completions.add(code + " " + message);
        // Each helper method ending in 2 reaches the provider method of the same name without the
        // suffix, as the expected calls below show.
        assertTrue(PrivacyHelper.getOccasionLimitation2());
        assertTrue(PrivacyHelper.allowCollectUserInfo2());
        assertTrue(PrivacyHelper.isShowPrivacy2(activity));
        assertTrue(PrivacyHelper.isAllowCollectUserInfoNorLogError2());
        assertTrue(PrivacyHelper.isShowForeignPrivacy2(activity));
        // The Static suffix is likewise dropped: gotoPrivacyForeignStatic reaches
        // gotoPrivacyForeign with the same activity.
        PrivacyHelper.gotoPrivacyForeignStatic(activity);
        PrivacyHelper.gotoPrivacyPolicyStatic(activity);
        PrivacyHelper.gotoTermsServiceForeignStatic(activity);
        PrivacyHelper.gotoTermsServiceStatic(activity);
        // Here the names differ: setAppInBackground reaches setAppEnterBackgroundState with the
        // flag unchanged, and destroyPrivacyPage reaches onDestroy.
        PrivacyHelper.setAppInBackground(true);
        PrivacyHelper.reopenConfirmPage();
        PrivacyHelper.destroyPrivacyPage();
        PrivacyHelper.enterConfirmPage(activity, delegate);
        PrivacyHelper.showPrivacy(activity, delegate);
        assertCalls(call("getOccasionLimitation"), call("allowCollectUserInfo"), call("isShowPrivacy", activity),
                call("isAllowCollectUserInfoNorLogError"), call("isShowForeignPrivacy", activity),
                call("gotoPrivacyForeign", activity), call("gotoPrivacyPolicy", activity),
                call("gotoTermsServiceForeign", activity), call("gotoTermsService", activity),
                call("setAppEnterBackgroundState", true), call("reopenConfirmPage"), call("onDestroy"),
                call("enterConfirmPage", activity, delegate), call("showPrivacy", activity, delegate));
        // Only one completion appears, because RecordingProvider completes the delegate in
        // enterConfirmPage but only records in showPrivacy.
        assertEquals(Arrays.asList("5 confirmed"), completions);
    }

    @Test
    public void gdprCallsReachProvider() {
        NewGDPRDelegate delegate = (code, state, message) -> completions.add(code + " " + state + " " + message);
        GdprHelper.init(activity);
        // Without a provider this call returns true, so false here shows the provider's answer
        // came through.
        assertFalse(GdprHelper.canCollectData(activity));
        GdprHelper.showGdprInApp(activity, 4, "data", delegate);
        assertTrue(GdprHelper.isGdprSatisfied());
        GdprHelper.showGdprInLauncher(activity, delegate);
        assertTrue(GdprHelper.isInEeaOrUnknown());
        // The fallback returns 0, while RecordingProvider answers 7.
        assertEquals(7, GdprHelper.getGdprStateCode(activity));
        assertCalls(call("init", activity), call("canCollectDataInEEA", activity),
                call("showGDPRInApp", activity, 4, "data", delegate), call("isSatisfiedGDPREngagement"),
                call("showGDPRInLauncher", activity, delegate), call("locationInEeaOrUnknown"),
                call("getGDPRStateCode", activity));
        // The single entry comes from showGDPRInApp, which completes with 2, 3 and "app".
        // showGDPRInLauncher records the call without calling the delegate.
        assertEquals(Arrays.asList("2 3 app"), completions);
    }

    @Test
    public void rankListCallsReachProvider() {
        // An anonymous callback with no overrides. It only has to be the same instance the
        // provider receives, which assertCalls checks by equality.
        IRanklistCallback delegate = new IRanklistCallback() {
        };
        RankListHelper.queryRankList("sign", "act", "table", 10, 100, 200, "userA", "userB", delegate);
        RankListHelper.addRankData("sign", "act", "user", "content", "1", "2", 3, delegate);
        RankListHelper.queryUserRankList("sign", "act", "user", 1, "100", "200", delegate);
        RankListHelper.queryRank("act", "user", delegate);
        // Numbers compare as boxed Integers, so 10, 100, 200, 1 and 3 must reach the provider as
        // ints, while "1", "2", "100" and "200" must stay strings.
        assertCalls(call("queryRankList", "sign", "act", "table", 10, 100, 200, "userA", "userB", delegate),
                call("addRankData", "sign", "act", "user", "content", "1", "2", 3, delegate),
                call("queryUserRankList", "sign", "act", "user", 1, "100", "200", delegate),
                call("queryRank", "act", "user", delegate));
    }
}
