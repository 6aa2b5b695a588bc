/*
 * Drives SearchFoodActivity under Robolectric against a local ApiServer. Each test opens the
 * activity, types a key and presses Enter through search(), then checks the result list, the
 * loading layout, the history flow or the latest toast. setUp points IBaseRequest at the fresh
 * server and drops the shared SearchHistoryStore instance so no history object carries over
 * between tests; tearDown stops the server. Re-initialising the store before reopening the
 * activity shows what the history keeps beyond the in-memory object.
 */
package www.codecate.cate.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.common.network.IBaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.core.SearchHistoryStore;
import stub.api.ApiServer;
import www.codecate.cate.Await;
import www.codecate.cate.Screen;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchFoodActivityTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        IBaseRequest.setBaseUrl(server.url());
        SearchHistoryStore.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void foodSearchToItsDetail() {
        SearchFoodActivity activity = open();
        search(activity, "鸡");
        // The stub server answers 鸡 with two foods; the second wait checks that the rows are
        // drawn, not only counted.
        Await.until(() -> activity.adapter.getCount() == 2);
        Await.until(() -> Screen.showsText(activity.listView.getRefreshableView(), "鸡蛋"));
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());

        // Position 2 is the row for 鸡蛋, and the id argument 1 differs from the expected FOOD_ID 2,
        // so the food id comes from the row's data, not from the click's id argument.
        activity.listView.getRefreshableView().performItemClick(null, 2, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getLongExtra(FoodDetailActivity.FOOD_ID, 0));
        assertEquals("鸡蛋", detail.getStringExtra(FoodDetailActivity.FOOD_NAME));

        // A key with no match turns the loading layout into the empty-state message and hides the
        // list.
        search(activity, "无此食物");
        Await.until(() -> activity.loadingLayout.messageText.getText().toString().equals("暂无数据"));
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertEquals(View.GONE, activity.listView.getVisibility());
    }

    @Test
    public void aNewSearchDropsTheAnswerToTheOneBefore() throws InterruptedException {
        SearchFoodActivity activity = open();
        search(activity, "鸡");
        // The second search starts once the answer to 鸡 is posted; the assertFalse below shows
        // that answer was not drawn over the 牛肉 rows.
        Await.answerPosted();
        search(activity, "牛肉");
        Await.until(() -> Screen.showsText(activity.listView.getRefreshableView(), "牛肉"));
        assertFalse(Screen.showsText(activity.listView.getRefreshableView(), "鸡蛋"));
    }

    @Test
    public void historyKeptWithTheOldestDroppedWhenFullThenCleared() {
        SearchFoodActivity activity = open();
        // Eleven keys go into a history that shows ten, so k1 must be the one dropped.
        for (int i = 1; i <= 11; i++) {
            search(activity, "k" + i);
        }
        // Dropping and re-initialising the store makes the next activity read the history through
        // init, not through the old object.
        SearchHistoryStore.instance = null;
        SearchHistoryStore.share().init(RuntimeEnvironment.getApplication());
        activity = open();
        assertEquals(View.VISIBLE, activity.historyLayout.getVisibility());
        assertEquals(10, activity.historyFlow.getChildCount());
        // Newest first: child 0 is k11, child 9 is k2, and k1 is gone.
        assertEquals("k11", ((TextView) activity.historyFlow.getChildAt(0)).getText().toString());
        assertEquals("k2", ((TextView) activity.historyFlow.getChildAt(9)).getText().toString());

        // Child 4 is k7 (k11, k10, k9, k8, k7); tapping it fills the input and moves k7 to the
        // front of the stored keys.
        activity.historyFlow.getChildAt(4).performClick();
        assertEquals("k7", activity.searchInput.getText().toString());
        assertEquals("k7", SearchHistoryStore.share().foodKeys().get(0));

        // Clearing hides the history block; a re-initialised store and a newly opened activity
        // both show no keys, so the clear reached what init reads.
        activity.findViewById(www.codecate.cate.R.id.search_clear_data).performClick();
        assertEquals(View.GONE, activity.historyLayout.getVisibility());
        SearchHistoryStore.instance = null;
        SearchHistoryStore.share().init(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList(), SearchHistoryStore.share().foodKeys());
        assertEquals(View.GONE, open().historyLayout.getVisibility());
    }

    @Test
    public void emptyInputRefused() {
        SearchFoodActivity activity = open();
        // An empty key shows a toast, starts no loading and saves nothing to history.
        search(activity, "");
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals(0, SearchHistoryStore.share().foodKeys().size());
    }

    /**
     * Builds the activity through setup, which runs create, start, resume and visible, with an
     * empty Intent.
     */
    private static SearchFoodActivity open() {
        SearchFoodActivity activity = Robolectric.buildActivity(SearchFoodActivity.class, new Intent()).setup().get();
        shadowOf(activity).setCurrentFocus(activity.searchInput);  // Robolectric reports the focus only when told
        return activity;
    }

    /**
     * Sends only the key-down of Enter and no key-up, so the tests pass only if the activity acts
     * on the down event.
     */
    private static void search(SearchFoodActivity activity, String key) {
        activity.searchInput.setText(key);
        activity.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
