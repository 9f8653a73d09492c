package ads.bidding.core.response;

import com.facebook.biddingkit.bidbean.BidMediaBean;
import com.facebook.biddingkit.gen.Pi;

/**
 * A won bid, holding the creative that the banner controller renders.
 */
public class BidResponseHolder implements Pi {
    private final BidMediaBean bidMedia;

    public BidResponseHolder(BidMediaBean bidMedia) {
        this.bidMedia = bidMedia;
    }

    public BidMediaBean getBidMedia() {
        return bidMedia;
    }
}
