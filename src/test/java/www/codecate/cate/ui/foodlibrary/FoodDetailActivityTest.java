/*
 * Checks the food detail screen against a stub API server. Each test opens the screen for a food
 * id and name, waits until the loading layout hides, and then reads the header and recipe list or
 * drives the share and goods dialogs. Started activities are read from the activity's shadow, and
 * the QQ share is checked through the bundle kept in Tencent.lastShare.
 */
package www.codecate.cate.ui.foodlibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.network.IBaseRequest;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import www.codecate.cate.Await;
import www.codecate.cate.R;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import stub.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FoodDetailActivityTest {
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

    /**
     * The Intent carries both the id and the name. A hidden loading layout shows that the food has
     * loaded.
     */
    private static FoodDetailActivity open(long id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodDetailActivity.class);
        intent.putExtra(FoodDetailActivity.FOOD_ID, id);
        intent.putExtra(FoodDetailActivity.FOOD_NAME, name);
        FoodDetailActivity activity = Robolectric.buildActivity(FoodDetailActivity.class, intent).setup().get();
        Await.until(() -> activity.loadingLayout.getVisibility() == View.GONE);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFoodWithItsRecommendedRecipes() {
        FoodDetailActivity activity = open(1, "鸡胸肉");
        assertEquals("鸡胸肉", ((TextView) activity.findViewById(R.id.food_title)).getText().toString());
        // For food 1 the header shows 118 kcal, the recipe entry is visible and the goods entry is
        // hidden, and the two recommended recipes are listed in order.
        assertEquals("118", text(activity.headerView, R.id.food_detail_kcal));
        assertEquals(activity.food.foodDesc, text(activity.headerView, R.id.food_detail_desc));
        assertEquals(View.VISIBLE, activity.headerView.findViewById(R.id.food_detail_recipe).getVisibility());
        assertEquals(View.GONE, activity.headerView.findViewById(R.id.food_detail_goods).getVisibility());
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < activity.recipeAdapter.getCount(); i++) titles.append(activity.recipeAdapter.getItem(i).title).append(' ');
        assertEquals("香煎鸡胸肉 鸡胸肉沙拉", titles.toString().trim());

        ListView list = activity.findViewById(R.id.food_recipe_list);
        // Position 2 includes the list's header rows. The recipe at that position has id 3, the
        // same id the header's recipe entry opens.
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        Intent recipe = shadowOf(activity).getNextStartedActivity();
        assertEquals(CookbookDetailActivity.class.getName(), recipe.getComponent().getClassName());
        assertEquals(3L, recipe.getLongExtra(CookbookDetailActivity.RECIPE_ID, 0));
        activity.headerView.findViewById(R.id.food_detail_recipe).performClick();
        assertEquals(3L, shadowOf(activity).getNextStartedActivity().getLongExtra(CookbookDetailActivity.RECIPE_ID, 0));
    }

    @Test
    public void sharesTheFoodToQq() {
        FoodDetailActivity activity = open(3, "牛肉");
        activity.findViewById(R.id.food_share).performClick();
        // The share button opens a dialog, and its QQ friend icon sends the share, with the food
        // name as the title and the food's shareUrl as the target.
        ShadowDialog.getLatestDialog().findViewById(R.id.cate_qq_friendicon).performClick();
        assertEquals("牛肉", Tencent.lastShare.getString("title"));
        assertEquals(activity.food.shareUrl, Tencent.lastShare.getString("targetUrl"));
    }

    @Test
    public void theGoodsDialogCopiesTheCodeAndOpensTheShop() {
        // The shop app's package name is blank in the code: a device with an app under that name.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The installed package, plus a launcher ResolveInfo for an Intent limited to that
        // package, lets the launch lookup find an activity named Shop.
        PackageInfo shop = new PackageInfo();
        shop.packageName = "";
        pm.installPackage(shop);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "";
        launcher.activityInfo.name = "Shop";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(""), launcher);

        FoodDetailActivity activity = open(2, "鸡蛋");
        activity.headerView.findViewById(R.id.food_detail_goods).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content root is reached through the go button, and the goods fields are
        // read from that root.
        View content = dialog.findViewById(R.id.goods_go_purifa).getRootView();
        assertEquals("散养鸡蛋30枚", text(content, R.id.goods_name));
        assertEquals(View.VISIBLE, content.findViewById(R.id.goods_favorable).getVisibility());
        // Tapping go copies the code EGG30 to the clipboard and launches the Shop activity
        // registered above.
        content.findViewById(R.id.goods_go_purifa).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("EGG30", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Shop", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
