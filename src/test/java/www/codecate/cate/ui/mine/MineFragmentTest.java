/*
 * Logs in through an IUserPwdLogin request before adding MineFragment, then checks the user's
 * collection list. It checks the header name, opening a recipe by tap, and removing both collected
 * recipes through the long-press dialog until none is shown. The login goes straight through the
 * request and UserStore.updateUser, not through the login screens. tearDown clears the user so the
 * login does not leak into other tests.
 */
package www.codecate.cate.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import app.core.UserStore;
import stub.api.ApiServer;
import www.codecate.cate.Await;
import www.codecate.cate.R;
import www.codecate.cate.Screen;
import www.codecate.cate.request.respmodel.IUserPwdLoginRespModel;
import www.codecate.cate.request.user.IUserPwdLogin;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        IBaseRequest.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        UserStore.share().user = null;
    }

    @Test
    public void collectionsWithARemoval() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IUserPwdLogin req = IBaseRequest.newInstance(IUserPwdLogin.class);
        req.mobile = "13800000001";
        req.pwd = "123456";
        req.exeJsonReq(new IReqCompletionHandle<IUserPwdLoginRespModel>() {
            @Override
            public void onHandleCompletion(IUserPwdLoginRespModel resp, INetErr err) {
                UserStore.share().updateUser(resp.data.user, activity);
            }
        });
        // The fragment is added only after the user is stored, so it loads that user's
        // collections.
        Await.until(() -> UserStore.share().getUser() != null);

        MineFragment fragment = new MineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Exactly two collected recipes are expected for this user.
        Await.until(() -> fragment.recipeAdapter.getCount() == 2);
        assertEquals("小厨", ((TextView) fragment.headerView.findViewById(R.id.name)).getText().toString());

        // a tap opens the recipe (the headers come first in the list)
        ListView list = fragment.recipeListView.getRefreshableView();
        // A position equal to the header count is adapter item 0, with no offset needed.
        int row = list.getHeaderViewsCount();
        long first = fragment.recipeAdapter.getItem(0).recipeId;
        list.performItemClick(null, row, list.getItemIdAtPosition(row));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CookbookDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getLongExtra(CookbookDetailActivity.RECIPE_ID, 0));

        // a long press, then "remove" in the dialog
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, list.getItemIdAtPosition(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete).performClick();
        // The removal is asynchronous, so the dialog closing and the count dropping to one are
        // awaited together.
        Await.until(() -> !dialog.isShowing() && fragment.recipeAdapter.getCount() == 1);
        assertEquals(1, fragment.recipeAdapter.getCount());
        // The remaining item must be the other recipe, so the tapped one was the one removed.
        assertNotEquals(first, (long) fragment.recipeAdapter.getItem(0).recipeId);

        // removing the last one empties the list on screen
        String last = fragment.recipeAdapter.getItem(0).title;
        // Waiting until the row is drawn first means the later absence comes from the removal, not
        // from a list that was never rendered.
        Await.until(() -> Screen.showsText(list, last));
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, list.getItemIdAtPosition(row));
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        Await.until(() -> !Screen.showsText(list, last));
    }
}
