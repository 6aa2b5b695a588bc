/*
 * Drives HomeFragment inside a bare AppCompatActivity against an ApiServer started for each test,
 * and checks what the feed shows and which screens its taps open. setUp points IBaseRequest at the
 * server before the fragment is added, then waits for the first page, so every test begins with a
 * filled feed. tearDown stops the server again. The feed test asks for a second page by pull-up.
 * The banner test steps the banner's timer between clicks. The last test adds and removes a second
 * fragment and checks that the first is undisturbed.
 */
package www.codecate.cate.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import app.core.AppConfigStore;
import stub.api.ApiServer;
import www.codecate.cate.Await;
import www.codecate.cate.R;
import www.codecate.cate.Screen;
import www.codecate.cate.model.HomeRecipe;
import www.codecate.cate.ui.cookbook.CookBookListActivity;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.cookbook.NoteTeachActivity;
import www.codecate.cate.ui.knowledge.WebviewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ApiServer server;
    private AppCompatActivity activity;
    private HomeFragment fragment;

    @Before
    public void setUp() {
        server = ApiServer.start();
        // The base URL must be set before the fragment is created, or its first request would not
        // reach this server.
        IBaseRequest.setBaseUrl(server.url());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new HomeFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the wait below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Loading is asynchronous, so Await.until blocks until the adapter holds at least one
        // recipe.
        Await.until(() -> fragment.recipeAdapter.getCount() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedShowsTheServersRecipesAndTheNextPageOnPullUp() throws Exception {
        assertEquals(View.VISIBLE, fragment.recipeListView.getVisibility());
        assertEquals(View.GONE, fragment.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.mallLayout.getVisibility());
        assertEquals(Long.valueOf(100), AppConfigStore.share().getTeachRecipeId());
        // Kept to tell the appended second page apart from the first one.
        int firstPage = fragment.recipeAdapter.getCount();
        String firstTitle = fragment.recipeAdapter.getItem(0).title;

        pullUp(fragment.recipeListView);
        Await.until(() -> fragment.recipeAdapter.getCount() > firstPage);
        // An unchanged first title shows that the new page was added after the old rows rather
        // than replacing them.
        assertEquals(firstTitle, fragment.recipeAdapter.getItem(0).title);
        Set<Long> ids = new HashSet<>();
        for (HomeRecipe recipe : fragment.recipeAdapter.recipes) {
            // HashSet.add returns false for an id already seen, so any recipe repeated across the
            // two pages fails here.
            assertTrue(ids.add(recipe.id));
        }

        ListView rows = fragment.recipeListView.getRefreshableView();
        // ListView positions count the header views first; with one header, row is 2 and maps to
        // adapter item 1, which the checks below read back.
        int row = rows.getHeaderViewsCount() + 1;
        rows.performItemClick(null, row, rows.getAdapter().getItemId(row));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CookbookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals((long) fragment.recipeAdapter.getItem(1).id, detail.getLongExtra(CookbookDetailActivity.RECIPE_ID, 0));
    }

    @Test
    public void bannerClickOpensTheTargetOfEachType() {
        Banner banner = fragment.headerView.findViewById(R.id.home_banner);

        // Before any timer step the banner is on its first item, a recipe with id 1.
        banner.performClick();
        Intent recipe = shadowOf(activity).getNextStartedActivity();
        assertEquals(CookbookDetailActivity.class.getName(), recipe.getComponent().getClassName());
        assertEquals(1L, recipe.getLongExtra(CookbookDetailActivity.RECIPE_ID, 0));

        next();
        banner.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // Only the ending is compared, which keeps the host part of the URL out of the check.
        assertTrue(web.getStringExtra(WebviewActivity.PRODUCT_URL).endsWith("/static/articles/1.html"));

        next();
        banner.performClick();
        Dialog goods = ShadowDialog.getLatestDialog();
        assertTrue(goods.isShowing());
        assertEquals("散养鸡蛋30枚", ((TextView) goods.findViewById(R.id.mall_small_title)).getText().toString());

        next();
        banner.performClick();
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals(CookBookListActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals(4L, tag.getLongExtra(CookBookListActivity.COOKBOOK_ID, 0));
        assertEquals("减脂", tag.getStringExtra(CookBookListActivity.COOKBOOK_NAME));
    }

    @Test
    public void tapOnTheEmptyNoteStripOpensTheTutorial() {
        // Looks up the header's view with id recipeListView and taps it with a down/up pair 50 ms
        // apart at (10, 10).
        View strip = fragment.headerView.findViewById(R.id.recipeListView);
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteTeachActivity.class.getName(), tutorial.getComponent().getClassName());
        // The id equals the teach recipe id that the feed test reads from AppConfigStore.
        assertEquals(100L, tutorial.getLongExtra(CookbookDetailActivity.RECIPE_ID, 0));
    }

    @Test
    public void anAnswerComingAfterTheFragmentLeftIsDropped() throws InterruptedException {
        HomeFragment left = new HomeFragment();
        // A second fragment, removed at once, before its own request can be answered.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        Await.answerPosted();
        // Running the main looper's queue lets any late callback act before the check, and the
        // first fragment must still show its first recipe.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screen.showsText(fragment.rootView, fragment.recipeAdapter.getItem(0).title));
    }

    /** What a finished pull from the end does: the list tells the listener that the fragment registered. */
    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshBase<ListView> list) throws ReflectiveOperationException {
        // mOnRefreshListener2 is private in PullToRefreshBase; if no listener of that kind was
        // set, field.get returns null and the call throws NullPointerException.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list)).onPullUpToRefresh(list);
    }

    private void next() {
        // Advances the main looper's clock by one Banner.DELAY_MILLIS and runs what fell due, so
        // the next click reaches the banner item the test expects next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Banner.DELAY_MILLIS));
    }
}
