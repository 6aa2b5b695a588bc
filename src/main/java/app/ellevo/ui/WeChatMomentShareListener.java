/*
 * Shares the current food to WeChat Moments when tapped. It closes the share menu and decodes the
 * app logo drawable into a bitmap. It then passes the bitmap with the food's name, description and
 * share URL to WeChatShareManager.
 */
package app.ellevo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.core.WeChatShareManager;
import app.ui.common.ShareDialog;
import www.codecate.cate.R;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;

public class WeChatMomentShareListener implements View.OnClickListener{

    public final FoodDetailActivity activity;
    public final ShareDialog dialog;

    public WeChatMomentShareListener(FoodDetailActivity activity, ShareDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();

        // The logo is decoded again on every tap, and the food's fields are read at click time.
        final Bitmap bmp = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.app_logo);
        final WeChatShareManager shareMgr = WeChatShareManager.share();
        shareMgr.shareWXMoment(this.activity.food.name, this.activity.food.foodDesc, this.activity.food.shareUrl, bmp);
    }
}
