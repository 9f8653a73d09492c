/*
 * Maps a Smaato ad format to the AdController that loads and shows that kind of ad: banners go to
 * FacebookBannerAdController, and interstitials and rewarded video go to the two Smaato
 * controllers in this package.
 */
package ads.facebook.bidding.banner;

import android.content.Context;

import com.facebook.biddingkit.gen.SmaatoAdFormat;

import ads.bidding.adapter.network.base.AdController;
import ads.core.config.AdConfig2;

/**
 * Smaato 广告控制器生厂器
 */
public abstract class AdControllerFactory {
    public abstract AdController createController(
            SmaatoAdFormat format, AdConfig2 bidConfig, Context context);

    /**
     * Returns a new anonymous factory on every call. It holds no state, so any instance gives the
     * same results.
     */
    public static AdControllerFactory getInstance() {
        return new AdControllerFactory() {
            @Override
            public AdController createController(SmaatoAdFormat format,
                                                 AdConfig2 bidConfig, Context context) {
                switch (format) {
                    case BANNER:
                        return new FacebookBannerAdController(context, bidConfig);
                    case INTERSTITIAL:
                        return new SmaatoInterstitialController(context, bidConfig);
                    case REWARDED_VIDEO:
                        return new SmaatoRewardedController(context, bidConfig);
                }

                // Reached for any format outside the three cases above. A null format fails
                // earlier, because switching on a null enum throws NullPointerException.
                throw new IllegalStateException("Ad Format not matched by Facebook controller");
            }
        };
    }
}
