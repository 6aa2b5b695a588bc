/*
 * Robolectric tests that send real requests through IBaseRequest to a local ApiServer stub,
 * started for each test, and check what reaches the completion handler. Got records the response,
 * the error and whether the handler ran on the main looper, and await blocks until the handler has
 * run. Each test starts and ends with no stored user, so a test stays anonymous unless it logs in
 * and stores the user.
 */
package com.app.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.core.UserStore;
import stub.api.ApiServer;
import www.codecate.cate.Await;
import www.codecate.cate.request.recipe.IRecipeCollectListRequest;
import www.codecate.cate.request.recipe.IRecipeListRequest;
import www.codecate.cate.request.recipe.respmodel.IRecipeCollectListRespModel;
import www.codecate.cate.request.respmodel.IRecipeListRespModel;
import www.codecate.cate.request.respmodel.IUserPwdLoginRespModel;
import www.codecate.cate.request.user.IUserPwdLogin;
import www.codecate.cate.request.user.IUserUpdateInfoRequest;
import www.codecate.cate.request.user.respmodel.IUserUpdateInfoRespModel;

@RunWith(RobolectricTestRunner.class)
public class IBaseRequestTest {
    private ApiServer server;

    /** What a handler got, and whether it ran on the main thread. */
    static class Got<T extends IBaseRespModel> extends IReqCompletionHandle<T> {
        T resp;
        INetErr err;
        boolean done, onMain;

        @Override
        public void onHandleCompletion(T resp, INetErr err) {
            this.resp = resp;
            this.err = err;
            // Checked inside the handler, since the thread that delivers the result can only be
            // seen at the moment it calls back.
            this.onMain = Looper.myLooper() == Looper.getMainLooper();
            this.done = true;
        }

        Got<T> await() {
            // Await.until waits for done, which the handler sets last, after resp, err and onMain.
            Await.until(() -> done);
            return this;
        }
    }

    @Before
    public void setUp() {
        server = ApiServer.start();
        // Pointing the base URL at the stub keeps every request in these tests local.
        IBaseRequest.setBaseUrl(server.url());
        UserStore.share().user = null;
    }

    @After
    public void tearDown() {
        server.stop();
        UserStore.share().user = null;
    }

    /**
     * Logs in with a fixed mobile number and the given password and returns the login model, whose
     * data.user the token tests store.
     */
    private IUserPwdLoginRespModel login(String pwd) {
        IUserPwdLogin req = IBaseRequest.newInstance(IUserPwdLogin.class);
        req.mobile = "13800000001";
        req.pwd = pwd;
        Got<IUserPwdLoginRespModel> got = new Got<>();
        req.exeJsonReq(got);
        return got.await().resp;
    }

    @Test
    public void listArrivesAsTheModelOnTheMainThread() {
        IRecipeListRequest req = IBaseRequest.newInstance(IRecipeListRequest.class);
        req.tagId = 5L;
        Got<IRecipeListRespModel> got = new Got<>();
        req.exeJsonReq(got);
        got.await();
        assertTrue(got.onMain);
        assertNull(got.err);
        assertTrue(got.resp.isSucc());
        assertEquals("增肌", got.resp.data.tag.name);
        assertEquals(2, got.resp.data.recipeList.size());
        assertEquals(4L, (long) got.resp.data.lastId);
    }

    @Test
    public void wrongPasswordIsALoginFailure() {
        IUserPwdLoginRespModel resp = login("wrong");
        assertFalse(resp.isSucc());
        assertTrue(resp.isLoginFail());
    }

    @Test
    public void theStoredUsersTokenGoesWithEachRequest() {
        Got<IRecipeCollectListRespModel> anonymous = new Got<>();
        IBaseRequest.newInstance(IRecipeCollectListRequest.class).exeJsonReq(anonymous);
        // The same request fails while no user is stored and succeeds once the logged-in user is
        // put in UserStore, so the user is read each time a request runs.
        assertFalse(anonymous.await().resp.isSucc());

        UserStore.share().user = login("123456").data.user;
        Got<IRecipeCollectListRespModel> got = new Got<>();
        IBaseRequest.newInstance(IRecipeCollectListRequest.class).exeJsonReq(got);
        assertTrue(got.await().resp.isSucc());
        assertEquals(2, got.resp.data.recipeCollectHisList.size());
    }

    @Test
    public void formDataSendsTheFileAndTheTextFields() throws Exception {
        UserStore.share().user = login("123456").data.user;
        // The three-byte temporary file is sent as the form's file part; the returned image URL is
        // expected to end in .png like the file.
        IUserUpdateInfoRequest req = new IUserUpdateInfoRequest();
        req.name = "新名字";
        req.file = File.createTempFile("avatar", ".png");
        Files.write(req.file.toPath(), new byte[] {1, 2, 3});
        Got<IUserUpdateInfoRespModel> got = new Got<>();
        req.exeFormDataReq(got);
        got.await();
        assertTrue(got.resp.isSucc());
        assertEquals("新名字", got.resp.data.name);
        assertTrue(got.resp.data.headImgUrl.endsWith(".png"));
    }

    @Test
    public void serverDownGivesAFailedModelAndAnError() {
        // With the stub stopped, the handler still gets a non-null model with isSucc false and
        // null data, plus an error, so callers can read both without a null check on the model.
        server.stop();
        Got<IRecipeListRespModel> got = new Got<>();
        IBaseRequest.newInstance(IRecipeListRequest.class).exeJsonReq(got);
        got.await();
        assertNotNull(got.resp);
        assertFalse(got.resp.isSucc());
        assertNull(got.resp.data);
        assertNotNull(got.err);
    }
}
