/*
 * Exercises NativeAdLoader against a local AdServer. load builds a fresh activity, requests one ad
 * for a position and waits for the listener to fill the ads list. It then installs an empty
 * FrameLayout as the content view for rendering. The listener turns a receive failure into an
 * AssertionError rather than recording it. Tests then render the ad, report impressions, click
 * inside the container or shut the loader down, and check the server's recorded requests and
 * reports.
 */
package com.jalnotra.ads;

import static com.jalnotra.open.SpreadManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnotra.open.NativeAd;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.open.interfaces.AdViewNativeListener;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.listener.NativeListenerAdapter;
import stub.ads.AdServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private AdServer server;
    /**
     * Collects every ad delivered; load returns the first one.
     */
    private final ArrayList<NativeAd> ads = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;
    private NativeAdLoader loader;

    @Before
    public void setUp() {
        server = AdServer.start();
        AdUtils.adServerUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NativeAd load(String posId) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader = new NativeAdLoader(activity, "YOUR_AD_APP_ID", posId);
        loader.setListener(new NativeListenerAdapter(new AdViewNativeListener() {
            public void onNativeAdReceiveFailed(String message) { throw new AssertionError(message); }
            public void onNativeAdReceived(ArrayList<NativeAd> nativeAds) { ads.addAll(nativeAds); }
        }));
        // Requests a single ad, and only index 0 of what arrives is used.
        loader.requestAd(1);
        waitFor(() -> !ads.isEmpty());
        container = new FrameLayout(activity);
        activity.setContentView(container);
        return ads.get(0);
    }

    private boolean reported(String report) {
        return server.reports().stream().anyMatch(r -> r.startsWith(report));
    }

    @Test
    public void ownNativeAdIsReceivedRenderedAndItsImpressionReported() throws Exception {
        NativeAd ad = load("native");
        assertEquals("Native", ad.getTitle());
        NativeAdView view = (NativeAdView) ad.getNativeView();
        // The image arrives some time after the ad, so its drawable has to be polled for.
        waitFor(() -> view.image.getDrawable() != null);

        TextView title = new TextView(activity);
        container.addView(title);
        ad.renderNativeAd(container, Collections.<View>singletonList(title));
        ad.reportImpression(container);
        // This is an exact match, unlike reported, so the impression report must carry no extra
        // parameters.
        waitFor(() -> server.reports().contains("type=impression&ad=n1"));
        // The whole request log is a single entry for the native position, so rendering and
        // reporting sent no further ad request.
        assertEquals("[998 native]", server.requests().toString());
    }

    @Test
    public void pangleExpressAdIsShownAndClosedByItsDislikeCorner() throws Exception {
        NativeAd ad = load("pangle");
        ad.setInteractionListener(new AdNativeInteractionListener() {
            public void onNativeViewRendered(View view) { events.add("rendered"); }
            public void onNativeViewRenderFailed(String reason) { events.add("failed"); }
            public void onNativeViewDisplayed(View view) { events.add("displayed"); }
            public void onNativeViewClicked(View view) { events.add("clicked"); }
            public void onAdClosed(View view) { events.add("closed"); }
        });
        // Renders with no views supplied by the test; progress comes back through the interaction
        // listener set above.
        ad.renderNativeAd(container, Collections.<View>emptyList());
        waitFor(() -> events.contains("displayed") && reported("type=impression&ad=1011"));
        assertTrue(reported("type=received&ad=1011"));
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        // The preceding click on the rendered view's first child must empty the container and
        // record "closed" with no "clicked".
        assertEquals(0, container.getChildCount());
        assertEquals("[rendered, displayed, closed]", events.toString());
    }

    @Test
    public void destroyEndsTheLoadersThread() throws Exception {
        load("native");
        loader.destroy();
        // destroy must shut down the loader's executor, otherwise awaitTermination returns false
        // after ten seconds.
        assertTrue(loader.executor.awaitTermination(10, TimeUnit.SECONDS));
    }

    @Test
    public void failedNetworkRotatesToTheNextSlot() throws Exception {
        NativeAd ad = load("rotate");
        // The title shows that the ad came from the next slot after the first network failed.
        assertEquals("gdt-pos 0", ad.getTitle());
        // Both the failure report for 1011 and the receipt report for 1006 are required, and the
        // failure reason's value is not checked.
        waitFor(() -> reported("type=failed&ad=1011&reason=") && reported("type=received&ad=1006"));
    }
}
