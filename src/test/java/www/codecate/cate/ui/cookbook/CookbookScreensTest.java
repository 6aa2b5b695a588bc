/*
 * Walks the cookbook screens with Robolectric against a stub API server: tag grid, recipe lists,
 * recipe detail with its banner ad, the recipe editor, note and history lists, and day plans. Each
 * screen is built from the Intent the previous one started, read back from the application's queue
 * of started activities. Data arrives asynchronously, so steps wait with Await until a field or
 * adapter fills. The login helper stores a stub login in the shared UserStore, and tearDown clears
 * that user so login state does not carry into the next test.
 */
package www.codecate.cate.ui.cookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.AppConfigStore;
import app.core.UserStore;
import com.jalnotra.open.SpreadManagerTest;
import com.jalnotra.utils.AdUtils;

import stub.ads.AdServer;
import stub.api.ApiServer;
import www.codecate.cate.Await;
import www.codecate.cate.R;
import www.codecate.cate.model.CookBookFragVOModel;
import www.codecate.cate.model.Recipe;
import www.codecate.cate.model.RecipeDay;
import www.codecate.cate.request.respmodel.IUserPwdLoginRespModel;
import www.codecate.cate.request.user.IUserPwdLogin;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;
import www.codecate.cate.ui.foodlibrary.SnackListActivity;
import www.codecate.cate.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class CookbookScreensTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        IBaseRequest.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        UserStore.share().user = null;
        server.stop();
    }

    /**
     * Stores the returned user in UserStore from the request callback. It returns only once
     * isLogin is true, so callers can act as a logged-in user immediately.
     */
    private void login() {
        IUserPwdLogin login = IBaseRequest.newInstance(IUserPwdLogin.class);
        login.mobile = "13800000001";
        login.pwd = "123456";
        login.exeJsonReq(new IReqCompletionHandle<IUserPwdLoginRespModel>() {
            @Override
            public void onHandleCompletion(IUserPwdLoginRespModel resp, INetErr err) {
                UserStore.share().updateUser(resp.data.user, RuntimeEnvironment.getApplication());
            }
        });
        Await.until(() -> UserStore.share().isLogin());
    }

    /**
     * Reads the application-wide queue, so starts from any activity or fragment are seen in order.
     * Each call consumes one Intent, and a missing start fails here rather than later.
     */
    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * A row index counts data rows only, so the header views are added to get the list position,
     * and the item id is looked up for that position.
     */
    private static void clickRow(ListView list, int row) {
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    /** Shows the cookbook tab and taps the tag with this id in its tag rows. */
    private static void tapTag(long tagId) {
        // A bare activity hosts the fragment. commitNow attaches it at once, but tagAdapter stays
        // null until the tags have loaded.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CookBookFragment fragment = new CookBookFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Await.until(() -> fragment.tagAdapter != null);
        for (int i = 0; i < fragment.tagAdapter.getCount(); i++) {
            CookBookFragVOModel row = fragment.tagAdapter.getItem(i);
            // Rows of type 1 are skipped. The others hold a left tag and an optional right tag,
            // each clicked through its own image.
            if (row.type == 1) continue;
            View view = fragment.tagAdapter.getView(i, null, fragment.tagList);
            if (row.lTag.id == tagId) {
                view.findViewById(R.id.left_image).performClick();
                return;
            } else if (row.rTag != null && row.rTag.id == tagId) {
                view.findViewById(R.id.right_image).performClick();
                return;
            }
        }
        // An absent id fails the test instead of passing silently with no click.
        throw new AssertionError("no tag " + tagId);
    }

    /**
     * Returns only after the recipe has loaded, so callers can read recipe and the adapters
     * directly.
     */
    private static CookbookDetailActivity openDetail(Intent intent) {
        CookbookDetailActivity detail = Robolectric.buildActivity(CookbookDetailActivity.class, intent).setup().get();
        Await.until(() -> detail.recipe != null);
        return detail;
    }

    private static Intent detailIntent(long recipeId) {
        return new Intent(RuntimeEnvironment.getApplication(), CookbookDetailActivity.class)
                .putExtra(CookbookDetailActivity.RECIPE_ID, recipeId);
    }

    @Test
    public void theRecipeShowsTheBannerAdAndReportsItsImpression() throws InterruptedException {
        // The ad stub runs for this test alone, and the finally block stops it even when an
        // assertion fails.
        AdServer ads = AdServer.start();
        AdUtils.adServerUrl = ads.url();
        try {
            CookbookDetailActivity detail = openDetail(detailIntent(1));
            ListView steps = detail.findViewById(R.id.recipe_steps);
            // Selecting the last step scrolls the list to its end before the test polls the ad
            // stub for an impression report of ad b1.
            steps.setSelection(steps.getCount() - 1);
            SpreadManagerTest.waitFor(() -> ads.reports().stream().anyMatch(r -> r.startsWith("type=impression&ad=b1")));
            assertTrue(((ViewGroup) detail.bannerManager.getBannerLayout()).getChildCount() > 0);
        } finally {
            ads.stop();
        }
    }

    @Test
    public void tagOpensItsListAndARecipeItsDetail() {
        // Tag 4 opens the list named 减脂, and the list screen shows that name as its title.
        tapTag(4);
        Intent listIntent = nextStarted();
        assertEquals(CookBookListActivity.class.getName(), listIntent.getComponent().getClassName());
        assertEquals("减脂", listIntent.getStringExtra(CookBookListActivity.COOKBOOK_NAME));

        CookBookListActivity list = Robolectric.buildActivity(CookBookListActivity.class, listIntent).setup().get();
        Await.until(() -> list.adapter.getCount() > 0);
        assertEquals("减脂", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, list.descView.getVisibility());
        Recipe first = list.adapter.getItem(0);
        clickRow(list.listView.getRefreshableView(), 0);

        CookbookDetailActivity detail = openDetail(nextStarted());
        assertEquals(first.id, detail.recipe.id);
        assertEquals(first.title, ((TextView) detail.headerView.findViewById(R.id.title)).getText().toString());
        assertTrue(detail.stepAdapter.getCount() > 0);
        for (int i = 0; i < detail.stepAdapter.getCount(); i++) {
            String img = detail.stepAdapter.getItem(i).imgUrl;
            View step = detail.stepAdapter.getView(i, null, null);
            // A step's image is hidden exactly when its imgUrl is empty.
            assertEquals(img.isEmpty() ? View.GONE : View.VISIBLE, step.findViewById(R.id.step_img).getVisibility());
        }
        assertEquals(View.GONE, detail.loadingLayout.getVisibility());

        // an ingredient row opens the food's detail, a tag chip that tag's list
        ((ViewGroup) detail.headerView.findViewById(R.id.detail_main_list)).getChildAt(0).performClick();
        Intent food = nextStarted();
        assertEquals(FoodDetailActivity.class.getName(), food.getComponent().getClassName());
        assertEquals((long) detail.recipe.mainMaterial.get(0).foodId, food.getLongExtra(FoodDetailActivity.FOOD_ID, 0));
        ((ViewGroup) detail.headerView.findViewById(R.id.detail_tags)).getChildAt(0).performClick();
        Intent tagIntent = nextStarted();
        assertEquals(CookBookListActivity.class.getName(), tagIntent.getComponent().getClassName());
        assertEquals(detail.recipe.tags.get(0).name, tagIntent.getStringExtra(CookBookListActivity.COOKBOOK_NAME));
    }

    @Test
    public void aTagWithoutRecipesShowsTheNoDataView() {
        // Built from an Intent that carries only the id. For cookbook id 3 the list is empty, so
        // once the progress bar hides, the loading layout stays visible with the no-data message.
        CookBookListActivity list = Robolectric.buildActivity(CookBookListActivity.class,
                new Intent().putExtra(CookBookListActivity.COOKBOOK_ID, 3L)).setup().get();
        Await.until(() -> list.loadingLayout.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.loadingLayout.getVisibility());
        assertEquals(list.getString(R.string.loading_no_data), list.loadingLayout.messageText.getText().toString());
    }

    @Test
    public void collectThenUncollect() {
        CookbookDetailActivity anonymous = openDetail(detailIntent(2));
        // Without a user, the collect button only sends the user to LoginActivity.
        anonymous.collectButton.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login();
        CookbookDetailActivity detail = openDetail(detailIntent(2));
        assertFalse(detail.collected);
        // The flag flips as soon as the button is clicked. The server side is checked by building
        // a new detail screen on each poll until its loaded state agrees.
        detail.collectButton.performClick();
        assertTrue(detail.collected);
        Await.until(() -> openDetail(detailIntent(2)).collected);

        detail.collectButton.performClick();
        assertFalse(detail.collected);
        Await.until(() -> !openDetail(detailIntent(2)).collected);
    }

    @Test
    public void editARecipeIntoANoteThatTheNoteListShows() {
        login();
        CookbookDetailActivity detail = openDetail(detailIntent(1));
        detail.findViewById(R.id.edit_note).performClick();
        Intent editIntent = nextStarted();

        EditCookBookActivity edit = Robolectric.buildActivity(EditCookBookActivity.class, editIntent).setup().get();
        edit.titleEdit.setText("我的减脂早餐");
        edit.cookTimeView.performClick();
        // Option cook_time3 carries the label 30-60分钟, and the saved note later reports it as
        // cookTime 3.
        edit.menuDialog.findViewById(R.id.cook_time3).performClick();
        assertEquals("30-60分钟", edit.cookTimeView.getText().toString());
        View step = edit.adapter.getView(0, null, edit.listView);
        ((EditText) step.findViewById(R.id.step_content)).setText("少放油");
        EditText amount = ((ViewGroup) edit.headerView.findViewById(R.id.edit_main_list)).getChildAt(0)
                .findViewById(R.id.material_amount);
        String given = amount.getText().toString();
        // An empty amount blocks saving: no loading dialog appears and a toast asks for a valid
        // amount. The original value is put back before the real save.
        amount.setText("");
        edit.findViewById(R.id.edit_save).performClick();
        assertFalse(edit.loadingDialog.isShowing());
        assertEquals("请填写正确的用量", ShadowToast.getTextOfLatestToast());
        amount.setText(given);
        edit.findViewById(R.id.edit_save).performClick();
        Await.until(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        // The editor's result carries the saved note's id under RECIPE_ID. Handing the result to
        // the detail screen makes it load that note, which hides the collect button.
        long noteId = result.getLongExtra(CookbookDetailActivity.RECIPE_ID, 0);

        shadowOf(detail).receiveResult(editIntent, Activity.RESULT_OK, result);
        Await.until(() -> detail.recipe.id == noteId);
        assertEquals("我的减脂早餐", ((TextView) detail.headerView.findViewById(R.id.title)).getText().toString());
        assertEquals(3, detail.recipe.cookTime);
        assertEquals("少放油", detail.stepAdapter.getItem(0).content);
        assertEquals(View.GONE, detail.collectButton.getVisibility());

        CookBookNoteListActivity notes = Robolectric.buildActivity(CookBookNoteListActivity.class).setup().get();
        // The new note is the first entry in the note list.
        Await.until(() -> notes.adapter.getCount() > 0);
        assertEquals("我的减脂早餐", notes.adapter.getItem(0).title);
    }

    @Test
    public void deleteANote() {
        login();
        CookBookNoteListActivity notes = Robolectric.buildActivity(CookBookNoteListActivity.class).setup().get();
        Await.until(() -> notes.adapter.getCount() > 0);
        Recipe note = notes.adapter.getItem(0);
        ListView list = notes.listView.getRefreshableView();
        int position = list.getHeaderViewsCount();
        // The long press goes through the listener at the first data row, past any headers, and
        // the dialog's positive button confirms the deletion.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait needs another note to remain at the top of the list. The loop then checks that
        // the deleted id is absent from every remaining recipe.
        Await.until(() -> notes.adapter.getCount() > 0 && !note.id.equals(notes.adapter.getItem(0).id));
        for (Recipe left : notes.adapter.recipes) {
            assertFalse(note.id.equals(left.id));
        }
    }

    @Test
    public void withoutLoginTheNoteListOffersTheTutorial() {
        // With no user and a stored tutorial recipe id of 100, the note list holds a single row
        // that opens the tutorial screen. Its try button then opens recipe 100.
        AppConfigStore.share().updateTeachRecipeId(100L, RuntimeEnvironment.getApplication());
        CookBookNoteListActivity notes = Robolectric.buildActivity(CookBookNoteListActivity.class).setup().get();
        assertEquals(1, notes.adapter.getCount());
        clickRow(notes.listView.getRefreshableView(), 0);
        Intent teachIntent = nextStarted();
        assertEquals(NoteTeachActivity.class.getName(), teachIntent.getComponent().getClassName());

        NoteTeachActivity teach = Robolectric.buildActivity(NoteTeachActivity.class, teachIntent).setup().get();
        teach.findViewById(R.id.teach_try).performClick();
        assertEquals(100, nextStarted().getLongExtra(CookbookDetailActivity.RECIPE_ID, 0));
    }

    @Test
    public void dayPlansOpenTheirMealsAndTheSnackList() {
        // Tag 3 opens the day-plan screen instead of a recipe list.
        tapTag(3);
        Intent dayIntent = nextStarted();
        assertEquals(RecipeDayActivity.class.getName(), dayIntent.getComponent().getClassName());
        RecipeDayActivity days = Robolectric.buildActivity(RecipeDayActivity.class, dayIntent).setup().get();
        Await.until(() -> days.adapter.getCount() > 0);
        RecipeDay day = days.adapter.getItem(0);
        // The row view is built from the adapter so its lunch and snack buttons can be clicked
        // directly. The snack screen built from the resulting Intent shows one child per snack
        // food.
        View row = days.adapter.getView(0, null, days.listView.getRefreshableView());

        row.findViewById(R.id.day_lunch).performClick();
        assertEquals((long) day.lunchRecipe.id, nextStarted().getLongExtra(CookbookDetailActivity.RECIPE_ID, 0));
        row.findViewById(R.id.day_snack).performClick();
        Intent snack = nextStarted();
        assertEquals(SnackListActivity.class.getName(), snack.getComponent().getClassName());
        SnackListActivity snacks = Robolectric.buildActivity(SnackListActivity.class, snack).setup().get();
        assertEquals(day.snackFood.foods.size(),
                ((ViewGroup) snacks.findViewById(R.id.snack_foods)).getChildCount());
    }

    @Test
    public void historyShowsTheRecipeJustRead() {
        login();
        // Opening recipe 7 while logged in is what records it. History then lists it first, and
        // its row reopens the recipe.
        openDetail(detailIntent(7));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        Await.until(() -> history.adapter.getCount() > 0);
        assertEquals(Long.valueOf(7), history.adapter.getItem(0).id);
        clickRow(history.listView.getRefreshableView(), 0);
        assertEquals(7, nextStarted().getLongExtra(CookbookDetailActivity.RECIPE_ID, 0));
    }
}
