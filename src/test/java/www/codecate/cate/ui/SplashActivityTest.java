/*
 * Checks that SplashActivity goes on to MainActivity exactly once, both when the ad server answers
 * and when it has been stopped. The helper advances the main looper until the splash starts an
 * activity. It then fires the ad-close callbacks again to prove they start nothing more.
 */
package www.codecate.cate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnotra.utils.AdUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stub.ads.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private AdServer ads;

    @Before
    public void setUp() {
        ads = AdServer.start();
        AdUtils.adServerUrl = ads.url();
    }

    @After
    public void tearDown() {
        ads.stop();
    }

    /** Runs the splash until it has started MainActivity, and checks it started it once. */
    private SplashActivity goesOnToMainOnce() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        Intent next = null;
        // Allows at most 100 rounds of 100 ms of looper time; if no activity was started, next
        // stays null and the next line fails with a NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadow.getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Close callbacks that arrive after the hand-off must not start MainActivity a second
        // time; getNextStartedActivity returns null once no further start is queued.
        splash.onAdClosedByUser();
        splash.onAdSpreadPrepareClosed();
        assertNull(shadow.getNextStartedActivity());
        return splash;
    }

    @Test
    public void theSplashAdIsShownThenMainActivity() throws InterruptedException {
        SplashActivity splash = goesOnToMainOnce();
        assertTrue(splash.spreadManager != null);
        // At least one report must have reached the server while the splash was up.
        assertFalse(ads.reports().isEmpty());
    }

    @Test
    public void aFailedAdAnswerGoesOnToMainActivity() throws InterruptedException {
        // Stopping the server before the launch makes the ad request fail, and the splash must
        // still reach MainActivity.
        ads.stop();
        goesOnToMainOnce();
    }
}
