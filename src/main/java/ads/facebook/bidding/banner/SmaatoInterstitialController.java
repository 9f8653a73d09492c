/*
 * Loads and shows a Smaato interstitial for the bidding layer and forwards the SDK's events to an
 * AdCallback. loadAd reads the ad unit id from the config and starts the SDK load on the UI
 * thread. The loaded ad is kept in interstitialAd until showAdView displays it. setAdListener
 * should be called before loadAd, because events that arrive while listener is null are skipped.
 * Both SDK calls are posted through the Activity passed in as context, so that context must be an
 * Activity.
 */
package ads.facebook.bidding.banner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.biddingkit.gen.Bid;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

import ads.bidding.adapter.network.base.AdCallback;
import ads.bidding.adapter.network.base.AdController;
import ads.core.config.AdConfig2;

public class SmaatoInterstitialController extends AdController {
    private static String logTag = "DAU-Bidding-SmaatoInterstitialAdController";
    /**
     * Holds the ad delivered by onAdLoaded. It is null before the first load and is cleared again
     * when each new load starts.
     */
    private InterstitialAd interstitialAd;
    private Context context;
    /**
     * Receives every forwarded event. Each callback checks it for null, so a missing listener
     * silently drops events.
     */
    private AdCallback listener;
    private String adUnitId;
    private AdConfig2 bidConfig;

    public SmaatoInterstitialController(Context context, AdConfig2 bidConfig) {
        this.context = context;
        this.bidConfig = bidConfig;
    }

    @Override
    public void loadAd(Bid adRequest) {
        Log.d(logTag, " loadAd ");

        if (listener != null) {
            listener.onAdRequest();
        }

        // adIdVals needs at least two comma-separated values, and the second is the ad unit id:
        // "a,b" gives "b". With no comma, configs[1] throws ArrayIndexOutOfBoundsException.
        // configs[0] is only logged here.
        String[] configs = bidConfig.adIdVals.split(",");
        Log.d(logTag, " setIDVals 0 : " + configs[0]);
        Log.d(logTag, " setIDVals 1 : " + configs[1]);
        adUnitId = configs[1];

        // Throws ClassCastException if the factory was given a context that is not an Activity.
        Activity instance = (Activity) context;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dropping the previous ad first means showAdView does nothing until this load's
                // onAdLoaded stores the new one.
                interstitialAd = null;
                Interstitial.loadAd(adUnitId, new EventListener() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAds) {
                        Log.d(logTag, "onAdLoaded");
                        interstitialAd = interstitialAds;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull InterstitialRequestError interstitialRequestError) {
                        Log.d(logTag, "onAdFailedToLoad " + interstitialRequestError.toString());
                        if (listener != null) {
                            listener.onAdLoadFailed();
                        }
                    }

                    // The impression, not onAdOpened, is what reports the ad as shown to the
                    // listener.
                    @Override
                    public void onAdImpression(@NonNull InterstitialAd interstitialAd) {
                        Log.d(logTag, " onAdImpression ");
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    // Only logged. Nothing is forwarded to the listener.
                    @Override
                    public void onAdOpened(@NonNull InterstitialAd interstitialAd) {
                        Log.d(logTag, " onAdOpened ");
                    }

                    @Override
                    public void onAdClicked(@NonNull InterstitialAd interstitialAd) {
                        Log.d(logTag, " onAdClicked ");
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdClosed(@NonNull InterstitialAd interstitialAd) {
                        Log.d(logTag, " onAdClosed ");

                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    // Expiry is not forwarded and does not clear interstitialAd.
                    @Override
                    public void onAdTTLExpired(@NonNull InterstitialAd interstitialAd) {
                    }

                    // An SDK error on a loaded ad is reported as a show failure, with the error's
                    // text as the reason.
                    @Override
                    public void onAdError(@NonNull InterstitialAd interstitialAd, @NonNull InterstitialError interstitialError) {
                        Log.d(logTag, "onAdError " + interstitialError.toString());
                        if (listener != null) {
                            listener.onAdShowFailed(interstitialError.toString());
                        }
                    }
                });
            }
        });

    }

    @Override
    public void freeAd() {

    }

    /**
     * The container is not used, since showAdView hands only the Activity to the SDK.
     */
    @Override
    public void setContainer(ViewGroup container) {

    }

    @Override
    public void setAdListener(AdCallback adCallback) {
        // Replaces any earlier listener. Events from a load already in progress go to whichever
        // listener is set when they fire.
        listener = adCallback;
    }

    /**
     * If no ad has loaded, nothing is shown and the listener is not told. The null check runs
     * inside the runnable, so it sees interstitialAd as it is when the runnable executes, not when
     * showAdView was called.
     */
    @Override
    public void showAdView() {

        Log.d(logTag, " showAd ");
        Activity instance = (Activity) context;

        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.showAd((Activity) context);
                }
            }
        });
    }


}
