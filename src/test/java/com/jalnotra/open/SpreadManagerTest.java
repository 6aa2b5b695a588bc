/*
 * Drives a splash-style spread ad against an AdServer whose URL replaces AdUtils.adServerUrl
 * before each test. Every listener callback is recorded as a short string in events. Tests compare
 * events.toString() with an exact list, so they check both which callbacks fire and their order.
 * Progress depends on work posted to the main looper and on timers, so every wait goes through
 * waitFor, which advances looper time as well as real time.
 */
package com.jalnotra.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.jalnotra.open.interfaces.AdViewSpreadListener;
import com.jalnotra.utils.AdUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.ads.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SpreadManagerTest {
    private AdServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = AdServer.start();
        AdUtils.adServerUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Gives the condition up to 10 s of real time. Each round advances the paused main looper by
     * 100 ms so delayed posts, such as the ad's display timer, can fire. The final assertTrue
     * checks the condition again, so a timeout fails with the message timed out rather than
     * returning quietly.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** As SplashActivity starts it. */
    private RelativeLayout load(String posId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        // Init runs before createSpreadAd, as at app start. The listener is attached only after
        // loadSpreadAd returns, so a callback fired synchronously inside the load call would never
        // reach events.
        InitSDKManager.getInstance().init(activity.getApplicationContext());
        InitSDKManager.setDownloadNotificationEnable(false);
        SpreadManager spread = AdManager.createSpreadAd();
        spread.loadSpreadAd(activity, "YOUR_AD_APP_ID", posId, container);
        spread.setSpreadNotifyType(1);
        spread.setSpreadListener(new AdViewSpreadListener() {
            public void onAdReceived() { events.add("received"); }
            public void onAdDisplayed() { events.add("displayed"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onRenderSuccess() { events.add("rendered"); }
            public void onAdFailedReceived(String reason) { events.add("failed " + reason); }
            public void onAdClosedByUser() { events.add("closedByUser"); }
            public void onAdSpreadPrepareClosed() { events.add("prepareClosed"); }
        });
        return container;
    }

    @Test
    public void spreadAdIsShownThenClosesAfterItsDisplayTime() throws Exception {
        RelativeLayout container = load("YOUR_SPREAD_POS_ID");
        waitFor(() -> events.contains("rendered"));
        // received, displayed and rendered must come in exactly that order with nothing before
        // them, and the container's first child must be on screen.
        assertEquals("[received, displayed, rendered]", events.toString());
        assertTrue(container.getChildAt(0).isShown());
        // The server's reports must include an impression for ad s1; startsWith lets further query
        // parameters follow.
        waitFor(() -> server.reports().stream().anyMatch(r -> r.startsWith("type=impression&ad=s1")));
        // closed arrives with no user action, once the display time has run out on the advanced
        // looper clock.
        waitFor(() -> events.contains("closed"));
        assertEquals("[received, displayed, rendered, closed]", events.toString());
    }

    @Test
    public void emptyAnswerGivesFailure() throws Exception {
        // A position the server does not know yields exactly one callback: the failure with reason
        // no_fill, with no received or displayed before it.
        load("no-such-position");
        waitFor(() -> !events.isEmpty());
        assertEquals("[failed no_fill]", events.toString());
    }
}
