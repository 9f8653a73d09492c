package com.weltaria.route.ranklist;

/**
 * Receives the answer of a rank list call from the RankListProvider.
 */
public interface IRanklistCallback {
}
