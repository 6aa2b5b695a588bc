package com.jalnotra.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

import com.jalnotra.ads.video.adapter.VastVideoAdapter;
import com.jalnotra.open.AdManager;
import com.jalnotra.open.InitSDKManager;
import com.jalnotra.open.SpreadManager;
import com.jalnotra.open.interfaces.AdViewSpreadListener;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.view.VideoSizeChangeListener;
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

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(60);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A video answer to the splash, as SplashActivity loads it: played in the container, closed after its display time. */
    @Test
    public void videoSplashPlaysInTheContainer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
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
        waitFor(() -> spread.spreadAd.adAdapter != null && VastVideoAdapter.getVastAd((VastVideoAdapter) spread.spreadAd.adAdapter).vastModels != null);
        String path = VastVideoAdapter.getVastAd((VastVideoAdapter) spread.spreadAd.adAdapter).vastModels.get(0).getCreativeList().get(0).getPickedVideoPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(8000, 0));
        waitFor(() -> events.contains("rendered"));
        VideoView video = container.findViewById(10009);
        for (SurfaceHolder.Callback cb : ((ShadowSurfaceView) Shadow.extract(video)).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(video.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        new VideoSizeChangeListener(video).onVideoSizeChanged(video.mediaPlayer, 640, 360);
        waitFor(() -> events.contains("closed"));
        assertEquals("[received, rendered, closed]", events.toString());
        assertTrue(server.reports().contains("type=start&ad=v1"));
    }
}
