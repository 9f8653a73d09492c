package com.facebook.biddingkit.bidders;

/**
 * A bidder that takes part in an auction.
 */
public interface Bidder {
}
