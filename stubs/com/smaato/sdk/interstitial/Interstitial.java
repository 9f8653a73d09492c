// Stand-in for the Smaato SDK, an ad service; a game links the real SDK in its place.
package com.smaato.sdk.interstitial;

import android.text.TextUtils;

import com.smaato.sdk.core.SmaatoSdk;

public class Interstitial {
    public static void loadAd(String adSpaceId, EventListener listener) {
        if (!SmaatoSdk.isInitialised()) {
            listener.onAdFailedToLoad(new InterstitialRequestError(InterstitialError.SDK_NOT_INITIALISED, adSpaceId));
        } else if (TextUtils.isEmpty(adSpaceId)) {
            listener.onAdFailedToLoad(new InterstitialRequestError(InterstitialError.INVALID_AD_SPACE_ID, adSpaceId));
        } else {
            // The real SDK fetches an ad over the network first.
            listener.onAdLoaded(new InterstitialAd(listener));
        }
    }
}
