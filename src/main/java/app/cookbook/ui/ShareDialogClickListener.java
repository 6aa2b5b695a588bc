/*
 * Builds and shows a share dialog for the current recipe with four share targets. Each target has
 * its own listener, which gets both the activity and the dialog so it can dismiss the dialog
 * itself.
 */
package app.cookbook.ui;

import android.view.LayoutInflater;
import android.view.View;

import app.ui.common.ShareDialog;
import www.codecate.cate.R;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;

public class ShareDialogClickListener implements View.OnClickListener {

    public final CookbookDetailActivity activity;

    public ShareDialogClickListener(CookbookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A click does nothing until the recipe is loaded, since the moments listener reads
        // activity.recipe's fields.
        if (activity.recipe == null) {
            return;
        }
        final ShareDialog dialog = new ShareDialog(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(
                R.layout.recipe_share_dialog, null, false);
        layout.findViewById(R.id.share_moments).setOnClickListener(
                new WeChatMomentShareListener(activity, dialog));

        layout.findViewById(R.id.share_wechat).setOnClickListener(
                new WxShareClickListener(activity, dialog));

        layout.findViewById(R.id.share_qq).setOnClickListener(
                new QqShareClickListener(activity, dialog));

        layout.findViewById(R.id.share_qzone).setOnClickListener(
                new QZoneShareClickListener(activity, dialog));

        // The dialog is shown first, and setContentView then puts in the layout with the four
        // bound buttons.
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
    }

}
