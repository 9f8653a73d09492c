// Stand-in for the Smaato SDK, an ad service; a game links the real SDK in its place.
package com.smaato.sdk.interstitial;

import android.app.Activity;

/** A loaded interstitial: showing it opens, counts and closes it at once. */
public class InterstitialAd {
    private final EventListener listener;

    InterstitialAd(EventListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        // Real ads stay shown until the user closes.
        listener.onAdOpened(this);
        listener.onAdImpression(this);
        listener.onAdClosed(this);
    }
}
