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
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String names(FoodLibraryFragment f) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < f.foodAdapter.getCount(); i++) s.append(f.foodAdapter.getItem(i).name).append(' ');
        return s.toString().trim();
    }

    @Test
    public void tagsWithTheFirstTagsFoodsThenATappedTagsFoodsThenAFood() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FoodLibraryFragment f = host(activity);
        Await.until(() -> f.foodTags.size() > 0);
        assertEquals(4, f.tagAdapter.getCount());
        assertTrue(f.foodTags.get(0).checked);
        assertEquals("鸡胸肉 鸡蛋 牛肉", names(f));
        assertEquals(View.GONE, f.tagLoadingView.getVisibility());
        assertEquals(View.GONE, f.foodLoadingView.getVisibility());

        AtomicInteger redrawn = new AtomicInteger();
        f.tagAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redrawn.incrementAndGet();
            }
        });
        f.tagListView.performItemClick(null, 1, 1);
        assertEquals("the highlight moves", 1, redrawn.get());
        assertEquals(View.VISIBLE, f.foodLoadingView.getVisibility());
        Await.until(() -> f.foodAdapter.getCount() > 0);
        assertEquals("西兰花 番茄 土豆", names(f));
        assertFalse(f.foodTags.get(0).checked);
        assertTrue(f.foodTags.get(1).checked);
        assertEquals(View.GONE, f.foodLoadingView.getVisibility());

        server.stop();
        f.tagListView.performItemClick(null, 0, 0);
        assertEquals("鸡胸肉 鸡蛋 牛肉", names(f));

        f.foodListView.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra(FoodDetailActivity.FOOD_ID, 0));
        assertEquals("鸡蛋", next.getStringExtra(FoodDetailActivity.FOOD_NAME));
    }

    @Test
    public void aFailedListOffersARetry() {
        IBaseRequest.setBaseUrl("http://127.0.0.1:1");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FoodLibraryFragment f = host(activity);
        Await.until(() -> f.tagLoadingView.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, f.tagLoadingView.getVisibility());
        assertEquals(0, f.tagAdapter.getCount());

        IBaseRequest.setBaseUrl(server.url());
        f.tagLoadingView.performClick();
        Await.until(() -> f.foodTags.size() > 0);
        assertEquals(View.GONE, f.tagLoadingView.getVisibility());

        IBaseRequest.setBaseUrl("http://127.0.0.1:1");
        f.tagListView.performItemClick(null, 2, 2);
        Await.until(() -> f.foodLoadingView.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, f.foodLoadingView.getVisibility());
        IBaseRequest.setBaseUrl(server.url());
        f.foodLoadingView.performClick();
        Await.until(() -> f.foodAdapter.getCount() > 0);
        assertEquals("苹果 香蕉", names(f));
    }
}
