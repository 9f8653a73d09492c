/*
 * Callback that an AdController reports to; the tests expect onAdRequest before onAdLoaded or
 * onAdLoadFailed, and show events only after a load.
 */
package ads.bidding.adapter.network.base;

/**
 * Lifecycle events of an ad loaded by an AdController.
 */
public interface AdCallback {
    void onAdRequest();

    void onAdLoaded();

    void onAdLoadFailed();

    void onAdShow();

    void onAdClick();

    void onAdClosed();

    void onAdShowFailed(String error);

    void onAdCompleted();
}
