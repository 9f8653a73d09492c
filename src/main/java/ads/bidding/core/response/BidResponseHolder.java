/*
 * Wraps a BidMediaBean as a Bid so the creative can travel through AdController.loadAd; the media
 * is kept by reference, as passed in.
 */
package ads.bidding.core.response;

import com.facebook.biddingkit.bidbean.BidMediaBean;
import com.facebook.biddingkit.gen.Bid;

/**
 * A won bid, holding the creative that the banner controller renders.
 */
public class BidResponseHolder implements Bid {
    private final BidMediaBean bidMedia;

    public BidResponseHolder(BidMediaBean bidMedia) {
        this.bidMedia = bidMedia;
    }

    public BidMediaBean getBidMedia() {
        return bidMedia;
    }
}
