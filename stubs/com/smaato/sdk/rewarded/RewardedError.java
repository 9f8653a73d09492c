// Stand-in for the Smaato SDK, an ad service; a game links the real SDK in its place.
package com.smaato.sdk.rewarded;

public enum RewardedError {
    SDK_NOT_INITIALISED,
    INVALID_AD_SPACE_ID
}
