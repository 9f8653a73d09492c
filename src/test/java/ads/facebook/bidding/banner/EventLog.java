/*
 * Test AdCallback that appends a short name per callback to a list, so tests can compare the exact
 * order. onAdShowFailed records only its name and drops the error text.
 */
package ads.facebook.bidding.banner;

import java.util.ArrayList;
import java.util.List;

import ads.bidding.adapter.network.base.AdCallback;

/** Records the listener's calls in order. */
class EventLog implements AdCallback {
    final List<String> events = new ArrayList<>();

    public void onAdRequest() { events.add("request"); }
    public void onAdLoaded() { events.add("loaded"); }
    public void onAdLoadFailed() { events.add("loadFailed"); }
    public void onAdShow() { events.add("show"); }
    public void onAdClick() { events.add("click"); }
    public void onAdClosed() { events.add("closed"); }
    public void onAdShowFailed(String error) { events.add("showFailed"); }
    public void onAdCompleted() { events.add("completed"); }
}
