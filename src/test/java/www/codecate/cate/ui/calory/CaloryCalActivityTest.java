/*
 * Drives the calorie calculator with Robolectric against a stub API server, standing in for the
 * food picker by handing a result straight back to the activity. Each added food is fetched
 * asynchronously, so the tests wait with Await until the adapter grows. A row click opens a keypad
 * dialog that edits or deletes the row. Keys are pressed by clicking views taken from the keypad
 * grid's adapter.
 */
package www.codecate.cate.ui.calory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.network.IBaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import www.codecate.cate.Await;
import www.codecate.cate.R;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;
import www.codecate.cate.utils.keyboard.PayPassView;

@RunWith(RobolectricTestRunner.class)
public class CaloryCalActivityTest {
    private ApiServer server;
    private CaloryCalActivity activity;

    @Before
    public void setUp() {
        server = ApiServer.start();
        // The base URL points at this test's own stub before the activity is built, so any request
        // the activity makes from its creation onward reaches the stub.
        IBaseRequest.setBaseUrl(server.url());
        activity = Robolectric.buildActivity(CaloryCalActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void twoFoodsTotalledThenOneChangedAndOneDeleted() {
        add(1, "100");  // 鸡胸肉 118 kcal, carbohydrate 0.6, protein 24.6, fat 1.9 per 100 g
        add(2, "200");  // 鸡蛋 144, 2.8, 13.3, 8.8
        // Egg at 200 g doubles its per-100 g values to 288, 5.6, 26.6 and 17.6. Adding the chicken
        // gives 406.0, 6.2, 51.2 and 19.5, each shown with one decimal.
        assertSummary("2", "406.0", "6.2", "51.2", "19.5");

        PayPassView keypad = openRow(0);
        assertEquals("100.0", keypad.weightInput.getText().toString());
        // The five backspaces clear all five characters of "100.0".
        keys(keypad, 11, 11, 11, 11, 11, 1, 10, 10);  // backspace five times, then "2", "0", "0"
        keypad.confirmButton.performClick();
        // The edited chicken row ends up at index 1, behind the egg. At 200 g it counts 236 kcal,
        // so the totals become 236+288=524.0, 1.2+5.6=6.8, 49.2+26.6=75.8 and 3.8+17.6=21.4.
        assertEquals("鸡胸肉", activity.adapter.getItem(1).name);
        assertEquals(236, activity.adapter.getItem(1).calKcal);
        assertSummary("2", "524.0", "6.8", "75.8", "21.4");

        openRow(0).actionText.performClick();
        assertEquals(1, activity.adapter.getCount());
        assertSummary("1", "236.0", "1.2", "49.2", "3.8");
    }

    @Test
    public void unknownFoodNotAdded() {
        // Food id 999 fails to load. The test waits for the failure toast and then confirms that
        // no row was added.
        activity.findViewById(R.id.tv_pick_food).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("foodId", 999L).putExtra("foodWeight", "100"));
        Await.until(() -> "食物添加失败，请重试~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, activity.adapter.getCount());
    }

    @Test
    public void foodPickedThroughTheSearchAndTheKeypad() {
        activity.findViewById(R.id.img_pick_food).performClick();
        ShadowActivity.IntentForResult pickIntent = shadowOf(activity).getNextStartedActivityForResult();
        PickFoodActivity pick = Robolectric.buildActivity(PickFoodActivity.class, pickIntent.intent).setup().get();
        shadowOf(pick).setCurrentFocus(pick.searchInput);  // Robolectric reports the focus only when told
        pick.searchInput.setText("鸡");
        pick.findViewById(R.id.tv_search).performClick();
        Await.until(() -> pick.adapter.getCount() == 2);

        ListView list = pick.listView.getRefreshableView();
        // Of the two results, this click lands on the food that the detail intent below identifies
        // as id 2.
        list.performItemClick(null, 2, 1);
        PayPassView keypad = pick.payDialog.getPayPassView();
        assertEquals("取消", keypad.actionText.getText().toString());
        keypad.findViewById(R.id.detail).performClick();
        Intent detail = shadowOf(pick).getNextStartedActivity();
        assertEquals(FoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getLongExtra(FoodDetailActivity.FOOD_ID, 0));
        assertEquals("鸡蛋", detail.getStringExtra(FoodDetailActivity.FOOD_NAME));

        // For 80 g of egg: 144×0.8=115.2, 2.8×0.8=2.24, 13.3×0.8=10.64 and 8.8×0.8=7.04. The
        // summary shows these as 115.2, 2.2, 10.6 and 7.0, while the row keeps 115 kcal.
        keys(keypad, 7, 10);  // "8", "0"
        keypad.confirmButton.performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The picker's own result code and Intent are passed back to the calculator, as on a real
        // return.
        shadowOf(activity).receiveResult(pickIntent.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Await.until(() -> activity.adapter.getCount() == 1);
        assertEquals("鸡蛋", activity.adapter.getItem(0).name);
        assertEquals(115, activity.adapter.getItem(0).calKcal);
        assertSummary("1", "115.2", "2.2", "10.6", "7.0");
    }

    /**
     * Checks that the tap started PickFoodActivity for a result, then answers with the id as a
     * long and the weight as a string. The count is read first because the row appears only after
     * the asynchronous fetch.
     */
    private void add(long foodId, String weight) {
        int count = activity.adapter.getCount();
        activity.findViewById(R.id.tv_pick_food).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PickFoodActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("foodId", foodId).putExtra("foodWeight", weight));
        Await.until(() -> activity.adapter.getCount() == count + 1);
    }

    /**
     * Passes the row index as the id too, and asserts that the keypad dialog opened before
     * returning its keypad.
     */
    private PayPassView openRow(int row) {
        activity.foodList.performItemClick(null, row, row);
        assertTrue(activity.payDialog.isShowing());
        return activity.payDialog.getPayPassView();
    }

    /**
     * Each position builds a fresh key view from the adapter, so presses work only through the
     * listeners the adapter attaches.
     */
    private static void keys(PayPassView keypad, int... positions) {
        GridView grid = keypad.keyGrid;
        for (int position : positions) {
            grid.getAdapter().getView(position, null, grid).performClick();
        }
    }

    /**
     * Compares displayed text, so the expected values include exact formatting: an integer count
     * and totals with one decimal.
     */
    private void assertSummary(String count, String kcal, String carbon, String protein, String fat) {
        assertEquals(count, ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(kcal, activity.kcalText.getText().toString());
        assertEquals(carbon, activity.carbonText.getText().toString());
        assertEquals(protein, activity.proteinText.getText().toString());
        assertEquals(fat, activity.fatText.getText().toString());
    }
}
