/*
 * Runs a recipe search in SearchCookbookActivity against a server started with a page size of two.
 * It covers hot words, a search by the Enter key, a second page, opening a recipe and a tag list,
 * a reused row without calories, and a search started from a hot word. SearchHistoryStore's
 * singleton is reset in setUp, so the recorded keys come only from this test.
 */
package www.codecate.cate.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.common.network.IBaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.SearchHistoryStore;
import app.search.CookbookLoadMoreListener;
import stub.api.ApiServer;
import www.codecate.cate.Await;
import www.codecate.cate.R;
import www.codecate.cate.Screen;
import www.codecate.cate.model.Recipe;
import www.codecate.cate.model.RecipeTag;
import www.codecate.cate.ui.cookbook.CookBookListActivity;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchCookbookActivityTest {
    private ApiServer server;

    @Before
    public void setUp() {
        // The property is set only while ApiServer.start() runs and is cleared right after, so it
        // does not stay set for later starts.
        System.setProperty("stub.pageSize", "2");
        server = ApiServer.start();
        System.clearProperty("stub.pageSize");
        IBaseRequest.setBaseUrl(server.url());
        // Nulling the instance drops keys recorded by earlier tests.
        SearchHistoryStore.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recipeSearchWithASecondPage() {
        SearchCookbookActivity activity = Robolectric.buildActivity(SearchCookbookActivity.class, new Intent()).setup().get();
        shadowOf(activity).setCurrentFocus(activity.searchInput);  // Robolectric reports the focus only when told
        Await.until(() -> activity.hotwordFlow.getChildCount() == 4);
        assertEquals("鸡胸肉", ((TextView) activity.hotwordFlow.getChildAt(0)).getText().toString());

        activity.searchInput.setText("鸡蛋");
        // Enter in the focused field starts the search and hides the hot words.
        activity.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.GONE, activity.hotwordLayout.getVisibility());
        // With two results per page, the first page holds exactly two recipes.
        Await.until(() -> activity.adapter.getCount() == 2);
        // Waits for the second row to be drawn before more are loaded.
        Await.until(() -> Screen.showsText(activity.listView.getRefreshableView(), activity.adapter.getItem(1).title));
        // the listener the list calls when pulled up at its end
        new CookbookLoadMoreListener(activity).onPullUpToRefresh(activity.listView);
        Await.until(() -> activity.adapter.getCount() == 4);
        // Two pages of two make four items, and the last item of the second page has id 100.
        assertEquals(100, (long) activity.adapter.getItem(3).id);

        // Position 4 with id 3 is adapter item 3, the recipe with id 100.
        activity.listView.getRefreshableView().performItemClick(null, 4, 3);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CookbookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(100, detail.getLongExtra(CookbookDetailActivity.RECIPE_ID, 0));
        RecipeTag tag = activity.adapter.getItem(0).tags.get(0);
        // Row for item 0; the first child of its category group opens CookBookListActivity with
        // the first tag's id and name.
        View row = activity.adapter.getView(0, null, activity.listView.getRefreshableView());
        ((ViewGroup) row.findViewById(R.id.item_cookbook_list_category)).getChildAt(0).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CookBookListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals((long) tag.id, list.getLongExtra(CookBookListActivity.COOKBOOK_ID, 0));
        assertEquals(tag.name, list.getStringExtra(CookBookListActivity.COOKBOOK_NAME));
        // the same row reused for a recipe without calories shows none
        Recipe noKcal = new Recipe();
        noKcal.title = "清汤";
        noKcal.coverImgUrl = activity.adapter.getItem(0).coverImgUrl;
        activity.adapter.addData(List.of(noKcal));
        // Passing row as convertView reuses it for the new last item, and its tag text must be
        // cleared rather than left over from item 0.
        activity.adapter.getView(activity.adapter.getCount() - 1, row, activity.listView.getRefreshableView());
        assertEquals("", ((TextView) row.findViewById(R.id.item_cookbook_list_tag)).getText().toString());

        // Child 2 of the hot-word flow puts its word into the input and searches at once.
        activity.hotwordFlow.getChildAt(2).performClick();
        assertEquals("牛肉", activity.searchInput.getText().toString());
        Await.until(() -> activity.adapter.getCount() == 2 && activity.adapter.getItem(0).id == 4);
        // The newest key comes first, so the hot-word search comes before the typed one.
        assertEquals("[牛肉, 鸡蛋]", SearchHistoryStore.share().recipeKeys().toString());
    }
}
