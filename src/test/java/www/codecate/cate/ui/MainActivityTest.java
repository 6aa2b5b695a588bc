/*
 * Tests MainActivity against an ApiServer whose URL becomes the base URL for requests. Each test
 * starts with AppConfigStore's singleton cleared, no user in UserStore and the required
 * permissions granted, so consent and login do not carry over between tests. Tests use start when
 * the consent dialog should appear and startConsented when consent is already recorded. Anything
 * that waits on a network answer goes through Await.until, which runs the main looper.
 */
package www.codecate.cate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.app.common.network.IBaseRequest;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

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
import app.ui.main.listener.CheckUpdateHandler;
import stub.api.ApiServer;
import www.codecate.cate.Await;
import www.codecate.cate.R;
import www.codecate.cate.request.checkupdate.model.ICheckUpdateRespModel;
import www.codecate.cate.ui.knowledge.WebviewActivity;
import www.codecate.cate.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = ApiServer.start();
        // The server must be up and the base URL set before an activity starts, since the activity
        // sends its update check to that URL.
        IBaseRequest.setBaseUrl(server.url());
        // Clearing the static instance makes the next share() build a fresh store; with the user
        // cleared, the mine tab has to ask for login.
        AppConfigStore.instance = null;
        UserStore.share().user = null;
        shadowOf(app).grantPermissions(new MainActivity().requiredPermissions);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private MainActivity startConsented() {
        // Records the consent before the activity is created, so MainActivity starts as if the
        // user had already agreed.
        AppConfigStore.share().updateHaveSurePeopleRule(app);
        return start();
    }

    @Test
    public void aRefusedPermissionClosesTheApp() {
        // Only CAMERA is denied while the other permissions stay granted from setUp, so the
        // activity still has something to request.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        MainActivity main = startConsented();
        // RxPermissions keeps a headless fragment under the tag RxPermissions. Handing it a denial
        // directly acts as the user's refusal, since Robolectric shows no system prompt.
        RxPermissions.RequestFragment asked = (RxPermissions.RequestFragment)
                main.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        asked.onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The refusal must show a toast saying all permissions are needed to use the app, and must
        // finish the activity.
        assertEquals("请给应用赋予全部权限，否则无法使用", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theConsentIsAskedOnceAndItsLinksOpenThePages() {
        MainActivity main = start();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // The agreement link opens WebviewActivity and passes the title 用户协议 (user agreement) as
        // an extra.
        consent.findViewById(R.id.userAgreement).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra(WebviewActivity.PRODUCT_TITLE));
        consent.findViewById(R.id.confirm).performClick();
        assertFalse(consent.isShowing());

        // Dropping the singleton and calling init again reads the stored state back, which shows
        // that confirm persisted the consent instead of only setting it in memory.
        AppConfigStore.instance = null;
        AppConfigStore.share().init(app);
        assertFalse(AppConfigStore.share().needShowPeopleRule());
        MainActivity again = start();
        // A non-null updateDialog shows that the second start went past consent to the update
        // check, and the latest dialog is then a different one.
        Await.until(() -> again.updateDialog != null);
        assertNotEquals(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theUpdateAnswerShowsTheOptionalOrTheForcedDialog() {
        MainActivity main = startConsented();
        // The server's update answer names version 1.1.0; cancel closes this optional dialog.
        Await.until(() -> main.updateDialog != null && main.updateDialog.isShowing());
        assertEquals("1.1.0", ((TextView) main.updateDialog.findViewById(R.id.versionName)).getText().toString());
        main.updateDialog.findViewById(R.id.cancel).performClick();
        assertFalse(main.updateDialog.isShowing());

        // A forced-update answer is built by hand and given to CheckUpdateHandler directly,
        // skipping the network; its url points at the server's static apk.
        ICheckUpdateRespModel forced = new Gson().fromJson("{\"status\":200,\"data\":{\"needUpdate\":true,"
                + "\"needForceUpdate\":true,\"versionName\":\"2.0\",\"url\":\"" + server.url() + "/static/app.apk\"}}",
                ICheckUpdateRespModel.class);
        new CheckUpdateHandler(main).onHandleCompletion(forced, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.versionName)).getText().toString());
        Button download = dialog.findViewById(R.id.download);
        // Download must change the button text to 下载中... (downloading) and queue exactly one
        // DownloadManager request.
        download.performClick();
        assertEquals("下载中...", download.getText().toString());
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void theTabsSwitchAndMineAsksForLoginFirst() {
        MainActivity main = startConsented();
        // Selecting the library item makes index 2 the current fragment; fragment 0 is hidden
        // rather than removed.
        main.bottomNavigation.setSelectedItemId(R.id.navigation_library);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.lastFragment);
        assertTrue(main.fragments[2].isAdded() && !main.fragments[2].isHidden());
        assertTrue(main.fragments[0].isHidden());

        // With no user, mine starts LoginActivity, and lastFragment stays 2, so the visible tab
        // does not change.
        main.bottomNavigation.setSelectedItemId(R.id.navigation_mine);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, main.lastFragment);
    }

    @Test
    public void theLogoutBroadcastBringsTheHomeTabBack() {
        MainActivity main = startConsented();
        main.bottomNavigation.setSelectedItemId(R.id.navigation_cook_book);
        // The broadcast's receiver runs on the main looper, which is why the test waits with
        // Await.until before checking that home is back.
        app.sendBroadcast(new Intent("org.crazyit.action.CRAZY_BROADCAST"));
        Await.until(() -> main.lastFragment == 0);
        assertEquals(R.id.navigation_home, main.bottomNavigation.getSelectedItemId());
        assertFalse(main.fragments[0].isHidden());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity main = startConsented();
        // No looper or clock time passes between the two presses, so the second falls inside the
        // two-second window; the first only shows the toast 再按一次退出程序 (press again to exit).
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
