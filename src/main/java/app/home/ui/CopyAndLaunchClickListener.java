/*
 * Click handler for a goods dialog button. It closes the dialog, then checks with
 * ToastUtils.checkPackage for the fragment's context. If that passes, it hands the goods' pwd to
 * ToastUtils.copy and starts the package's launch intent; otherwise it shows a toast.
 */
package app.home.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.util.ToastUtils;
import www.codecate.cate.model.Goods;
import www.codecate.cate.ui.home.HomeFragment;

public class CopyAndLaunchClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Dialog dialog;
    public final Goods goods;

    public CopyAndLaunchClickListener(HomeFragment fragment, Dialog dialog, Goods goods) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the check, so it closes in both outcomes.
        dialog.dismiss();
        if (ToastUtils.checkPackage(fragment.requireContext(), "")) {
            ToastUtils.copy(goods.pwd, fragment.requireContext());
            Intent intent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("");
            fragment.startActivity(intent);
        } else {
            ToastUtils.showToast(fragment.getContext(), "");
        }
    }
}
