/*
 * Abstract base of bidding adapters, whose protected fields subclasses share. setConfig stores the
 * platform and placement configs by reference, and each subclass supplies createAuctionBidder to
 * enter an auction. The base prepareAuction has an empty body, so unless a subclass overrides it
 * the listener is never called.
 */
package ads.core.bidding;

import android.content.Context;

import com.facebook.biddingkit.bidders.Bidder;

import ads.bidding.adapter.network.base.AdController;
import ads.core.config.AdConfig;
import ads.core.config.AdConfig2;

/**
 * Base of a bidding adapter: holds its config, its prepare state and the controller of its ad.
 */
public abstract class BiddingAdapterBase {
    public static final int STATE_PREPARE_SUCCESS = 1;

    protected Context ctx;
    protected int bidType;
    protected AdConfig adConfig;
    protected AdConfig2 bidConfig;
    protected boolean isCheck;
    protected int mPrepareState;
    protected AdController mCurrentAdController;

    public interface PrepareListener {
        void onPrepareSuccess();
    }

    public void prepareAuction(PrepareListener listener) {
    }

    public void setConfig(AdConfig adConfig, AdConfig2 config2) {
        this.adConfig = adConfig;
        this.bidConfig = config2;
    }

    public abstract Bidder createAuctionBidder();
}
