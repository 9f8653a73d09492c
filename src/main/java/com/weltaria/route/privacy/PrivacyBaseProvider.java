/*
 * Interface a game module implements for privacy state: it answers data-collection and display
 * questions, opens policy and terms pages from an Activity, and records the background state.
 */
package com.weltaria.route.privacy;

import android.app.Activity;
import android.content.Context;

/**
 * Privacy questions and links, provided by a module of the game.
 */
public interface PrivacyBaseProvider {
    boolean getOccasionLimitation();

    boolean allowCollectUserInfo();

    boolean isShowPrivacy(Context context);

    boolean isAllowCollectUserInfoNorLogError();

    void gotoPrivacyForeign(Activity activity);

    void gotoPrivacyPolicy(Activity activity);

    void gotoTermsServiceForeign(Activity activity);

    void gotoTermsService(Activity activity);

    boolean isShowForeignPrivacy(Context context);

    void setAppEnterBackgroundState(boolean value);
}
