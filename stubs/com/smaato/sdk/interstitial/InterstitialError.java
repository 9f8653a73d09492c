// Stand-in for the Smaato SDK, an ad service; a game links the real SDK in its place.
package com.smaato.sdk.interstitial;

public enum InterstitialError {
    SDK_NOT_INITIALISED,
    INVALID_AD_SPACE_ID
}
