package com.jalnotra.ads.video.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.jalnotra.ads.AdapterAd;
import com.jalnotra.open.interfaces.AdViewVideoListener;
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
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.view.VideoSizeChangeListener;
import stub.ads.AdServer;

@RunWith(RobolectricTestRunner.class)
public class VastVideoAdapterTest {
    private AdServer server;
    private Activity activity;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        server = AdServer.start();
        AdUtils.adServerUrl = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper in small steps (the player's quartile timer ticks in real time). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(60);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The VAST ad as the server answers a reward-video request, loaded and shown. */
    private void play() throws Exception {
        AdapterAd ad = new AdapterAd(activity, "YOUR_AD_APP_ID", "vast", AdapterAd.VIDEO);
        ad.setVideoListener(new AdViewVideoListener() {
            public void onReceivedVideo() { events.add("received"); }
            public void onVideoReady() { events.add("ready"); }
            public void onFailedReceivedVideo(String message) { events.add("failed " + message); }
            public void onVideoStartPlayed() { events.add("started"); }
            public void onVideoFinished() { events.add("finished"); }
            public void onVideoClicked() { events.add("clicked"); }
            public void onVideoClosed() { events.add("closed"); }
        });
        ad.loadAd();
        waitFor(() -> events.contains("ready"));
        String path = VastVideoAdapter.getVastAd((VastVideoAdapter) ad.adapter).vastModels.get(0).getCreativeList().get(0).getPickedVideoPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(8000, 0));
        assertTrue(ad.showAd(activity));
        shadowOf(Looper.getMainLooper()).idle();
        deviceShows(activity.findViewById(10009));
    }

    /** What the device does for the player's video view: its surface is created, then the media's size is known. */
    public static void deviceShows(VideoView video) {
        for (SurfaceHolder.Callback cb : ((ShadowSurfaceView) Shadow.extract(video)).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(video.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        new VideoSizeChangeListener(video).onVideoSizeChanged(video.mediaPlayer, 640, 360);
    }

    private boolean reported(String type) {
        return server.reports().stream().anyMatch(r -> r.equals("type=" + type + "&ad=v1"));
    }

    @Test
    public void playedToItsEndWithItsTrackers() throws Exception {
        play();
        waitFor(() -> activity.findViewById(10001) != null);
        waitFor(() -> reported("complete"));
        for (String t : new String[]{"impression", "start", "firstQuartile", "midpoint", "thirdQuartile"}) {
            assertTrue(t + " " + server.reports(), reported(t));
        }
        assertEquals(1, server.reports().stream().filter(r -> r.equals("type=start&ad=v1")).count());
        assertEquals("[received, ready, started, finished]", new LinkedHashSet<>(events).toString());
        assertTrue(activity.findViewById(10007).isShown());
    }

    @Test
    public void skipThenClose() throws Exception {
        play();
        waitFor(() -> activity.findViewById(10002) != null && activity.findViewById(10002).getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(10004).isShown());
        activity.findViewById(10002).performClick();
        waitFor(() -> activity.findViewById(10001) != null);
        waitFor(() -> reported("complete"));
        activity.findViewById(10001).performClick();
        assertEquals("[received, ready, started, finished, closed]", new LinkedHashSet<>(events).toString());
        assertNull(activity.findViewById(10009));
    }
}
