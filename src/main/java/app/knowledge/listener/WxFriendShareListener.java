/*
 * Share-dialog button that shares the WebviewActivity's page to a WeChat friend through
 * WeChatShareManager. It passes the activity's title for both text arguments, its shareUrl, and a
 * bitmap decoded from a bundled default icon.
 */
package app.knowledge.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.core.WeChatShareManager;
import app.ui.common.ShareDialog;
import www.codecate.cate.R;
import www.codecate.cate.ui.knowledge.WebviewActivity;

public class WxFriendShareListener implements View.OnClickListener {

    public final WebviewActivity activity;
    public final ShareDialog dialog;

    public WxFriendShareListener(WebviewActivity activity, ShareDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The icon is decoded again on every click, on the calling thread, and serves as the share
        // thumbnail.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_wx_share_default);
        WeChatShareManager.share()
                .shareWXFriend(activity.title, activity.title, activity.shareUrl, bmp);
    }
}
