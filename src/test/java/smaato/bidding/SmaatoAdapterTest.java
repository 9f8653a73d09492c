/*
 * Checks SmaatoAdapter's handling of its configuration. setConfig splits adIdVals at the comma
 * into an app id and a placement id, sets isCheck only when both parts are present, and picks a
 * controller according to adzType. createAuctionBidder then builds a bidder from those ids and the
 * floor price.
 */
package smaato.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.biddingkit.gen.SmaatoAdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.bidding.adapter.network.base.AdController;
import ads.bidding.bidder.networks.smaato.SmaatoBidder;
import ads.core.config.AdConfig;
import ads.core.config.AdConfig2;
import ads.facebook.bidding.banner.FacebookBannerAdController;
import ads.facebook.bidding.banner.SmaatoInterstitialController;
import ads.facebook.bidding.banner.SmaatoRewardedController;

@RunWith(RobolectricTestRunner.class)
public class SmaatoAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Reads the adapter's state as a subclass may. */
    private class Adapter extends SmaatoAdapter {
        /**
         * Builds an adapter from a fresh AdConfig and an AdConfig2 holding the given ids, the
         * given type and a floor price of 1.5. The tests rely on setConfig to set isCheck and
         * mCurrentAdController.
         */
        Adapter(String adIdVals, int adzType) {
            super(activity);
            AdConfig2 config = new AdConfig2();
            config.adIdVals = adIdVals;
            config.adzType = adzType;
            config.floorPrice = 1.5;
            setConfig(new AdConfig(), config);
        }

        AdController controller() {
            return mCurrentAdController;
        }

        boolean checked() {
            return isCheck;
        }
    }

    @Test
    public void configuresPlacementAndBuildsBidder() {
        Adapter adapter = new Adapter("app1,place1", 1);
        // "app1,place1" has both parts, so isCheck is set, and type 1 selects the interstitial
        // controller.
        assertTrue(adapter.checked());
        assertTrue(adapter.controller() instanceof SmaatoInterstitialController);

        AtomicBoolean prepared = new AtomicBoolean();
        // prepareAuction runs its callback before it returns, so a plain flag is enough to observe
        // it.
        adapter.prepareAuction(() -> prepared.set(true));
        assertTrue(prepared.get());

        SmaatoBidder bidder = (SmaatoBidder) adapter.createAuctionBidder();
        // The part before the comma becomes the app id and the part after it the placement id.
        assertEquals("app1", bidder.getAppId());
        assertEquals("place1", bidder.getPlacementId());
        assertSame(SmaatoAdFormat.INTERSTITIAL, bidder.getAdFormat());
        assertEquals(886, bidder.getPlatformId());
        // The 1.5 floor price set in the constructor reaches the bidder unchanged and is compared
        // with zero tolerance.
        assertEquals(1.5, bidder.getFloorPrice(), 0);
    }

    @Test
    public void adzTypePicksFormat() {
        // Type 0 selects the banner controller and type 2 the rewarded controller.
        assertTrue(new Adapter("app1,place1", 0).controller() instanceof FacebookBannerAdController);
        assertTrue(new Adapter("app1,place1", 2).controller() instanceof SmaatoRewardedController);
    }

    @Test
    public void incompleteIdsLeaveCheckOff() {
        // "app1" has no placement id and ",place1" has an empty app id, so in both cases isCheck
        // stays false.
        assertFalse(new Adapter("app1", 0).checked());
        assertFalse(new Adapter(",place1", 0).checked());
    }
}
