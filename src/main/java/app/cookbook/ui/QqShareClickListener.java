/*
 * Share button handler for a recipe detail screen. It closes the share dialog, then passes the
 * activity and the recipe's title, description and share URL to QqShareManager.qqShare.
 */
package app.cookbook.ui;

import android.view.View;

import app.core.QqShareManager;
import app.ui.common.ShareDialog;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;

public class QqShareClickListener implements View.OnClickListener {

    public final CookbookDetailActivity activity;
    public final ShareDialog dialog;

    public QqShareClickListener(CookbookDetailActivity activity, ShareDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        QqShareManager.share().qqShare(activity, activity.recipe.title, activity.recipe.recipeDesc, activity.recipe.shareUrl);
    }
}
