/*
 * Robolectric tests of FacebookBannerAdController against a local HTTP server that serves a small
 * PNG and counts requests per path, so creative fetches and tracker hits can be checked. Each test
 * loads a BidResponseHolder, shows it in a RelativeLayout container, then checks the EventLog
 * order, the views added and the URL hit counts.
 */
package ads.facebook.bidding.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.biddingkit.bidbean.BidMediaBean;
import com.sun.net.httpserver.HttpServer;
import com.weltaria.common.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import ads.bidding.core.response.BidResponseHolder;
import ads.core.config.AdConfig2;

@RunWith(RobolectricTestRunner.class)
public class FacebookBannerAdControllerTest {
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private HttpServer server;
    private Activity activity;
    private RelativeLayout container;
    private final EventLog log = new EventLog();
    private FacebookBannerAdController controller;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes an 8x4 RGB image so the image banner has real PNG bytes to decode.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 binds a free port; url reads the bound port back, so every test URL points at
        // this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.computeIfAbsent(path, key -> new AtomicInteger()).incrementAndGet();
            // Paths ending in .png get the image; any other path, such as a tracker path, gets a
            // short text body.
            byte[] body = path.endsWith(".png") ? png.toByteArray() : "ok".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
        AdConfig2 config = new AdConfig2();
        config.adIdVals = "app1,place1";
        // adIdVals follows the appId,placementId form, and the listener and container are set
        // before any load.
        controller = new FacebookBannerAdController(activity, config);
        controller.setAdListener(log);
        controller.setContainer(container);
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private int hitCount(String path) {
        AtomicInteger count = hits.get(path);
        return count == null ? 0 : count.get();
    }

    private BidMediaBean media(int type) {
        BidMediaBean media = new BidMediaBean();
        media.setMediaType(type);
        return media;
    }

    private ViewGroup shownBanner() {
        // The controller adds exactly one wrapper ViewGroup, and the creative view is its first
        // child.
        assertEquals(1, container.getChildCount());
        return (ViewGroup) container.getChildAt(0);
    }

    @Test
    public void htmlBannerShowsOnceWithImpressions() throws Exception {
        BidMediaBean media = media(1);
        media.setMediaContent("<p>ad</p>");
        media.setImpressiontrackers(Collections.singletonList(url("/imp")));
        controller.loadAd(new BidResponseHolder(media));
        // HTML needs no fetch, so loaded is reported before loadAd returns.
        assertEquals(Arrays.asList("request", "loaded"), log.events);

        controller.showAdView();
        controller.showAdView();
        WebView webView = (WebView) shownBanner().getChildAt(0);
        // Showing twice reports show twice but still leaves a single banner in the container.
        assertEquals(Arrays.asList("request", "loaded", "show", "show"), log.events);
        MainLooper.runUntil(() -> hitCount("/imp") == 1);
        MainLooper.settle();
        // The count is checked again after settling, so a second impression hit would fail the
        // test: repeat shows fire the trackers only once.
        assertEquals(1, hitCount("/imp"));

        controller.freeAd();
        // freeAd removes the banner from the container and destroys its WebView.
        assertEquals(0, container.getChildCount());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void imageBannerOpensClickUrlAndTracksFirstClick() throws Exception {
        BidMediaBean media = media(2);
        media.setImgUrl(url("/banner.png"));
        media.setCtaUrl("https://game.example/offer");
        media.setClicktrackers(Collections.singletonList(url("/click")));
        controller.loadAd(new BidResponseHolder(media));
        // The image comes over HTTP, so the test waits for loaded; the PNG is fetched exactly
        // once.
        MainLooper.runUntil(() -> log.events.contains("loaded"));
        assertEquals(1, hitCount("/banner.png"));

        controller.showAdView();
        ImageView image = (ImageView) shownBanner().getChildAt(0);
        image.performClick();
        image.performClick();
        // Each click reports click, and the first started intent is an ACTION_VIEW of the CTA URL.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://game.example/offer", opened.getDataString());
        assertEquals(Arrays.asList("request", "loaded", "show", "click", "click"), log.events);
        MainLooper.runUntil(() -> hitCount("/click") == 1);
        MainLooper.settle();
        // Two clicks produce one click-tracker hit.
        assertEquals(1, hitCount("/click"));
    }

    @Test
    public void emptyCreativeFailsToLoad() {
        // HTML without content and an image without imgUrl both fail synchronously, each after its
        // own request event.
        controller.loadAd(new BidResponseHolder(media(1)));
        controller.loadAd(new BidResponseHolder(media(2)));
        assertEquals(Arrays.asList("request", "loadFailed", "request", "loadFailed"), log.events);
        controller.showAdView();
        // After failed loads, showAdView adds no view.
        assertEquals(0, container.getChildCount());
    }
}
