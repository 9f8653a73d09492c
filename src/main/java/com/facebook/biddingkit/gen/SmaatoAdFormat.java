/*
 * The three formats that AdControllerFactory maps to banner, interstitial and rewarded
 * controllers.
 */
package com.facebook.biddingkit.gen;

/**
 * The ad formats a Smaato placement can be bid for.
 */
public enum SmaatoAdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED_VIDEO
}
