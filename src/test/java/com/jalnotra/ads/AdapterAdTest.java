/*
 * Drives AdapterAd end to end against a local AdServer, whose URL is written into the static
 * AdUtils.adServerUrl before each test so that the ad's requests and reports reach it. Each test
 * builds an ad for one position id and installs a listener that appends callback names to the
 * shared events list. It then calls loadAd and polls with waitFor until a callback or a server
 * report appears. Assertions compare the exact order of recorded callbacks and check report
 * prefixes through reported. tearDown destroys whatever ad the field holds last, so a test must
 * assign one before it ends.
 */
package com.jalnotra.ads;

import static com.jalnotra.ads.video.adapter.VastVideoAdapterTest.recorder;
import static com.jalnotra.open.BannerManagerTest.tap;
import static com.jalnotra.open.SpreadManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.jalnotra.open.interfaces.AdViewInstlListener;
import com.jalnotra.utils.AdUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.ads.AdServer;
import www.codecate.cate.R;

@RunWith(RobolectricTestRunner.class)
public class AdapterAdTest {
    private AdServer server;
    private Activity activity;
    private AdapterAd ad;
    /**
     * Result of showAd as called from inside onAdReady, so the interstitial is shown in the same
     * callback that reports it ready.
     */
    private boolean shown;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = AdServer.start();
        AdUtils.adServerUrl = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ad.destroy();
        server.stop();
    }

    /**
     * True when any report the server has logged begins with the given prefix, so trailing
     * parameters such as timestamps don't affect the match.
     */
    private boolean reported(String report) {
        return server.reports().stream().anyMatch(r -> r.startsWith(report));
    }

    /** Loads the position's interstitial, recording its callbacks, and shows it when ready, as the README does. */
    private void loadInterstitial(String posId) throws Exception {
        ad = new AdapterAd(activity, "YOUR_AD_APP_ID", posId, AdapterAd.INSTL);
        ad.setInstlListener(new AdViewInstlListener() {
            public void onAdClicked() { events.add("clicked"); }
            public void onAdDisplayed() { events.add("displayed"); }
            public void onAdReady() { events.add("ready"); shown = ad.showAd(activity); }
            public void onAdReceived() { events.add("received"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdFailedReceived(String message) { events.add("failed " + message); }
        });
        ad.loadAd();
        // A load that never reaches onAdReady adds no "ready", so waitFor times out and the test
        // fails there.
        waitFor(() -> events.contains("ready"));
    }

    @Test
    public void ownHtmlInterstitialIsShownAndClosed() throws Exception {
        loadInterstitial("instl");
        assertTrue(shown);
        waitFor(() -> events.contains("displayed"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Reaches into the adapter chosen for this position's answer so the HTML it loaded into
        // its web view can be checked.
        WebInterstitialAd web = (WebInterstitialAd) ad.adapter;
        assertTrue(shadowOf(WebInterstitialAd.getWebLayout(web).getWebView()).getLastLoadDataWithBaseURL().data.contains("Interstitial"));
        waitFor(() -> reported("type=impression&ad=i1"));

        WebView page = WebInterstitialAd.getWebLayout(web).getWebView();
        String link = server.url() + "/land/i1";
        tap(page);
        // the tap is replayed onto the page (which Robolectric does not draw); the link it follows:
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        waitFor(() -> reported("type=click&ad=i1"));
        // The followed link is opened as a started activity whose data string is the landing URL.
        assertEquals(link, shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        // The dialog's close button must both dismiss the dialog and fire onAdClosed, which
        // completes the expected callback sequence.
        dialog.findViewById(R.id.ad_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[received, ready, displayed, clicked, closed]", events.toString());
    }

    @Test
    public void pangleInterstitialIsShownAndClosed() throws Exception {
        loadInterstitial("pangle");
        assertTrue(shown);
        waitFor(() -> reported("type=impression&ad=1011"));
        // Cancelling the dialog leaves the close handling queued on the main looper, and idling
        // the looper runs it before the sequence is compared.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[received, ready, displayed, closed]", events.toString());
        assertTrue(reported("type=received&ad=1011"));
    }

    /** Loads the position's reward video, recording its callbacks. */
    private void loadVideo(String posId) {
        // Cleared so that each load in a test starts from an empty list; loadInterstitial does not
        // clear it.
        events.clear();
        ad = new AdapterAd(activity, "YOUR_AD_APP_ID", posId, AdapterAd.VIDEO);
        ad.setVideoListener(recorder(events));
        ad.loadAd();
    }

    /** GDT's and Pangle's reward videos. */
    @Test
    public void rewardVideoStartsAndFinishes() throws Exception {
        // Both positions go through the same sequence, and each pass builds a new ad into the
        // single ad field.
        for (String network : new String[]{"gdt", "pangle"}) {
            loadVideo(network);
            waitFor(() -> events.contains("ready"));
            assertTrue(ad.showAd(activity));
            waitFor(() -> events.contains("finished"));
            ShadowDialog.getLatestDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(network, "[received, ready, started, finished, closed]", events.toString());
            // Maps the position to the id its reports carry: "gdt" reports as 1006 and any other
            // position as 1011.
            String src = network.equals("gdt") ? "1006" : "1011";
            waitFor(() -> reported("type=received&ad=" + src) && reported("type=impression&ad=" + src));
        }
    }

    /** A reward video that is not there is not shown, and an adapter that cannot load tells so. */
    @Test
    public void rewardVideoWithoutAnAd() throws Exception {
        loadVideo("pangle");
        waitFor(() -> events.contains("ready"));
        // Calls the adapter directly with the application context instead of the activity and
        // expects showAd to refuse.
        assertFalse(ad.adapter.showAd(activity.getApplicationContext()));
        loadVideo("rotate");
        // Waits for any callback at all; for "rotate" the one recorded is the failure message
        // checked below.
        waitFor(() -> !events.isEmpty());
        assertFalse(ad.showAd(activity));
        for (String network : new String[]{"1006", "9999"}) {
            // Builds adapters directly for network id "1006" and for the unknown "9999", with the
            // ad as callback, so their load failures land in the same events list.
            AdAdapter adapter = AdAdapter.createAdapter(activity, AdapterAd.VIDEO, network, 0);
            adapter.setCallback(ad);
            adapter.loadAd(activity, null);
        }
        // The first failure comes from the "rotate" load, followed by one "init failed" for each
        // directly created adapter, in loop order.
        assertEquals("[failed TT error code=40006;msg=code id empty, failed init failed, failed init failed]", events.toString());
    }
}
