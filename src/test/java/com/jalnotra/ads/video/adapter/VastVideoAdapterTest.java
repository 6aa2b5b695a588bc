/*
 * Tests VAST reward-video playback through AdapterAd and VastVideoAdapter against a local
 * AdServer, and provides helpers that other test classes import. play loads the "vast" position
 * and waits for ready. It can append further parsed VAST models after the server's own, then
 * registers media info for the first creative, shows the ad and simulates the device creating the
 * video surface. Tests then poll for tracker reports, callbacks and player views while the main
 * looper advances. The events list is synchronized so it can be appended to and read from
 * different threads.
 */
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
import com.jalnotra.video.vast.VastAd;
import com.jalnotra.video.vast.model.VASTModel;
import com.jalnotra.video.vast.parser.VastParser;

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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import ad.view.VideoSizeChangeListener;
import stub.ads.AdServer;

@RunWith(RobolectricTestRunner.class)
public class VastVideoAdapterTest {
    private AdServer server;
    private Activity activity;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * The shared media is 8000 ms long, and a test may schedule a buffer underrun on it before
     * play registers it.
     */
    private final ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(8000, 0);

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
        // Gives up after 30 s, and the final assert then fails with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the looper clock by 50 ms and then sleeps 60 ms of wall time, so both
            // looper-scheduled tasks and real-time timers make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(60);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A reward-video listener that writes down its callbacks. */
    public static AdViewVideoListener recorder(List<String> events) {
        return new AdViewVideoListener() {
            public void onReceivedVideo() { events.add("received"); }
            public void onVideoReady() { events.add("ready"); }
            public void onFailedReceivedVideo(String message) { events.add("failed " + message); }
            public void onVideoStartPlayed() { events.add("started"); }
            public void onVideoFinished() { events.add("finished"); }
            public void onVideoClicked() { events.add("clicked"); }
            public void onVideoClosed() { events.add("closed"); }
        };
    }

    /** The VAST ad as the server answers a reward-video request (with more ads after its own), loaded and shown. */
    private void play(VASTModel... more) throws Exception {
        AdapterAd ad = new AdapterAd(activity, "YOUR_AD_APP_ID", "vast", AdapterAd.VIDEO);
        ad.setVideoListener(recorder(events));
        ad.loadAd();
        waitFor(() -> events.contains("ready"));
        VastAd vast = VastVideoAdapter.getVastAd((VastVideoAdapter) ad.adapter);
        // Extra models go after the server's own, so the player reaches them only after v1.
        Collections.addAll(vast.vastModels, more);
        // Media info must be registered for the picked path before showAd, or the shadow player
        // has no media to prepare.
        String path = vast.vastModels.get(0).getCreativeList().get(0).getPickedVideoPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), media);
        assertTrue(ad.showAd(activity));
        shadowOf(Looper.getMainLooper()).idle();
        deviceShows(activity.findViewById(10009));
    }

    /** What the device does for the player's video view: its surface is created, then the media's size is known. */
    public static void deviceShows(VideoView video) {
        // Calls each callback registered on the fake surface holder, as a real surface would on
        // creation.
        for (SurfaceHolder.Callback cb : ((ShadowSurfaceView) Shadow.extract(video)).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(video.getHolder());
        }
        // Idles so that work posted by surfaceCreated runs before the size is reported.
        shadowOf(Looper.getMainLooper()).idle();
        // Reports a 640x360 video size through a new listener that wraps the view and its player.
        new VideoSizeChangeListener(video).onVideoSizeChanged(video.mediaPlayer, 640, 360);
    }

    private boolean reported(String type) {
        // Exact match on the type and ad v1, so reports with extra parameters or for v2 don't
        // count.
        return server.reports().stream().anyMatch(r -> r.equals("type=" + type + "&ad=v1"));
    }

    /** A second ad, v2, whose media file can't be fetched. */
    private VASTModel unfetchable() {
        VastParser parser = new VastParser(null);
        // Reuses the server's v1 document, renaming its ad to v2 and pointing its media URLs at
        // the "none:" scheme so that fetching them fails.
        parser.parseVast(server.vast("v1").replace("ad=v1", "ad=v2").replace(server.url() + "/media/", "none:"));
        // Only the first inline model of the parsed document is returned.
        return parser.getInlineModels().get(0);
    }

    @Test
    public void playedToItsEndWithItsTrackers() throws Exception {
        // the media stalls for 2 s at 3 s: the player goes on by the creative's duration meanwhile
        media.scheduleBufferUnderrunAtOffset(3000, 2000);
        play();
        waitFor(() -> activity.findViewById(10001) != null);
        waitFor(() -> reported("complete"));
        // Every quartile tracker must have fired, and a failure message includes the whole report
        // log.
        for (String t : new String[]{"impression", "start", "firstQuartile", "midpoint", "thirdQuartile"}) {
            assertTrue(t + " " + server.reports(), reported(t));
        }
        // The start tracker fires exactly once despite the stall.
        assertEquals(1, server.reports().stream().filter(r -> r.equals("type=start&ad=v1")).count());
        // A LinkedHashSet drops repeats but keeps first-occurrence order, so repeated callbacks
        // don't fail the comparison.
        assertEquals("[received, ready, started, finished]", new LinkedHashSet<>(events).toString());
        assertTrue(activity.findViewById(10007).isShown());
    }

    @Test
    public void skipThenClose() throws Exception {
        play();
        // Waits until view 10002 is both present and visible before clicking it.
        waitFor(() -> activity.findViewById(10002) != null && activity.findViewById(10002).getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(10004).isShown());
        activity.findViewById(10002).performClick();
        waitFor(() -> activity.findViewById(10001) != null);
        waitFor(() -> reported("complete"));
        // Clicking 10001 after completion records "closed" and removes the video view.
        activity.findViewById(10001).performClick();
        assertEquals("[received, ready, started, finished, closed]", new LinkedHashSet<>(events).toString());
        assertNull(activity.findViewById(10009));
    }

    @Test
    public void aNextAdWhoseMediaFailsReportsItsOwnError() throws Exception {
        play(unfetchable());
        // Waits for any error report, then requires that the only one names v2 and not v1.
        waitFor(() -> server.reports().stream().anyMatch(r -> r.startsWith("type=error")));
        assertEquals("[type=error&ad=v2]", server.reports().stream().filter(r -> r.startsWith("type=error")).collect(Collectors.toList()).toString());
    }

    @Test
    public void aNextAdWhoseMediaFailsWhileAwaitedIsPassed() throws Exception {
        CountDownLatch held = new CountDownLatch(1);
        // Replaces the shared pool with a single thread and blocks that thread on the latch, so
        // later pool tasks queue until countDown.
        AdUtils.fixedPool = Executors.newFixedThreadPool(1);
        AdUtils.fixedPool.execute(() -> { try { held.await(); } catch (InterruptedException ignored) { } });
        play(unfetchable());
        // v2's media is fetched only once v1 has ended and the player waits for it
        waitFor(() -> reported("complete"));
        // Releasing the pool lets v2's queued media fetch run and fail.
        held.countDown();
        waitFor(() -> activity.findViewById(10001) != null && server.reports().contains("type=error&ad=v2"));
        assertTrue(events.contains("finished"));
        assertTrue(activity.findViewById(10007).isShown());
        // v2 gets only its error report, with no impression, start or other tracker.
        assertEquals("[type=error&ad=v2]", server.reports().stream().filter(r -> r.contains("ad=v2")).collect(Collectors.toList()).toString());
    }
}
