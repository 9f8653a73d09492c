/*
 * A test double that implements the GDPR, privacy and rank-list provider interfaces. Each method
 * appends its name and arguments to the static calls list, which ProviderHelpersTest compares
 * after each run. Its answers (false for EEA data collection, true for every other query, 7 for
 * the state code) and the two delegates it completes differ from what the helpers return without a
 * provider. It holds no per-instance state, so every instance records into the same list.
 */
package com.weltaria.common;

import android.app.Activity;
import android.content.Context;

import com.weltaria.common.managers.NewGDPRDelegate;
import com.weltaria.common.managers.PrivacyDelegate;
import com.weltaria.route.privacy.GDPRProvider;
import com.weltaria.route.privacy.PrivacyBaseProvider;
import com.weltaria.route.privacy.PrivacyProvider;
import com.weltaria.route.ranklist.IRanklistCallback;
import com.weltaria.route.ranklist.RankListProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A game's module: records each call with its arguments, and answers unlike the fallbacks. */
public class RecordingProvider implements GDPRProvider, PrivacyBaseProvider, PrivacyProvider, RankListProvider {
    /**
     * This list is static and mutable and nothing synchronizes it. ProviderHelpersTest clears it
     * before each test, so entries from earlier tests would otherwise remain.
     */
    static final List<List<Object>> calls = new ArrayList<>();

    /**
     * Arrays.asList wraps the varargs array in a fixed-size list whose equality is element by
     * element, matching the lists that ProviderHelpersTest.assertCalls builds. Primitive arguments
     * arrive boxed.
     */
    private static void record(Object... call) {
        calls.add(Arrays.asList(call));
    }

    public void init(Context context) { record("init", context); }
    public boolean canCollectDataInEEA(Context context) { record("canCollectDataInEEA", context); return false; }
    public void showGDPRInApp(Context context, int flag, String data, NewGDPRDelegate delegate) {
        record("showGDPRInApp", context, flag, data, delegate);
        // The call is recorded first and then the delegate is completed before returning, so a
        // test sees the completion without running any looper.
        delegate.onComplete(2, 3, "app");
    }
    public boolean isSatisfiedGDPREngagement() { record("isSatisfiedGDPREngagement"); return true; }
    /**
     * Unlike showGDPRInApp, this method never calls its delegate.
     */
    public void showGDPRInLauncher(Context context, NewGDPRDelegate delegate) { record("showGDPRInLauncher", context, delegate); }
    public boolean locationInEeaOrUnknown() { record("locationInEeaOrUnknown"); return true; }
    /**
     * Differs from the 0 that the helper reports when no provider is present.
     */
    public int getGDPRStateCode(Context context) { record("getGDPRStateCode", context); return 7; }

    /**
     * Every privacy query answers true, while canCollectDataInEEA above answers false.
     */
    public boolean getOccasionLimitation() { record("getOccasionLimitation"); return true; }
    public boolean allowCollectUserInfo() { record("allowCollectUserInfo"); return true; }
    public boolean isShowPrivacy(Context context) { record("isShowPrivacy", context); return true; }
    public boolean isAllowCollectUserInfoNorLogError() { record("isAllowCollectUserInfoNorLogError"); return true; }
    public void gotoPrivacyForeign(Activity activity) { record("gotoPrivacyForeign", activity); }
    public void gotoPrivacyPolicy(Activity activity) { record("gotoPrivacyPolicy", activity); }
    public void gotoTermsServiceForeign(Activity activity) { record("gotoTermsServiceForeign", activity); }
    public void gotoTermsService(Activity activity) { record("gotoTermsService", activity); }
    public boolean isShowForeignPrivacy(Context context) { record("isShowForeignPrivacy", context); return true; }
    /**
     * The flag is recorded boxed, so it equals the expected call("setAppEnterBackgroundState",
     * true).
     */
    public void setAppEnterBackgroundState(boolean value) { record("setAppEnterBackgroundState", value); }

    public void reopenConfirmPage() { record("reopenConfirmPage"); }
    public void onDestroy() { record("onDestroy"); }
    public void enterConfirmPage(Context context, PrivacyDelegate delegate) {
        record("enterConfirmPage", context, delegate);
        // Completes immediately with 5 and "confirmed". showPrivacy below only records the call.
        delegate.onComplete(5, "confirmed");
    }
    public void showPrivacy(Context context, PrivacyDelegate delegate) { record("showPrivacy", context, delegate); }

    /**
     * The rank-list methods record every argument in declared order and never touch the callback,
     * so any callback instance, including null, passes through.
     */
    public void queryRankList(String strsign, String strActivityName, String strTableName, int count, int nStartTime, int nEndTime, String useridA, String useridB, IRanklistCallback delegate) {
        record("queryRankList", strsign, strActivityName, strTableName, count, nStartTime, nEndTime, useridA, useridB, delegate);
    }
    public void addRankData(String strsign, String strActivityName, String Userid, String content, String scoreA, String scoreB, int nType, IRanklistCallback delegate) {
        record("addRankData", strsign, strActivityName, Userid, content, scoreA, scoreB, nType, delegate);
    }
    public void queryUserRankList(String strsign, String strActivityName, String Userid, int flag, String nStartTime, String nEndTime, IRanklistCallback delegate) {
        record("queryUserRankList", strsign, strActivityName, Userid, flag, nStartTime, nEndTime, delegate);
    }
    public void queryRank(String activity, String userid, IRanklistCallback delegate) { record("queryRank", activity, userid, delegate); }
}
