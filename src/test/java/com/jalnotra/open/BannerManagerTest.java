/*
 * Runs BannerManager and the BannerAd view it creates against a local AdServer. load builds a
 * fresh activity and starts a banner for a position with a close button and a refresh time of 15.
 * It attaches the banner's layout to the content view and keeps it for tearDown. Tests then drive
 * taps, link navigations, dialogs and the banner's scheduler, and check listener callbacks in
 * order, server requests and reports, started activities and download requests. Other test classes
 * import tap to simulate a touch at (30, 10).
 */
package com.jalnotra.open;

import static com.jalnotra.open.SpreadManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.jalnotra.ads.BannerAd;
import com.jalnotra.open.interfaces.AdViewBannerListener;
import com.jalnotra.utils.AdUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.webview.AdWebView;
import stub.ads.AdServer;
import www.codecate.cate.R;

@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest {
    private AdServer server;
    private Activity activity;
    /**
     * tearDown destroys it, so every test must call load.
     */
    private BannerAd bannerAd;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = AdServer.start();
        AdUtils.adServerUrl = server.url();
    }

    @After
    public void tearDown() {
        bannerAd.destroy();
        server.stop();
    }

    /** As CookbookDetailActivity loads it into its footer. */
    private BannerAd load(String posId) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        BannerManager banner = AdManager.createBannerAd();
        banner.loadBannerAd(activity, "YOUR_AD_APP_ID", posId, 5);
        banner.setShowCloseBtn(true);
        banner.setRefreshTime(15);
        banner.setBannerListener(new AdViewBannerListener() {
            public void onAdClicked() { events.add("clicked"); }
            public void onAdFailedReceived(String reason) { events.add("failed " + reason); }
            public void onAdReceived() { events.add("received"); }
            public void onAdDisplayed() { events.add("displayed"); }
            public void onAdClosed() { events.add("closed"); }
        });
        container.addView(banner.getBannerLayout());
        // Cast to BannerAd so tests can reach its children, scheduler and refreshInterval.
        bannerAd = (BannerAd) banner.getBannerLayout();
        return bannerAd;
    }

    private boolean reported(String prefix) {
        return server.reports().stream().anyMatch(r -> r.startsWith(prefix));
    }

    public static void tap(View view) {
        // Down and up share one down time and are 50 ms apart, with the up event moved by a pixel;
        // click reports carry the down point, x=30 and y=10.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 31, 11, 0));
    }

    private static AdWebView webOf(BannerAd banner) {
        // Follows the first child three levels down to reach the ad's web view, so it depends on
        // the banner's view nesting.
        return (AdWebView) ((ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void ownBannerIsShownAndItsImpressionReported() throws Exception {
        BannerAd banner = load("YOUR_AD_POSITION_ID");
        waitFor(() -> events.contains("displayed"));
        assertEquals("[received, displayed]", events.toString());
        AdWebView web = webOf(banner);
        // The HTML loaded into the page contains the banner's content.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Banner"));
        // The ts= in the prefix shows that impression reports carry a timestamp.
        waitFor(() -> reported("type=impression&ad=b1&ts="));
    }

    @Test
    public void tapThenLinkReportsClickAndOpensLandingPage() throws Exception {
        BannerAd banner = load("");
        waitFor(() -> events.contains("displayed"));
        AdWebView web = webOf(banner);
        String link = server.url() + "/land/b2";
        // The empty position answers with an ad whose HTML references the server's image URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(server.url() + "/img/ad.png"));
        // a page that navigates on its own is no click
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        tap(web);
        // the tap is replayed onto the page (which Robolectric does not draw); the link it follows:
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // The tapped navigation adds "clicked" after "displayed".
        assertEquals("[received, displayed, clicked]", events.toString());
        waitFor(() -> reported("type=click&ad=b2&x=30&y=10"));
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(link, opened.getDataString());
    }

    @Test
    public void bannerRefreshesAndCloseButtonHidesTheAd() throws Exception {
        BannerAd banner = load("YOUR_AD_POSITION_ID");
        // Sets the field directly, overriding the 15 given in load, so a refresh happens while the
        // test waits.
        banner.refreshInterval = 1;
        waitFor(() -> events.contains("displayed"));
        // A second request, a close button and a "received" after the first one together show that
        // a refresh has loaded.
        waitFor(() -> server.requests().size() >= 2 && banner.findViewById(R.id.ad_close) != null
                && events.lastIndexOf("received") > 0);
        View ad = banner.getChildAt(0);
        banner.findViewById(R.id.ad_close).performClick();
        // Closing makes "closed" the last event and hides the child that held the ad.
        assertEquals("closed", events.get(events.size() - 1));
        assertFalse(ad.isShown());
    }

    @Test
    public void gdtAnswerShowsGdtBanner() throws Exception {
        BannerAd banner = load("gdt");
        waitFor(() -> events.contains("displayed"));
        // The class name of the first child shows which network's view rendered the banner.
        assertEquals("com.qq.e.ads.banner2.UnifiedBannerView", banner.getChildAt(0).getClass().getName());
        banner.getChildAt(0).performClick();
        waitFor(() -> reported("type=impression&ad=1006") && reported("type=click&ad=1006"));
        assertEquals("[received, displayed, clicked]", events.toString());
    }

    @Test
    public void pangleAnswerShowsExpressBannerAndDislikeCloses() throws Exception {
        BannerAd banner = load("pangle");
        waitFor(() -> reported("type=impression&ad=1011"));
        // The express view sits two levels inside the banner: clicking it gives "clicked", and
        // clicking its first child gives "closed".
        ViewGroup express = (ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        express.performClick();
        express.getChildAt(0).performClick();
        waitFor(() -> reported("type=click&ad=1011"));
        assertEquals("[received, displayed, clicked, closed]", events.toString());
    }

    @Test
    public void lockedScreenDefersTheFirstLoadAndReadyAfterDestroyIsIgnored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With the keyguard locked, the first load must not be sent.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        BannerAd banner = load("YOUR_AD_POSITION_ID");
        // Waiting on an empty task submitted to the scheduler lets the first display check run
        // before the queue is inspected.
        banner.scheduler.submit(() -> { }).get(); // after the first display check
        // it looks again later instead of giving up
        assertEquals(1, ((ScheduledThreadPoolExecutor) banner.scheduler).getQueue().size());
        banner.destroy();
        // an adapter's answer after destroy is ignored
        banner.onReady(null, true);
        // No request reached the server: the locked screen deferred the load and destroy stopped
        // it.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void noAdAnswerGivesFailure() throws Exception {
        load("no-such-position");
        waitFor(() -> !events.isEmpty());
        // The server's no-fill answer is passed to onAdFailedReceived as the reason.
        assertEquals("[failed no_fill]", events.toString());
    }

    @Test
    public void downloadAdAsksBeforeDownloadingOffWifiOnly() throws Exception {
        BannerAd banner = load("download");
        waitFor(() -> events.contains("displayed"));
        AdWebView web = webOf(banner);
        String link = server.url() + "/land/d1";
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric's network is mobile: the tap asks first, and OK replays it onto the page
        tap(web);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Before OK is pressed, the page's navigation is not treated as a click.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the OK handling, which replays the tap, runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // Following the link starts exactly one download request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // on Wi-Fi nothing is asked
        ShadowAlertDialog.reset();
        // With an active Wi-Fi connection, the next tap proceeds without a dialog.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        tap(web);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // The second download adds one more request.
        assertEquals(2, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void failedNetworkReportsAndRotatesToTheNextSlot() throws Exception {
        BannerAd banner = load("rotate");
        waitFor(() -> events.contains("displayed"));
        // The failure reason appears URL-encoded in the report.
        waitFor(() -> reported("type=failed&ad=1011&reason=TT+error+code%3D40006"));
        assertEquals("com.qq.e.ads.banner2.UnifiedBannerView", banner.getChildAt(0).getClass().getName());
        // The next slot's impression report carries sufid=1.
        waitFor(() -> reported("type=impression&ad=1006&sufid=1"));
    }
}
