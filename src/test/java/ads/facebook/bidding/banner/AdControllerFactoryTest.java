/*
 * Robolectric tests of AdControllerFactory's mapping from SmaatoAdFormat to controller class. An
 * empty AdConfig2 is used because only construction is checked.
 */
package ads.facebook.bidding.banner;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.biddingkit.gen.SmaatoAdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.core.config.AdConfig2;

@RunWith(RobolectricTestRunner.class)
public class AdControllerFactoryTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdControllerFactory factory = AdControllerFactory.getInstance();

    @Test
    public void eachFormatGetsItsController() {
        AdConfig2 config = new AdConfig2();
        // Each format yields its own controller type: the banner gets FacebookBannerAdController,
        // and the other two get the Smaato controllers.
        assertTrue(factory.createController(SmaatoAdFormat.BANNER, config, activity) instanceof FacebookBannerAdController);
        assertTrue(factory.createController(SmaatoAdFormat.INTERSTITIAL, config, activity) instanceof SmaatoInterstitialController);
        assertTrue(factory.createController(SmaatoAdFormat.REWARDED_VIDEO, config, activity) instanceof SmaatoRewardedController);
    }

    @Test
    public void nullFormatThrows() {
        // A null format is rejected with NullPointerException rather than mapped to a default
        // controller.
        assertThrows(NullPointerException.class, () -> factory.createController(null, new AdConfig2(), activity));
    }
}
