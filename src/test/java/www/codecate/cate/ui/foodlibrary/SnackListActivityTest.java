/*
 * Builds the snack list screen from a snack entry taken from the stub's day-plan response, then
 * checks its rows, its calorie text and the food detail a row opens.
 */
package www.codecate.cate.ui.foodlibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import www.codecate.cate.Await;
import www.codecate.cate.R;
import www.codecate.cate.model.RecipeDayFood;
import www.codecate.cate.request.recipe.IRecipeDayRequest;
import www.codecate.cate.request.respmodel.IRecipeDayRespModel;
import stub.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SnackListActivityTest {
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

    @Test
    public void aSnackFoodOpensItsDetail() {
        AtomicReference<RecipeDayFood> snack = new AtomicReference<>();
        IRecipeDayRequest request = IBaseRequest.newInstance(IRecipeDayRequest.class);
        request.lastId = 0L;
        // The request is sent with lastId 0, and the callback keeps the snackFood of the second
        // day in the response.
        request.exeJsonReq(new IReqCompletionHandle<IRecipeDayRespModel>() {
            @Override
            public void onHandleCompletion(IRecipeDayRespModel resp, INetErr err) {
                snack.set(resp.data.recipeDayList.get(1).snackFood);
            }
        });
        Await.until(() -> snack.get() != null);

        // as the day plan's snack image starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnackListActivity.class);
        intent.putExtra("data", new Gson().toJson(snack.get()));
        SnackListActivity activity = Robolectric.buildActivity(SnackListActivity.class, intent).setup().get();
        LinearLayout rows = activity.findViewById(R.id.snack_foods);
        // This snack holds two foods, the first being 鸡蛋, and the calorie text is the entry's kcal
        // converted to a string.
        assertEquals(2, rows.getChildCount());
        assertEquals("鸡蛋", ((TextView) rows.getChildAt(0).findViewById(R.id.snack_food_name)).getText().toString());
        assertEquals(snack.get().kcal + "", ((TextView) activity.findViewById(R.id.snack_kcal)).getText().toString());

        // Tapping the first row starts the food detail with that food's name, and the detail then
        // loads food id 2.
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("鸡蛋", next.getStringExtra(FoodDetailActivity.FOOD_NAME));
        FoodDetailActivity detail = Robolectric.buildActivity(FoodDetailActivity.class, next).setup().get();
        Await.until(() -> detail.food != null);
        assertEquals(2L, (long) detail.food.id);
    }
}
