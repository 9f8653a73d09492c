/*
 * Plain mutable holder with public fields; unset fields default to null, 0 and 0.0.
 */
package ads.core.config;

/**
 * The config of one bidding placement.
 */
public class AdConfig2 {
    // "appId,placementId"
    public String adIdVals;
    // 0 banner, 1 interstitial, else rewarded video
    public int adzType;
    public double floorPrice;
}
