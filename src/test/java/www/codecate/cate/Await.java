package www.codecate.cate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.network.server.HttpConnectThread;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the condition holds: requests answer from their own thread through it. */
public final class Await {
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, without running the main looper, until a request's answer waits on it. */
    public static void answerPosted() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!HttpConnectThread.getHandler().hasMessages(0)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
