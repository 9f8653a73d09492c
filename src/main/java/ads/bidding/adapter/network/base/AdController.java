/*
 * Abstract contract each ad format implements; the tests call setAdListener and setContainer
 * first, then loadAd, showAdView and finally freeAd to remove the ad.
 */
package ads.bidding.adapter.network.base;

import android.view.ViewGroup;

import com.facebook.biddingkit.gen.Bid;

/**
 * Loads and shows the ad of one bid, reporting through an AdCallback.
 */
public abstract class AdController {
    public abstract void loadAd(Bid bid);

    public abstract void freeAd();

    public abstract void setContainer(ViewGroup container);

    public abstract void setAdListener(AdCallback adCallback);

    public abstract void showAdView();
}
