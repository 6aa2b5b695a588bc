package com.jalnotra.ads;

import static com.jalnotra.open.SpreadManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnotra.open.NativeAd;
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

import ad.listener.NativeListenerAdapter;
import stub.ads.AdServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private AdServer server;
    private final ArrayList<NativeAd> ads = new ArrayList<>();

    @Before
    public void setUp() {
        server = AdServer.start();
        AdUtils.adServerUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ownNativeAdIsReceivedRenderedAndItsImpressionReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdLoader loader = new NativeAdLoader(activity, "YOUR_AD_APP_ID", "native");
        loader.setListener(new NativeListenerAdapter(new AdViewNativeListener() {
            public void onNativeAdReceiveFailed(String message) { throw new AssertionError(message); }
            public void onNativeAdReceived(ArrayList<NativeAd> nativeAds) { ads.addAll(nativeAds); }
        }));
        loader.requestAd(1);
        waitFor(() -> !ads.isEmpty());
        NativeAd ad = ads.get(0);
        assertEquals("Native", ad.getTitle());
        NativeAdView view = (NativeAdView) ad.getNativeView();
        waitFor(() -> view.image.getDrawable() != null);

        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        container.addView(title);
        activity.setContentView(container);
        ad.renderNativeAd(container, Collections.<View>singletonList(title));
        ad.reportImpression(container);
        waitFor(() -> server.reports().contains("type=impression&ad=n1"));
        assertEquals("[998 native]", server.requests().toString());
    }
}
