/*
 * Checks FeedbackActivity's submit flow against a local ApiServer. An empty text is refused with a
 * toast before any request; a blank text refused by the server and a stopped server each give
 * their own toast and leave the button clickable; a real text finishes the activity. The server is
 * stopped and restarted mid-test, so IBaseRequest must be pointed at the new url again before the
 * last submit.
 */
package www.codecate.cate.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.common.network.IBaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import www.codecate.cate.Await;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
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
    public void emptyFeedbackRefusedThenSent() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.submitButton.performClick();
        assertEquals("请先输入反馈内容哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.submitButton.isClickable());

        // a refusal (the server takes no blank feedback) or no network leave the button to send again
        activity.contentEdit.setText("   ");
        activity.submitButton.performClick();
        // The button becoming clickable again marks the end of the request, so waiting on it keeps
        // the toast checks in step with the answer.
        Await.until(() -> activity.submitButton.isClickable());
        assertEquals("反馈提交失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("提交", activity.submitButton.getText().toString());
        assertFalse(activity.isFinishing());
        server.stop();
        activity.submitButton.performClick();
        Await.until(() -> activity.submitButton.isClickable());
        assertEquals("网络不太通畅哦~", ShadowToast.getTextOfLatestToast());
        server = ApiServer.start();
        IBaseRequest.setBaseUrl(server.url());

        activity.contentEdit.setText("希望多一些早餐食谱");
        activity.submitButton.performClick();
        // While the request runs the button is not clickable, which blocks a second submit.
        assertFalse(activity.submitButton.isClickable());
        Await.until(activity::isFinishing);
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
    }
}
