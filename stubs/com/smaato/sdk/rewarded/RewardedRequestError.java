// Stand-in for the Smaato SDK, an ad service; a game links the real SDK in its place.
package com.smaato.sdk.rewarded;

public class RewardedRequestError {
    private final RewardedError rewardedError;

    RewardedRequestError(RewardedError rewardedError) {
        this.rewardedError = rewardedError;
    }

    public RewardedError getRewardedError() {
        return rewardedError;
    }
}
