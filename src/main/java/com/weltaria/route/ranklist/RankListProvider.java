/*
 * Interface a game module implements for rank lists. No method returns a value; each answer goes
 * to the IRanklistCallback passed last. Time bounds are ints in queryRankList but strings in
 * queryUserRankList.
 */
package com.weltaria.route.ranklist;

/**
 * Rank lists, provided by a module of the game.
 */
public interface RankListProvider {
    void queryRankList(String strsign, String strActivityName, String strTableName, int count, int nStartTime, int nEndTime, String useridA, String useridB, IRanklistCallback delegate);

    void addRankData(String strsign, String strActivityName, String Userid, String content, String scoreA, String scoreB, int nType, IRanklistCallback delegate);

    void queryUserRankList(String strsign, String strActivityName, String Userid, int flag, String nStartTime, String nEndTime, IRanklistCallback delegate);

    void queryRank(String activity, String userid, IRanklistCallback delegate);
}
