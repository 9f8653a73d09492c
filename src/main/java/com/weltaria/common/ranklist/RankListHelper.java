/*
 * A static front for leaderboard calls. Each of the four methods looks up RankListProvider from
 * DBTRouter on every call and forwards all its arguments unchanged. When no provider is
 * registered, the call returns silently and the delegate is never invoked. Callers waiting on the
 * callback then get nothing back.
 */
package com.weltaria.common.ranklist;

import com.dbt.annotation.router.DBTRouter;
import com.weltaria.route.ranklist.IRanklistCallback;
import com.weltaria.route.ranklist.RankListProvider;

public class RankListHelper {
    public static void queryRankList(String strsign, String strActivityName, String strTableName, int count, int nStartTime, int nEndTime, String useridA, String useridB, IRanklistCallback delegate){
        RankListProvider provider = DBTRouter.getInstance().getSingleProvider(RankListProvider.class);
        // This early return leaves the callback uncalled and reports no error; the other three
        // methods behave the same way.
        if(provider == null){
            return;
        }
        provider.queryRankList(strsign, strActivityName, strTableName, count, nStartTime, nEndTime, useridA, useridB, delegate);
    }

    /**
     * Both scores are passed as strings together with the numeric nType, and none of them is
     * checked here.
     */
    public static void addRankData(String strsign, String strActivityName, String Userid, String content, String scoreA, String scoreB, int nType, IRanklistCallback delegate){
        RankListProvider provider = DBTRouter.getInstance().getSingleProvider(RankListProvider.class);
        if(provider == null){
            return;
        }
        provider.addRankData(strsign, strActivityName, Userid, content, scoreA, scoreB, nType, delegate);
    }

    /**
     * Unlike queryRankList, the start and end times here are strings, passed through exactly as
     * given.
     */
    public static void queryUserRankList(String strsign, String strActivityName, String Userid, int flag, String nStartTime, String nEndTime, IRanklistCallback delegate){
        RankListProvider provider = DBTRouter.getInstance().getSingleProvider(RankListProvider.class);
        if(provider == null){
            return;
        }
        provider.queryUserRankList(strsign, strActivityName, Userid, flag, nStartTime, nEndTime, delegate);
    }

    public static void queryRank(String activity, String userid, IRanklistCallback delegate){
        RankListProvider provider = DBTRouter.getInstance().getSingleProvider(RankListProvider.class);
        if(provider == null){
            return;
        }
        provider.queryRank(activity, userid, delegate);
    }

}
