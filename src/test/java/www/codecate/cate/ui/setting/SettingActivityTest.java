/*
 * Exercises SettingActivity and EditUserInfoActivity against a local ApiServer with a signed-in
 * user. setUp logs in by mobile and password through IUserPwdLogin, stores the returned user in
 * UserStore and waits for it, so each test starts signed in; tearDown stops the server and clears
 * the user. The tests edit the name and avatar, log out, clear the cache and run the update check,
 * each by clicking views by id and reading back the store, the started intents, the dialogs or the
 * files.
 */
package www.codecate.cate.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.UserStore;
import stub.api.ApiServer;
import www.codecate.cate.Await;
import www.codecate.cate.R;
import www.codecate.cate.Screen;
import www.codecate.cate.request.respmodel.IUserPwdLoginRespModel;
import www.codecate.cate.request.user.IUserPwdLogin;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private ApiServer server;
    /**
     * The Robolectric application, used by the login callback, the store re-init and the file and
     * cache paths.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = ApiServer.start();
        IBaseRequest.setBaseUrl(server.url());
        IUserPwdLogin req = IBaseRequest.newInstance(IUserPwdLogin.class);
        req.mobile = "13800000001";
        req.pwd = "123456";
        req.exeJsonReq(new IReqCompletionHandle<IUserPwdLoginRespModel>() {
            @Override
            public void onHandleCompletion(IUserPwdLoginRespModel resp, INetErr err) {
                // err is not read, so setUp relies on the stub server accepting this mobile and
                // password.
                UserStore.share().updateUser(resp.data.user, app);
            }
        });
        // The login answers asynchronously, and every test needs the user before any activity is
        // built.
        Await.until(() -> UserStore.share().getUser() != null);
    }

    @After
    public void tearDown() {
        server.stop();
        // The user lives on the shared UserStore, so it must be cleared here or it carries into
        // the next test.
        UserStore.share().user = null;
    }

    /**
     * Writes the bytes to dir/name, replacing any file there, and returns the file; used to plant
     * the picked image and the cache files.
     */
    private static File write(File dir, String name, byte[] bytes) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void editNameAndAvatar() throws IOException {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.edit_userinfo).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        // The edit screen is built from the intent SettingActivity started, so whatever extras it
        // passes reach it.
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();

        byte[] png;
        try (InputStream in = getClass().getResourceAsStream("/stub/api/img/avatar.png")) {
            png = in.readAllBytes();
        }
        LocalMedia media = new LocalMedia();
        media.setPath(write(app.getFilesDir(), "picked.png", png).getPath());
        activity.findViewById(R.id.avatar_item).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // Feeds the gallery request back as if the picker returned one image; putIntentResult
        // packs the list into the result intent.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // The picked file's path is kept as avatarPath before anything is saved.
        assertEquals(media.getPath(), activity.avatarPath);

        ((EditText) activity.findViewById(R.id.name_edit)).setText("新名字");
        activity.findViewById(R.id.save).performClick();
        Await.until(activity::isFinishing);
        assertEquals("新名字", UserStore.share().getUser().name);
        assertTrue(UserStore.share().getUser().headImgUrl.contains("/files/"));

        ((EditText) activity.findViewById(R.id.name_edit)).setText("一二三四五六七八九十一");
        // An eleven-character name is refused on save, so the stored name stays 新名字.
        activity.findViewById(R.id.save).performClick();
        assertEquals("新名字", UserStore.share().getUser().name);
    }

    @Test
    public void logout() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.logout).performClick();
        assertNull(UserStore.share().getUser());
        // Re-initialising the store from the application shows the logout also cleared the saved
        // user, not only the in-memory one.
        UserStore.instance = null;
        UserStore.share().init(app);
        assertNull(UserStore.share().getUser());
        // The first broadcast the application sent is this logout action.
        assertEquals("org.crazyit.action.CRAZY_BROADCAST",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearCache() throws IOException {
        // One KB in the internal cache plus one KB inside an img folder of the external cache make
        // 2.0KB, so the size counts both directories and their subfolders.
        write(app.getCacheDir(), "a", new byte[1024]);
        File sub = new File(app.getExternalCacheDir(), "img");
        sub.mkdirs();
        write(sub, "b", new byte[1024]);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.cache_size);
        assertEquals("2.0KB", size.getText().toString());

        activity.findViewById(R.id.clear_cache).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The clear runs behind a dialog; advancing the main looper one second lets it finish and
        // close, after which the size reads 0.0KB and both cache directories are empty, the img
        // folder included.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("0.0KB", size.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalCacheDir().list().length);
    }

    @Test
    public void updateCheckShowsTheNewVersion() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.update).performClick();
        // The check answers asynchronously, so the test waits for the dialog field to be set; the
        // stub server offers version 1.1.0.
        Await.until(() -> activity.updateDialog != null);
        TextView version = activity.updateDialog.findViewById(R.id.versionName);
        assertEquals("1.1.0", version.getText().toString());
        activity.updateDialog.findViewById(R.id.cancel).performClick();
        assertFalse(activity.updateDialog.isShowing());

        // a build already at the latest version is told so
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 10;
        // With the package's versionCode set to 10 above, the same click shows the no-update
        // dialog, so the version the server offers is not above 10.
        activity.findViewById(R.id.update).performClick();
        Await.until(() -> activity.noUpdateDialog != null);
        assertTrue(Screen.showsText(activity.noUpdateDialog.getWindow().getDecorView(), "当前已是最新版本"));
    }
}
