/*
 * Checks the four targets of WebviewActivity's share sheet. The IWXAPI in WeChatShareManager's
 * singleton is replaced with a dynamic proxy that records each sendReq request. The qq and qzone
 * targets are checked through the static Tencent.lastShare bundle. Every share opens the sheet
 * anew through the share icon and taps one target.
 */
package www.codecate.cate.ui.knowledge;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.core.WeChatShareManager;
import www.codecate.cate.R;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void shareReachesWeChatAndQq() {
        List<BaseReq> sent = new ArrayList<>();
        // Set before the activity is built, so every sendReq made by the share taps lands in the
        // sent list.
        WeChatShareManager.share().api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    // Boolean methods answer true and all others answer null, so boolean calls
                    // such as sendReq report success.
                    return method.getReturnType() == boolean.class ? true : null;
                });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra(WebviewActivity.PRODUCT_URL, "http://127.0.0.1/a.html")
                .putExtra(WebviewActivity.PRODUCT_SHARE_URL, "http://127.0.0.1/share/a.html")
                .putExtra(WebviewActivity.PRODUCT_TITLE, "文章");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();

        share(web, R.id.share_icon_wx_friend);
        share(web, R.id.share_icon_wx_moment);
        // There is one request per tap, in tap order: the friend target first with WXSceneSession,
        // then the moment target with WXSceneTimeline.
        assertEquals(2, sent.size());
        SendMessageToWX.Req friend = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);
        assertEquals("文章", friend.message.title);
        assertEquals("http://127.0.0.1/share/a.html", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);

        share(web, R.id.share_icon_qq);
        assertEquals("http://127.0.0.1/share/a.html", Tencent.lastShare.getString("targetUrl"));
        assertEquals("文章", Tencent.lastShare.getString("title"));
        // Cleared so that the qzone check cannot pass on the bundle left by the qq share.
        Tencent.lastShare = null;
        share(web, R.id.share_icon_qzone);
        assertEquals("http://127.0.0.1/share/a.html", Tencent.lastShare.getString("targetUrl"));
    }

    private static void share(WebviewActivity web, int target) {
        web.findViewById(R.id.iv_share).performClick();
        // getLatestDialog returns the sheet shown by the iv_share click just made.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(target).performClick();
        // Choosing any target must also close the sheet.
        assertEquals(false, sheet.isShowing());
    }
}
