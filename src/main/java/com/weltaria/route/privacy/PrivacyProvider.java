/*
 * Interface a game module implements to show privacy and confirmation pages; results come back
 * through PrivacyDelegate.
 */
package com.weltaria.route.privacy;

import android.content.Context;

import com.weltaria.common.managers.PrivacyDelegate;

/**
 * Privacy pages, provided by a module of the game.
 */
public interface PrivacyProvider {
    void reopenConfirmPage();

    void onDestroy();

    void enterConfirmPage(Context context, PrivacyDelegate delegate);

    void showPrivacy(Context context, PrivacyDelegate delegate);
}
