/*
 * Tests the food library fragment, hosted in a bare AppCompatActivity, against a stub API server.
 * The fragment loads its tags, checks the first one and loads that tag's foods. Tapping a tag
 * moves the check and loads its foods behind a loading view. A failed load leaves the loading view
 * up, and clicking it retries. Failures are forced by pointing requests at an unused local port,
 * and the base URL is switched back before each retry.
 */
package www.codecate.cate.ui.foodlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import www.codecate.cate.Await;
import www.codecate.cate.R;
import www.codecate.cate.ui.search.SearchFoodActivity;
import stub.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FoodLibraryFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        IBaseRequest.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static FoodLibraryFragment host(AppCompatActivity activity) {
        FoodLibraryFragment fragment = new FoodLibraryFragment();
        // commitNow attaches the fragment synchronously, so its views exist on return, but its
        // loads finish later.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Joins the names with spaces so a whole list can be compared as one string.
     */
    private static String names(FoodLibraryFragment fragment) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < fragment.foodAdapter.getCount(); i++) joined.append(fragment.foodAdapter.getItem(i).name).append(' ');
        return joined.toString().trim();
    }

    @Test
    public void tagsWithTheFirstTagsFoodsThenATappedTagsFoodsThenAFood() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FoodLibraryFragment fragment = host(activity);
        Await.until(() -> fragment.foodTags.size() > 0);
        // After the first load there are four tags with the first checked, its three foods are
        // shown, and both loading views are hidden.
        assertEquals(4, fragment.tagAdapter.getCount());
        assertTrue(fragment.foodTags.get(0).checked);
        assertEquals("鸡胸肉 鸡蛋 牛肉", names(fragment));
        assertEquals(View.GONE, fragment.tagLoadingView.getVisibility());
        assertEquals(View.GONE, fragment.foodLoadingView.getVisibility());

        AtomicInteger redrawn = new AtomicInteger();
        // Counts data-set notifications to prove that one tap redraws the tag list exactly once.
        fragment.tagAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redrawn.incrementAndGet();
            }
        });
        fragment.tagListView.performItemClick(null, 1, 1);
        assertEquals("the highlight moves", 1, redrawn.get());
        // The food loading view appears right after the tap, before the new foods arrive.
        assertEquals(View.VISIBLE, fragment.foodLoadingView.getVisibility());
        Await.until(() -> fragment.foodAdapter.getCount() > 0);
        assertEquals("西兰花 番茄 土豆", names(fragment));
        assertFalse(fragment.foodTags.get(0).checked);
        assertTrue(fragment.foodTags.get(1).checked);
        assertEquals(View.GONE, fragment.foodLoadingView.getVisibility());

        // With the server stopped, the check right after the tap can pass only if the first tag's
        // foods are shown from memory, without a request.
        server.stop();
        fragment.tagListView.performItemClick(null, 0, 0);
        assertEquals("鸡胸肉 鸡蛋 牛肉", names(fragment));

        activity.findViewById(R.id.food_search).performClick();
        assertEquals(SearchFoodActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Position 1 opens the egg's detail with id 2 and its name.
        fragment.foodListView.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra(FoodDetailActivity.FOOD_ID, 0));
        assertEquals("鸡蛋", next.getStringExtra(FoodDetailActivity.FOOD_NAME));
    }

    @Test
    public void aFailedListOffersARetry() {
        // Requests to port 1 on the loopback address fail here, so the tag load ends in its error
        // state.
        IBaseRequest.setBaseUrl("http://127.0.0.1:1");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FoodLibraryFragment fragment = host(activity);
        Await.until(() -> fragment.tagLoadingView.progressBar.getVisibility() == View.GONE);
        // A failed load hides the progress bar but keeps the loading view visible, with no tags.
        assertEquals(View.VISIBLE, fragment.tagLoadingView.getVisibility());
        assertEquals(0, fragment.tagAdapter.getCount());

        IBaseRequest.setBaseUrl(server.url());
        // Clicking the loading view retries against the restored URL.
        fragment.tagLoadingView.performClick();
        Await.until(() -> fragment.foodTags.size() > 0);
        assertEquals(View.GONE, fragment.tagLoadingView.getVisibility());

        IBaseRequest.setBaseUrl("http://127.0.0.1:1");
        // Repeats the failure and retry for the foods of the tag at position 2, which then load.
        fragment.tagListView.performItemClick(null, 2, 2);
        Await.until(() -> fragment.foodLoadingView.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, fragment.foodLoadingView.getVisibility());
        IBaseRequest.setBaseUrl(server.url());
        fragment.foodLoadingView.performClick();
        Await.until(() -> fragment.foodAdapter.getCount() > 0);
        assertEquals("苹果 香蕉", names(fragment));
    }
}
