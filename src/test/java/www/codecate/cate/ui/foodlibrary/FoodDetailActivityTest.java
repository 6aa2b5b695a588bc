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

    private static FoodDetailActivity open(long id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodDetailActivity.class);
        intent.putExtra(FoodDetailActivity.FOOD_ID, id);
        intent.putExtra(FoodDetailActivity.FOOD_NAME, name);
        FoodDetailActivity a = Robolectric.buildActivity(FoodDetailActivity.class, intent).setup().get();
        Await.until(() -> a.loadingLayout.getVisibility() == View.GONE);
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFoodWithItsRecommendedRecipes() {
        FoodDetailActivity a = open(1, "鸡胸肉");
        assertEquals("鸡胸肉", ((TextView) a.findViewById(R.id.food_title)).getText().toString());
        assertEquals("118", text(a.headerView, R.id.food_detail_kcal));
        assertEquals(a.food.foodDesc, text(a.headerView, R.id.food_detail_desc));
        assertEquals(View.VISIBLE, a.headerView.findViewById(R.id.food_detail_recipe).getVisibility());
        assertEquals(View.GONE, a.headerView.findViewById(R.id.food_detail_goods).getVisibility());
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < a.recipeAdapter.getCount(); i++) titles.append(a.recipeAdapter.getItem(i).title).append(' ');
        assertEquals("香煎鸡胸肉 鸡胸肉沙拉", titles.toString().trim());
    }

    @Test
    public void sharesTheFoodToQq() {
        FoodDetailActivity a = open(3, "牛肉");
        a.findViewById(R.id.food_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cate_qq_friendicon).performClick();
        assertEquals("牛肉", Tencent.lastShare.getString("title"));
        assertEquals(a.food.shareUrl, Tencent.lastShare.getString("targetUrl"));
    }

    @Test
    public void theGoodsDialogCopiesTheCodeAndOpensTheShop() {
        // The shop app's package name is blank in the code: a device with an app under that name.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo shop = new PackageInfo();
        shop.packageName = "";
        pm.installPackage(shop);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "";
        launcher.activityInfo.name = "Shop";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(""), launcher);

        FoodDetailActivity a = open(2, "鸡蛋");
        a.headerView.findViewById(R.id.food_detail_goods).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.findViewById(R.id.goods_go_purifa).getRootView();
        assertEquals("散养鸡蛋30枚", text(content, R.id.goods_name));
        assertEquals(View.VISIBLE, content.findViewById(R.id.goods_favorable).getVisibility());
        content.findViewById(R.id.goods_go_purifa).performClick();

        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("EGG30", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Shop", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
