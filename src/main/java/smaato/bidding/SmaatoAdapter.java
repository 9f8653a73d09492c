/*
 * Adapts Smaato to the bidding framework. setConfig parses an app id and a placement id from the
 * config, picks the ad format from adzType, starts SDK initialization and builds the matching
 * AdController through AdControllerFactory. createAuctionBidder then builds a SmaatoBidder from
 * the same ids and format, so setConfig must run first. Preparing for an auction always succeeds
 * at once.
 */
package smaato.bidding;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.gen.SmaatoAdFormat;
import com.jh.adapters.SmaatoInitManager;

import ads.facebook.bidding.banner.AdControllerFactory;
import ads.bidding.bidder.networks.smaato.SmaatoBidder;
import ads.core.bidding.BiddingAdapterBase;
import ads.core.config.AdConfig;
import ads.core.config.AdConfig2;
import ads.core.util.DebugLog;

public class SmaatoAdapter extends BiddingAdapterBase {
    private static String logTag = "DAU-Bidding-SmaatoAdapter";
    private String appId;
    private String placementId;
    private SmaatoAdFormat adFormat;
    public SmaatoAdapter(Context context) {
        bidType = 1;
        ctx = context;
    }
    private void initSdk() {
        log("initialize ");
        // Requires ctx to be an Activity. An init failure is ignored, and nothing here waits for
        // onInitSucceed before setConfig goes on to create the controller.
        SmaatoInitManager.getInstance().initSDK(((Activity) ctx).getApplication(),appId ,  new SmaatoInitManager.InitListener() {
            @Override
            public void onInitSucceed() {
                log("onInitSucceed ");
            }
            @Override
            public void onInitFail() {
            }
        });
    }

    // adIdVals is expected as "appId,placementId"
    private void parseAdIds() {
        String[] configs = bidConfig.adIdVals.split(",");
        // With fewer than two values, appId, placementId and isCheck keep their earlier values,
        // which are null ids on a fresh adapter.
        if(configs.length < 2){
            return;
        }
        log(" setIDVals 0 : " + configs[0]);
        log(" setIDVals 1 : " + configs[1]);
        appId = configs[0];
        placementId = configs[1];
        // isCheck becomes true only when both ids are non-empty, and it is never set back to false
        // here.
        if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId)){
            isCheck =true;
        }
    }

    private void log(String message){
        DebugLog.LogDByDebug(logTag + "-" + message);
    }

    @Override
    public void prepareAuction(PrepareListener bidingListener) {
        super.prepareAuction(bidingListener);
        // Nothing is fetched before bidding. The state is marked successful and the listener is
        // told at once.
        mPrepareState = STATE_PREPARE_SUCCESS;
        bidingListener.onPrepareSuccess();
    }

    @Override
    public void setConfig(AdConfig adConfig, AdConfig2 config2) {
        super.setConfig(adConfig, config2);
        this.bidConfig = config2;
        parseAdIds();
        // The order matters: parseAdIds must set appId before initSdk, and adFormat must be set
        // before the factory call below.
        this.adFormat = selectAdFormat();
        initSdk();

        mCurrentAdController = AdControllerFactory.getInstance().createController(adFormat, this.bidConfig, ctx);
        log(" SmaatoAdapter mCurrentAdController : " + mCurrentAdController);

    }

    /**
     * adzType 0 gives BANNER and 1 gives INTERSTITIAL. Any other value keeps the REWARDED_VIDEO
     * default, so 4 gives REWARDED_VIDEO.
     */
    private SmaatoAdFormat selectAdFormat() {
        SmaatoAdFormat result = SmaatoAdFormat.REWARDED_VIDEO;
        int adType = bidConfig.adzType;
        switch (adType) {
            case 0:
                result = SmaatoAdFormat.BANNER;
                break;
            case 1:
                result = SmaatoAdFormat.INTERSTITIAL;
                break;
        }
        return result;
    }

    @Nullable
    @Override
    public Bidder createAuctionBidder() {
        // Uses the ids and format set by setConfig. Before that call they are null.
        SmaatoBidder.Builder builder = new SmaatoBidder.Builder(appId, placementId, adFormat);
        builder.setPlatformId(886);
        builder.setFloorPrice(bidConfig.floorPrice);
        return builder.build();
    }
}
