/*
 * Shows a 320 by 50 banner from a Facebook bidding-kit bid, either as HTML markup in a WebView or
 * as a downloaded image, and reports its lifecycle to an AdCallback. The host calls setAdListener
 * and setContainer, then loadAd, which moves to the UI thread and branches on the bid's media
 * type. On success either branch builds adView, arms impressionPending and reports onAdLoaded.
 * showAdView later puts adView into the container, fires impression trackers once and arms
 * clickPending, so the next click that opens the target also fires click trackers once. freeAd
 * detaches the view, destroys an HTML WebView and cancels a pending image download.
 */
package ads.facebook.bidding.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.facebook.biddingkit.bidbean.BidMediaBean;
import com.facebook.biddingkit.gen.Bid;
import com.weltaria.common.UserApp;
import com.weltaria.common.utils.CommonUtil;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.FacebookNetworkBridge;
import com.safedk.android.utils.Logger;

import ads.bidding.core.response.BidResponseHolder;
import ads.bidding.adapter.network.base.AdCallback;
import ads.bidding.adapter.network.base.AdController;
import ads.core.config.AdConfig2;
import ads.core.util.DebugLog;

/**
 * Holds one creative at a time: each load replaces bidMedia and adView. The two pending flags make
 * impression trackers fire at most once per load and click trackers at most once per show.
 */
public class FacebookBannerAdController extends AdController {
    /**
     * Prefix for every debug line written by logDebug.
     */
    private static String logTag = "DAU-Bidding-SmaatoBannerAdController";
    /**
     * Must be an Activity: loadAd, freeAd and showAdView cast it to post work with runOnUiThread.
     * It also builds the views and starts the click-through activity.
     */
    private Context context;
    private AdConfig2 adConfig;
    private AdCallback listener;
    /**
     * Fetched in handleBid and used for the image download and all tracker pings; freeAd sets it
     * to null.
     */
    private VolleySingleton requestQueue;
    /**
     * Wrapper whose only child, at index 0, is the creative view (WebView or ImageView); rebuilt
     * on each successful render and moved into container by showAdView.
     */
    private RelativeLayout adView;

    private ViewGroup container;
    /**
     * Media of the bid being shown; tracker firing reads it again after load, so it must stay set.
     */
    private BidMediaBean bidMedia;
    /**
     * Set when a creative finishes building and cleared by the first fireImpressionTrackers, so
     * impression URLs go out once per load even if showAdView runs again.
     */
    private boolean impressionPending;
    /**
     * Set on each show and cleared by the first click, so click trackers fire once per show and
     * never before the ad has been shown.
     */
    private boolean clickPending;
    /**
     * Kept so freeAd can cancel a download still in flight.
     */
    private ImageRequest imageRequest;


    public FacebookBannerAdController(Context context, AdConfig2 adConfig) {
        this.context = context;
        this.adConfig = adConfig;
    }

    /**
     * Sends a ping to every click tracker URL of the current bid through fireTrackingUrl, but only
     * when onAdShown has armed clickPending. The flag is cleared first, so a second click sends
     * nothing.
     */
    private void fireClickTrackers(){
        if (clickPending) {
            clickPending = false;
            for (String clickUrl : bidMedia.getClicktrackers()) {
                logDebug(" clickUrl " +clickUrl);
                fireTrackingUrl(clickUrl);
            }
        }
    }

    /**
     * Path for media type 1: loads the bid's markup into a new WebView inside adView and reports
     * onAdLoaded at once, before the page has finished loading. Null or empty markup reports
     * onAdLoadFailed instead and leaves adView as it was.
     */
    private void renderHtmlAd() {
        String content = bidMedia.getMediaContent();
        if (!TextUtils.isEmpty(content)) {
            WebView webView = new WebView(context);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            WebSettings setting = webView.getSettings();
            //支持javascript
            setting.setJavaScriptEnabled(true);
            // No cache, so each creative load goes to the network instead of reusing an earlier
            // copy.
            setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            setting.setDefaultTextEncodingName("utf-8");
            setting.setDomStorageEnabled(true);
            // Mixed content mode only exists from API 21; with it the page may pull http resources
            // into the creative.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // 支持自动加载图片
            setting.setLoadsImagesAutomatically(true);
            setting.setBlockNetworkImage(false);
            setting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            setting.setJavaScriptCanOpenWindowsAutomatically(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //播放音频，多媒体需要用户手动？设置为false为可自动播放
                setting.setMediaPlaybackRequiresUserGesture(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            } else {
                setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            // Every page event is also passed to SafeDK's CreativeInfoManager under the
            // "com.facebook" tag, and each navigation is turned into a click.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Only logs; the super call applies the default WebViewClient handling, which
                    // cancels the load.
                    logDebug("onReceivedSslError " + error.toString());
                    super.onReceivedSslError(view, handler, error);
                }

                // Reports loaded creative resources to SafeDK
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    CreativeInfoManager.onResourceLoaded("com.facebook", view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    Logger.d("Facebook|SafeDK: Execution> LhurK/QfIn/zT/Pi/FELlM/zT/zT$zT;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
                    CreativeInfoManager.onWebViewPageFinished("com.facebook", view, url);
                    super.onPageFinished(view, url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
                    // The response from super, null in the base class so the WebView fetches the
                    // resource itself, passes through CreativeInfoManager, and its return value is
                    // what the WebView uses.
                    return CreativeInfoManager.onWebViewResponseWithHeaders("com.facebook", view, webResourceRequest,
                            super.shouldInterceptRequest(view, webResourceRequest));
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return CreativeInfoManager.onWebViewResponse("com.facebook", view, url,
                            super.shouldInterceptRequest(view, url));
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String s) {
                    Logger.d("Facebook|SafeDK: Execution> LhurK/QfIn/zT/Pi/FELlM/zT/zT$zT;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Ljava/lang/String;)Z");
                    logDebug(" shouldOverrideUrlLoading Url " + s);
                    // Any non-empty URL the creative tries to open, including by script, is sent
                    // to the system through openClickUrl and counted as a click. An empty URL
                    // opens nothing.
                    if (!TextUtils.isEmpty(s)) {
                        Uri uri = Uri.parse(s);
                        openClickUrl(uri);
                    }
                    CreativeInfoManager.onOverrideUrlLoading("com.facebook", view, s, true);
                    // Returning true keeps the WebView from navigating away from the creative, for
                    // empty URLs too.
                    return true;
                }
            });

            // The CommonUtil.dip2px results for 320 and 50 size the WebView inside adView;
            // showAdView later sizes adView itself.
            adView = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtil.dip2px(context, 320), CommonUtil.dip2px(context, 50));
            adView.addView(webView, params);

            FacebookNetworkBridge.webviewLoadDataWithBaseURL(webView, null, content, "text/html", "utf-8", null);

            // Arms the single impression ping for this load; the ping itself waits for showAdView.
            impressionPending = true;

            if (listener != null) {
                listener.onAdLoaded();
            }
        } else {
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }
    }


    /**
     * Runs on the UI thread. The Bid must be a BidResponseHolder or the cast throws. Type 1 goes
     * to renderHtmlAd and type 2 to the image download; any other type builds nothing and calls no
     * listener method. Null media reports onAdLoadFailed and keeps the previous bidMedia.
     */
    private void handleBid(Bid bid) {
        BidMediaBean media =((BidResponseHolder)bid).getBidMedia();
        if (media != null) {
            bidMedia =media;
            // Fetched before either branch because requestImage and every tracker ping need it.
            requestQueue = VolleySingleton.getInstance(UserApp.curApp());
            int mediaType = bidMedia.getMediaType();
            switch (mediaType) {
                case 1: {
                    renderHtmlAd();
                    break;
                }
                case 2: {
                    requestImage();
                    break;
                }
            }
        } else {
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }
    }

    /**
     * Called only from showAdView once adView is in the container. A navigation the WebView makes
     * before the ad is shown still opens the URL but sends no click pings, since clickPending is
     * not yet set.
     */
    private void onAdShown() {
        if (listener != null) {
            listener.onAdShow();
        }
        clickPending = true;
        fireImpressionTrackers();
    }

    /**
     * Type 2 path, run where Volley delivers responses, on the main thread. A tap opens the
     * media's CTA URL; with an empty CTA URL taps do nothing.
     */
    private void showImageAd(Bitmap bitmap, BidMediaBean media) {
        adView = new RelativeLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logDebug(" onAdClicked ");
                String url = media.getCtaUrl();
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    openClickUrl(uri);
                }
            }
        });
        imageView.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtil.dip2px(context, 320), CommonUtil.dip2px(context, 50));
        adView.addView(imageView, params);
        impressionPending = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Click listener and tracker pings run only if starting the activity did not throw. For
     * example, when no app handles the URI, startActivity throws ActivityNotFoundException, which
     * is printed, and the click is not counted.
     */
    private void openClickUrl(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivityTracked(context, intent);
            if (listener != null) {
                listener.onAdClick();
            }
            fireClickTrackers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the image for type 2. Zero max width and height tell Volley to decode at full
     * size, and RGB_565 takes two bytes per pixel, so a 640 by 100 image uses 128,000 bytes. A
     * null bitmap, a Volley error and an empty image URL each report onAdLoadFailed.
     */
    private void requestImage() {
        String imageUrl = bidMedia.getImgUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            imageRequest = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    if (response != null) {
                        logDebug(" onResponse 请求图片成功");
                        showImageAd(response, bidMedia);
                    } else {
                        logDebug(" onResponse 请求图片错误");
                        if (listener != null) {
                            listener.onAdLoadFailed();
                        }
                    }
                }
            }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    logDebug(" onResponse 请求图片错误");
                    if (listener != null) {
                        listener.onAdLoadFailed();
                    }
                }
            });
            // The listeners run later; until then adView keeps its earlier value, and freeAd can
            // cancel the request through imageRequest.
            requestQueue.addToRequestQueue(imageRequest);
        } else {
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }
    }

    /**
     * One GET of a tracker URL; the body and any error are only logged, and a failed ping is not
     * retried.
     */
    private void fireTrackingUrl(String url) {
        StringRequest impressionRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                logDebug(" onResponse ");
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logDebug(" onErrorResponse " +error);
            }
        });
        requestQueue.addToRequestQueue(impressionRequest);
    }

    /**
     * Same once-only pattern as fireClickTrackers, for impression URLs; the flag is cleared before
     * the loop.
     */
    private void fireImpressionTrackers() {
        if (impressionPending) {
            impressionPending = false;
            for (String impUrl : bidMedia.getImpressiontrackers()) {
                logDebug(" impUrl " +impUrl);
                fireTrackingUrl(impUrl);
            }
        }
    }


    /**
     * DebugLog decides whether the line is written; each line reads logTag, a dash, then the
     * message.
     */
    private void logDebug(String info) {
        DebugLog.LogDByDebug(logTag + "-" + info);
    }

    @Override
    public void loadAd(Bid response) {
        logDebug(" loadAd ");
        if (listener != null) {
            listener.onAdRequest();
        }
        // adIdVals must hold at least two comma-separated values. For "a,b" the split gives
        // idVals[0] "a" and idVals[1] "b"; with no comma, reading idVals[1] throws
        // ArrayIndexOutOfBoundsException before the bid is handled.
        String[] idVals = adConfig.adIdVals.split(",");
        logDebug(" setIDVals 0 : " +idVals[0]);
        logDebug(" setIDVals 1 : " +idVals[1]);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Bid handling and all view work run on the UI thread, posted through the
                // Activity.
                handleBid(response);
            }
        });
    }

    @Override
    public void freeAd() {
        // runOnUiThread runs the block at once when called from the UI thread, otherwise queues
        // it. The listener is kept, so the controller can load again, and requestQueue stays null
        // until the next handleBid.
        logDebug(" freeAd");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    if (container != null) {
                        container.removeView(adView);
                    }
                    // An HTML creative's WebView is destroyed, so its scripts and media stop and it
                    // lets go of the Activity.
                    if (adView.getChildAt(0) instanceof WebView) {
                        ((WebView) adView.getChildAt(0)).destroy();
                    }
                    adView = null;
                }
                requestQueue = null;
                if (imageRequest != null) {
                    // After cancel Volley delivers neither listener, so a late image no longer
                    // builds an adView once the ad is freed.
                    imageRequest.cancel();
                    imageRequest = null;
                }
            }
        });
    }

    @Override
    public void setAdListener(AdCallback adCallback) {
        this.listener = adCallback;
    }

    @Override
    public void showAdView() {
        // The container is emptied even when adView is null. adView is then added centred, 50 high
        // via dip2px and as wide as its content. Without a container or adView no impression is
        // sent. Calling again re-adds the view and re-arms clickPending, while impression trackers
        // stay spent.
        logDebug(" showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.removeAllViews();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(UserApp.curApp(), 50));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    if (adView != null) {
                        adView.setLayoutParams(params);
                        container.addView(adView);
                        onAdShown();
                    }
                }
            }
        });
    }

    @Override
    public void setContainer(ViewGroup container) {
        this.container = container;
    }
    /**
     * Passes the intent to SafeDK's BrandSafetyUtils before starting it from the given context; a
     * null intent is ignored.
     */
    public static void startActivityTracked(Context context, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if(intent==null){
            return;
        }
        BrandSafetyUtils.detectAdClick(intent,"com.facebook");
        context.startActivity(intent);
    }
}
