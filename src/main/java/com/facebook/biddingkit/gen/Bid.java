package com.facebook.biddingkit.gen;

/**
 * A bid handed to an AdController's loadAd.
 */
public interface Bid {
}
