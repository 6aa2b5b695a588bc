package com.jalnotra.ads.video.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.jalnotra.AdProvider;
import com.jalnotra.ads.AdAdapter;
import com.jalnotra.interfaces.AdConfig;
import com.jalnotra.model.AdItem;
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

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(60);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The VAST ad as the server answers it, loaded and shown through the adapter factory; the device's surface and size events are simulated. */
    private AdAdapter play() throws Exception {
        String json = AdUtils.sendRequest(server.url() + "/ad?slot=5", AdProvider.buildRequestParams(
                AdProvider.createAppInfo(activity, "app", "vast", 5, 0)));
        AdItem item = AdProvider.parseAdList(AdProvider.getAdContent(json), 0).get(0);
        AdAdapter adapter = AdAdapter.createAdapter(activity, 5, "9999", 0);
        adapter.setCallback((AdConfig) Proxy.newProxyInstance(AdConfig.class.getClassLoader(), new Class[]{AdConfig.class},
                (proxy, m, args) -> {
                    events.add(m.getName());
                    return m.getReturnType() == boolean.class ? false : null;
                }));
        Bundle bundle = new Bundle();
        bundle.putSerializable("adsBean", item);
        adapter.loadAd(activity, bundle);
        waitFor(() -> events.contains("onReady"));
        String path = VastVideoAdapter.getVastAd((VastVideoAdapter) adapter).vastModels.get(0).getCreativeList().get(0).getPickedVideoPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(8000, 0));
        adapter.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        VideoView video = activity.findViewById(10009);
        for (SurfaceHolder.Callback cb : ((ShadowSurfaceView) Shadow.extract(video)).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(video.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        new VideoSizeChangeListener(video).onVideoSizeChanged(video.mediaPlayer, 640, 360);
        return adapter;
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
        assertEquals("[onReceived, onReady, onDisplay]", events.toString());
        assertTrue(activity.findViewById(10007).isShown());
    }

    @Test
    public void skipThenClose() throws Exception {
        play();
        waitFor(() -> activity.findViewById(10002) != null && activity.findViewById(10002).getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(10004).isShown());
        activity.findViewById(10002).performClick();
        waitFor(() -> activity.findViewById(10001) != null);
        assertTrue(reported("complete"));
        activity.findViewById(10001).performClick();
        assertEquals("[onReceived, onReady, onDisplay, onCloseBtnClicked]", events.toString());
        assertNull(activity.findViewById(10009));
    }
}
