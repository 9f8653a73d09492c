// Stand-in for the Smaato SDK, an ad service; a game links the real SDK in its place.
package com.smaato.sdk.rewarded;

import android.text.TextUtils;

import com.smaato.sdk.core.SmaatoSdk;

public class RewardedInterstitial {
    public static void loadAd(String adSpaceId, EventListener listener) {
        if (!SmaatoSdk.isInitialised()) {
            listener.onAdFailedToLoad(new RewardedRequestError(RewardedError.SDK_NOT_INITIALISED));
        } else if (TextUtils.isEmpty(adSpaceId)) {
            listener.onAdFailedToLoad(new RewardedRequestError(RewardedError.INVALID_AD_SPACE_ID));
        } else {
            // The real SDK fetches an ad over the network first.
            listener.onAdLoaded(new RewardedInterstitialAd(listener));
        }
    }
}
