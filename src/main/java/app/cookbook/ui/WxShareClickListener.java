/*
 * Share button handler for a recipe detail screen. It closes the share dialog, then sends the
 * recipe's title, description and share URL to WeChatShareManager.shareWXFriend, with a thumbnail
 * decoded from the bundled default_share image.
 */
package app.cookbook.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.core.WeChatShareManager;
import app.ui.common.ShareDialog;
import www.codecate.cate.R;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;

public class WxShareClickListener implements View.OnClickListener {

    public final CookbookDetailActivity activity;
    public final ShareDialog dialog;

    public WxShareClickListener(CookbookDetailActivity activity, ShareDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // 自定义图
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.default_share);
        WeChatShareManager.share().shareWXFriend(activity.recipe.title, activity.recipe.recipeDesc, activity.recipe.shareUrl, thumb);
    }
}
