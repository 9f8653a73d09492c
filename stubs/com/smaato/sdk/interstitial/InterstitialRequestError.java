// Stand-in for the Smaato SDK, an ad service; a game links the real SDK in its place.
package com.smaato.sdk.interstitial;

public class InterstitialRequestError {
    private final InterstitialError error;
    private final String adSpaceId;

    InterstitialRequestError(InterstitialError error, String adSpaceId) {
        this.error = error;
        this.adSpaceId = adSpaceId;
    }

    @Override
    public String toString() {
        return error + " for ad space " + adSpaceId;
    }
}
