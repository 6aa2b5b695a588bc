/*
 * Runs the app's start end to end under Robolectric and records each screen as text on stdout and
 * as a PNG. It grants MainActivity's required permissions, launches SplashActivity and advances
 * the looper until the splash starts the next activity. It then launches MainActivity from that
 * intent, confirms the consent dialog if shown, lets MainActivity settle and captures it. Both
 * servers are stopped in finally, whether or not the run fails.
 */
package www.codecate.cate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import stub.ads.AdServer;
import stub.api.ApiServer;
import www.codecate.cate.ui.MainActivity;
import www.codecate.cate.ui.SplashActivity;

/**
 * The program's start, with Robolectric as the device: the API and ad server stand-ins on the ports of the app's
 * settings, the launcher activity, the splash ad, then MainActivity as a user would see it (permissions granted,
 * the consent confirmed). Prints what each screen shows and writes target/start-*.png.
 * Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer api = ApiServer.start(8080);
        AdServer ads = AdServer.start(8081);
        try {
            // Permissions must be granted before any activity starts; a MainActivity is
            // constructed here only to read its requiredPermissions field.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new MainActivity().requiredPermissions);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            // Runs up to 100 rounds, each advancing 100 ms of looper time and sleeping 30 ms so
            // background threads can progress. At round 20, after about 2.1 s of looper time, the
            // splash is captured once.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
                if (i == 20) {
                    show("splash", splash);
                }
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) {
                throw new AssertionError("the splash did not go on to MainActivity");
            }
            // MainActivity is built from the intent the splash started, so it keeps whatever
            // extras the splash put on it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            Dialog consent = ShadowDialog.getLatestDialog();
            // getLatestDialog returns null when no dialog has been shown, so both checks are
            // needed; confirming dismisses the dialog before the main capture.
            if (consent != null && consent.isShowing()) {
                show("consent", consent.getWindow().getDecorView());
                consent.findViewById(R.id.confirm).performClick();
            }
            // Fifty rounds give MainActivity about 5 s of looper time for its network answers
            // before it is captured.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
            show("main", main);
        } finally {
            ads.stop();
            api.stop();
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        show(name, activity.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        print(root);
        // An exact width of 720 px and a height of at most 1280 px match 360 dp by 640 dp at the
        // xhdpi density of 2 set in @Config. The root is measured and laid out here explicitly
        // before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // The height is at least 1 because createBitmap rejects a zero dimension, so a root that
        // measured to zero height still gives an image.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory; FileOutputStream
        // throws if target does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // INVISIBLE and GONE views are skipped along with all their children, and TextViews with
        // empty text print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
