/*
 * Robolectric tests that run the Smaato interstitial and rewarded controllers end to end through
 * EventLog, after the Smaato SDK is set up with app id app1 before each test.
 */
package ads.facebook.bidding.banner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jh.adapters.SmaatoInitManager;
import com.weltaria.common.UserApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ads.bidding.adapter.network.base.AdController;
import ads.core.config.AdConfig2;

@RunWith(RobolectricTestRunner.class)
public class SmaatoControllersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void initSdk() {
        SmaatoInitManager.getInstance().initSDK(UserApp.curApp(), "app1", new SmaatoInitManager.InitListener() {
            public void onInitSucceed() {
            }

            public void onInitFail() {
            }
        });
    }

    private EventLog loadAndShow(AdController controller) {
        EventLog log = new EventLog();
        controller.setAdListener(log);
        // A null bid is passed, yet the expected events still include loaded. Every event arrives
        // before loadAndShow returns, with no wait in between.
        controller.loadAd(null);
        controller.showAdView();
        return log;
    }

    private AdConfig2 config(String adIdVals) {
        AdConfig2 config = new AdConfig2();
        config.adIdVals = adIdVals;
        return config;
    }

    @Test
    public void interstitialLoadsAndShows() {
        EventLog log = loadAndShow(new SmaatoInterstitialController(activity, config("app1,place1")));
        // An interstitial ends with closed after show, with no completed event.
        assertEquals(Arrays.asList("request", "loaded", "show", "closed"), log.events);
    }

    @Test
    public void rewardedLoadsShowsAndRewards() {
        EventLog log = loadAndShow(new SmaatoRewardedController(activity, config("app1,place1")));
        // The rewarded flow adds completed before closed.
        assertEquals(Arrays.asList("request", "loaded", "show", "completed", "closed"), log.events);
    }

    @Test
    public void refusedLoadFails() {
        // An empty ad space id is refused by the SDK, and nothing loaded is shown.
        assertEquals(Arrays.asList("request", "loadFailed"),
                loadAndShow(new SmaatoInterstitialController(activity, config("app1,,x"))).events);
        // Both formats stop after loadFailed, so showAdView after a refused load reports no show.
        assertEquals(Arrays.asList("request", "loadFailed"),
                loadAndShow(new SmaatoRewardedController(activity, config("app1,,x"))).events);
    }
}
