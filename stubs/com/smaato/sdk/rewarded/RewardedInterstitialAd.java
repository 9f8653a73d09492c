// Stand-in for the Smaato SDK, an ad service; a game links the real SDK in its place.
package com.smaato.sdk.rewarded;

/** A loaded rewarded ad: showing it plays it through, rewards and closes it at once. */
public class RewardedInterstitialAd {
    private final EventListener listener;

    RewardedInterstitialAd(EventListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        // Real ads reward only once the video completes.
        listener.onAdStarted(this);
        listener.onAdReward(this);
        listener.onAdClosed(this);
    }
}
