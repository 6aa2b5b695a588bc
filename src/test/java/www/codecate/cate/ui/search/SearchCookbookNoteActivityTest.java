/*
 * Runs a note search in SearchCookbookNoteActivity with a logged-in user and checks that its
 * history is kept apart from the recipe search history. setUp logs in through IUserPwdLogin and
 * waits for UserStore.isLogin(). tearDown logs out before stopping the server. The test seeds a
 * recipe key, searches and opens a result. It then clears the note history and checks that the
 * recipe key survives.
 */
package www.codecate.cate.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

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

import app.core.SearchHistoryStore;
import app.core.UserStore;
import stub.api.ApiServer;
import www.codecate.cate.Await;
import www.codecate.cate.R;
import www.codecate.cate.Screen;
import www.codecate.cate.request.respmodel.IUserPwdLoginRespModel;
import www.codecate.cate.request.user.IUserPwdLogin;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchCookbookNoteActivityTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        IBaseRequest.setBaseUrl(server.url());
        // Resetting the singleton keeps history from earlier tests out of the lists checked below.
        SearchHistoryStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        IUserPwdLogin login = IBaseRequest.newInstance(IUserPwdLogin.class);
        login.mobile = "13800000001";
        login.pwd = "123456";
        login.exeJsonReq(new IReqCompletionHandle<IUserPwdLoginRespModel>() {
            @Override
            public void onHandleCompletion(IUserPwdLoginRespModel resp, INetErr err) {
                UserStore.share().updateUser(resp.data.user, context);
            }
        });
        // The login request is asynchronous, so tests start only once the user is stored.
        Await.until(() -> UserStore.share().isLogin());
    }

    @After
    public void tearDown() {
        UserStore.share().updateUser(null, RuntimeEnvironment.getApplication());
        server.stop();
    }

    @Test
    public void noteSearchWithItsOwnHistory() {
        // A recipe search key, added so that its absence from this screen and its survival after
        // clearing can both be checked.
        SearchHistoryStore.share().addRecipeKey("牛肉", RuntimeEnvironment.getApplication());
        SearchCookbookNoteActivity activity = Robolectric.buildActivity(SearchCookbookNoteActivity.class, new Intent()).setup().get();
        shadowOf(activity).setCurrentFocus(activity.searchInput);  // Robolectric reports the focus only when told
        // Only a recipe key exists, so the note history section stays hidden.
        assertEquals(View.GONE, activity.historyLayout.getVisibility());

        activity.searchInput.setText("我的");
        activity.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Await.until(() -> activity.adapter.getCount() == 2);
        Await.until(() -> Screen.showsText(activity.listView.getRefreshableView(), activity.adapter.getItem(1).title));
        // Position 2 with id 1 is adapter item 1, the second result, whose recipe id is 201.
        activity.listView.getRefreshableView().performItemClick(null, 2, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CookbookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(201, detail.getLongExtra(CookbookDetailActivity.RECIPE_ID, 0));
        // The search word is recorded among the note keys, and the check further down shows it did
        // not enter the recipe keys.
        assertEquals("[我的]", SearchHistoryStore.share().recipeNoteKeys().toString());

        activity.findViewById(R.id.search_clear_data).performClick();
        // Clearing empties the note keys, while the recipe keys keep their one entry.
        assertEquals("[]", SearchHistoryStore.share().recipeNoteKeys().toString());
        assertEquals("[牛肉]", SearchHistoryStore.share().recipeKeys().toString());
    }
}
