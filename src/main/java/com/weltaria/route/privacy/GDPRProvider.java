/*
 * Interface a game module implements for GDPR consent. The two show methods report through
 * NewGDPRDelegate, and the other methods answer consent questions directly.
 */
package com.weltaria.route.privacy;

import android.content.Context;

import com.weltaria.common.managers.NewGDPRDelegate;

/**
 * GDPR consent, provided by a module of the game.
 */
public interface GDPRProvider {
    void init(Context context);

    boolean canCollectDataInEEA(Context context);

    void showGDPRInApp(Context context, int flag, String data, NewGDPRDelegate delegate);

    boolean isSatisfiedGDPREngagement();

    void showGDPRInLauncher(Context context, NewGDPRDelegate delegate);

    boolean locationInEeaOrUnknown();

    int getGDPRStateCode(Context context);
}
