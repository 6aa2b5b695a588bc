/*
 * Shares the current food with a QQ friend when tapped. It closes the share dialog, then passes
 * the food's name, description and share URL to QqShareManager.
 */
package app.ellevo.ui;

import android.view.View;

import app.core.QqShareManager;
import app.ui.common.ShareDialog;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;

public class QqShareListener  implements View.OnClickListener{

    public final FoodDetailActivity activity;
    public final ShareDialog dialog;

    public QqShareListener(FoodDetailActivity activity, ShareDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the share call, so it is already closed when the QQ share
        // starts.
        this.dialog.dismiss();

        QqShareManager shareMgr = QqShareManager.share();
        shareMgr.qqShare(activity,this.activity.food.name,this.activity.food.foodDesc,this.activity.food.shareUrl);
    }
}
