/*
 * Immutable description of one Smaato placement in an auction, built only through the nested
 * Builder because the constructor is private. The Builder takes app id, placement id and format up
 * front. platformId and floorPrice are optional and stay 0 and 0.0 when their setters are skipped.
 */
package ads.bidding.bidder.networks.smaato;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.gen.SmaatoAdFormat;

/**
 * The bidder of one Smaato placement in an auction.
 */
public class SmaatoBidder implements Bidder {
    private final String appId;
    private final String placementId;
    private final SmaatoAdFormat adFormat;
    private final int platformId;
    private final double floorPrice;

    private SmaatoBidder(Builder builder) {
        appId = builder.appId;
        placementId = builder.placementId;
        adFormat = builder.adFormat;
        platformId = builder.platformId;
        floorPrice = builder.floorPrice;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public SmaatoAdFormat getAdFormat() {
        return adFormat;
    }

    public int getPlatformId() {
        return platformId;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    /**
     * Each setter returns this so calls chain. build can run more than once, and each call copies
     * the current values into a new bidder, so setFloorPrice(0.5).build() twice yields two equal
     * but separate bidders.
     */
    public static class Builder {
        private final String appId;
        private final String placementId;
        private final SmaatoAdFormat adFormat;
        private int platformId;
        private double floorPrice;

        public Builder(String appId, String placementId, SmaatoAdFormat adFormat) {
            this.appId = appId;
            this.placementId = placementId;
            this.adFormat = adFormat;
        }

        public Builder setPlatformId(int platformId) {
            this.platformId = platformId;
            return this;
        }

        public Builder setFloorPrice(double floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public SmaatoBidder build() {
            return new SmaatoBidder(this);
        }
    }
}
