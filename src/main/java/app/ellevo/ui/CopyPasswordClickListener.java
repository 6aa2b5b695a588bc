/*
 * Handles the buy button of the goods dialog. It first closes the dialog. If the package check
 * through ToastUtils passes, it copies the goods' pwd text with ToastUtils.copy and starts that
 * package's launch intent. Otherwise it shows a toast.
 */
package app.ellevo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.util.ToastUtils;
import www.codecate.cate.model.Goods;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;

public class CopyPasswordClickListener implements View.OnClickListener {
    public final FoodDetailActivity activity;
    public final Dialog dialog;
    public final Goods goods;

    public CopyPasswordClickListener(FoodDetailActivity activity,Dialog dialog,Goods goods) {
        this.activity = activity;
        this.dialog = dialog;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the branch, so it is closed on both paths.
        this.dialog.dismiss();
        if(ToastUtils.checkPackage(activity,""))
        {
            // The copy runs before the other app's launch intent is started.
            ToastUtils.copy(this.goods.pwd,this.activity);
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("");
            activity.startActivity(launchIntent);
        }
        else
        {
            ToastUtils.showToast(this.activity,"");
        }

    }


}
