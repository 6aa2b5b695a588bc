package app.cookbook.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.ui.common.ShareDialog;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;

public class ShareDialogClickListener implements View.OnClickListener {

    public final CookbookDetailActivity activity;

    public ShareDialogClickListener(CookbookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.recipe == null) {
            return;
        }
        final ShareDialog dialog = new ShareDialog(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(
                2131427500, null, false);
        ((ImageView) layout.findViewById(2131231062)).setOnClickListener(
                new WeChatMomentShareListener(activity, dialog));

        ((ImageView) layout.findViewById(2131231527)).setOnClickListener(
                new WxShareClickListener(activity, dialog));

        ((ImageView) layout.findViewById(2131231164)).setOnClickListener(
                new QqShareClickListener(activity, dialog));

        ((ImageView) layout.findViewById(2131231166)).setOnClickListener(
                new QZoneShareClickListener(activity, dialog));

        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
    }

}
