/*
 * Loads and shows a Smaato rewarded interstitial and forwards the SDK's events to an AdCallback,
 * in the same way as the interstitial controller. loadAd takes the ad unit id from the second
 * config value and starts the load on the UI thread. showAdView later shows the stored ad. The
 * SDK's start event is reported as a show and its reward event as completion, so the listener
 * learns of a reward through onAdCompleted. The context must be an Activity, and the listener
 * should be set before loading, or early events are skipped.
 */
package ads.facebook.bidding.banner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.biddingkit.gen.Bid;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.RewardedInterstitial;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.RewardedRequestError;

import ads.bidding.adapter.network.base.AdCallback;
import ads.bidding.adapter.network.base.AdController;
import ads.core.config.AdConfig2;

public class SmaatoRewardedController extends AdController {
    private static String logTag = "DAU-Bidding-SmaatoRewardedVideoAdController";
    private Context context;
    /**
     * Set by onAdLoaded and cleared when each new load starts. showAdView reads it to decide
     * whether anything can be shown.
     */
    private RewardedInterstitialAd  rewardedAd;
    /**
     * Target for all forwarded events. Every callback checks it for null before use.
     */
    private AdCallback listener;
    private String adUnitId;
    private AdConfig2 bidConfig;
    public SmaatoRewardedController(Context context, AdConfig2 bidConfig) {
        this.context = context;
        this.bidConfig = bidConfig;
    }

    @Override
    public void loadAd(Bid adRequest) {

        Log.d(logTag, " loadAd ");
        if (listener != null) {
            listener.onAdRequest();
        }
        // The ad unit id is the second comma-separated value, so "a,b" gives "b". A value without
        // a comma makes configs[1] throw ArrayIndexOutOfBoundsException. configs[0] is only
        // logged.
        String[] configs = bidConfig.adIdVals.split(",");
        Log.d(logTag, " setIDVals 0 : " + configs[0]);
        Log.d(logTag, " setIDVals 1 : " + configs[1]);
        adUnitId = configs[1];


        // The cast throws ClassCastException unless the controller was built with an Activity.
        Activity instance = (Activity) context;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the previous ad first keeps showAdView from showing anything until this
                // load succeeds.
                rewardedAd = null;
                RewardedInterstitial.loadAd(adUnitId, new EventListener() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        Log.d(logTag, "onAdLoaded");
                        rewardedAd = rewardedInterstitialAd;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull RewardedRequestError rewardedRequestError) {
                        // Logs the nested RewardedError, not the whole request error. The listener
                        // gets no reason.
                        Log.d(logTag, "onAdFailedToLoad " +  rewardedRequestError.getRewardedError().toString());
                        if (listener != null) {
                            listener.onAdLoadFailed();
                        }
                    }

                    // The start of playback, not a separate impression callback, is what tells the
                    // listener the ad was shown.
                    @Override
                    public void onAdStarted(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        Log.d(logTag, " onAdStarted ");
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClicked(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        Log.d(logTag, " onAdClicked ");
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                    // The reward is reported as onAdCompleted. Code that grants rewards should
                    // listen there.
                    @Override
                    public void onAdReward(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        Log.d(logTag, " onAdReward ");
                        if (listener != null) {
                            listener.onAdCompleted();
                        }
                    }

                    @Override
                    public void onAdClosed(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        Log.d(logTag, " onAdClosed ");
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    // An SDK error on a loaded ad becomes a show failure, with the error's text
                    // passed as the reason.
                    @Override
                    public void onAdError(@NonNull RewardedInterstitialAd rewardedInterstitialAd, @NonNull RewardedError rewardedError) {
                        Log.d(logTag, "onAdError " + rewardedError.toString());
                        if (listener != null) {
                            listener.onAdShowFailed(rewardedError.toString());
                        }
                    }

                    // Expiry is neither forwarded nor used to clear rewardedAd.
                    @Override
                    public void onAdTTLExpired(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {

                    }
                });
            }
        });

    }

    @Override
    public void freeAd() {

    }

    /**
     * No container is used, since the SDK shows this ad with no view or Activity passed in.
     */
    @Override
    public void setContainer(ViewGroup viewGroup) {

    }

    @Override
    public void setAdListener(AdCallback adCallback) {
        // Overwrites any previous listener. Callbacks from a load already in progress use whatever
        // listener is current when they fire.
        listener = adCallback;
    }

    /**
     * Nothing happens, and nothing is reported, if no ad has loaded. The null check is made when
     * the runnable runs on the UI thread, not when this method is called.
     */
    @Override
    public void showAdView() {
        Log.d(logTag, " showAd ");
        Activity instance = (Activity) context;

        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    rewardedAd.showAd();
                }
            }
        });
    }
}
