/*
 * Shares the current recipe through WeChatShareManager.shareWXMoment. The dialog is dismissed
 * first, then the recipe's title, recipeDesc and shareUrl are sent with a bitmap decoded from
 * R.drawable.icon100.
 */
package app.cookbook.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.core.WeChatShareManager;
import app.ui.common.ShareDialog;
import www.codecate.cate.R;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;

public class WeChatMomentShareListener implements View.OnClickListener {

    public final CookbookDetailActivity activity;
    public final ShareDialog dialog;

    public WeChatMomentShareListener(CookbookDetailActivity activity, ShareDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon100);
        // activity.recipe must be non-null here; ShareDialogClickListener opens the dialog only
        // once it is set.
        WeChatShareManager.share().shareWXMoment(activity.recipe.title,activity.recipe.recipeDesc,activity.recipe.shareUrl, bmp);
    }

}
