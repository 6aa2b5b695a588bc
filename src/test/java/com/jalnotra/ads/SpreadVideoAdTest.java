/*
 * Plays a VAST video through the splash path. SpreadManager loads the "vast" position into a
 * RelativeLayout, and the test waits until the adapter has parsed its VAST models. It then
 * registers media info for the picked video path with ShadowMediaPlayer so the shadow player has a
 * known duration. Next it simulates the device showing the video view and waits for the close
 * callback. The recorded callback sequence and the server's start and impression reports confirm
 * the run.
 */
package com.jalnotra.ads;

import static com.jalnotra.ads.video.adapter.VastVideoAdapterTest.deviceShows;
import static com.jalnotra.ads.video.adapter.VastVideoAdapterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.jalnotra.ads.video.adapter.VastVideoAdapter;
import com.jalnotra.open.AdManager;
import com.jalnotra.open.InitSDKManager;
import com.jalnotra.open.SpreadManager;
import com.jalnotra.open.interfaces.AdViewSpreadListener;
import com.jalnotra.utils.AdUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import stub.ads.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SpreadVideoAdTest {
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

    /** A video answer to the splash, as SplashActivity loads it: played in the container, closed after its display time. */
    @Test
    public void videoSplashPlaysInTheContainer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        // Initialises the SDK singleton with the application context before the spread ad is
        // created.
        InitSDKManager.getInstance().init(activity.getApplicationContext());
        SpreadManager spread = AdManager.createSpreadAd();
        spread.loadSpreadAd(activity, "YOUR_AD_APP_ID", "vast", container);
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
        // Polls until the adapter exists and its VAST models are parsed, because only then is the
        // media path known.
        waitFor(() -> spread.spreadAd.adAdapter != null && VastVideoAdapter.getVastAd((VastVideoAdapter) spread.spreadAd.adAdapter).vastModels != null);
        String path = VastVideoAdapter.getVastAd((VastVideoAdapter) spread.spreadAd.adAdapter).vastModels.get(0).getCreativeList().get(0).getPickedVideoPath();
        // Registers an 8000 ms media for the picked path so the shadow player can prepare and play
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(8000, 0));
        waitFor(() -> events.contains("rendered"));
        // deviceShows takes a VideoView, so view id 10009 is the player's video view; it fires the
        // view's surface and size callbacks.
        deviceShows(container.findViewById(10009));
        waitFor(() -> events.contains("closed"));
        // No click happens, and "closed" arrives without "closedByUser" or "clicked".
        assertEquals("[received, rendered, displayed, closed]", events.toString());
        assertTrue(server.reports().contains("type=start&ad=v1"));
        // The impression report carries a timestamp, so only its prefix is matched, while the
        // start report is matched exactly.
        assertTrue(server.reports().stream().anyMatch(r -> r.startsWith("type=impression&ad=v1&ts=")));
    }
}
