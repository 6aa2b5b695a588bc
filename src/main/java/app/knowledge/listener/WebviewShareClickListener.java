/*
 * Opens a share dialog for the page shown in WebviewActivity. Each of the four icons in the
 * inflated layout is wired to its own listener: WeChat moments, WeChat friend, QQ and QZone. Every
 * listener receives the same dialog so it can dismiss it before sharing.
 */
package app.knowledge.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.ui.common.ShareDialog;
import www.codecate.cate.R;
import www.codecate.cate.ui.knowledge.WebviewActivity;

public class WebviewShareClickListener implements View.OnClickListener {

    public final WebviewActivity activity;

    public WebviewShareClickListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a share url there is nothing to share, so no dialog opens.
        if (activity.shareUrl == null) {
            return;
        }
        // A new dialog and layout are built on every click, so each set of listeners refers only
        // to this dialog.
        ShareDialog dialog = new ShareDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.share_dialog_item, null, false);
        ImageView wxMoment = view.findViewById(R.id.share_icon_wx_moment);
        wxMoment.setOnClickListener(new WxMomentShareListener(activity, dialog));
        ImageView wxFriend = view.findViewById(R.id.share_icon_wx_friend);
        wxFriend.setOnClickListener(new WxFriendShareListener(activity, dialog));
        ImageView qq = view.findViewById(R.id.share_icon_qq);
        qq.setOnClickListener(new QqShareListener(activity, dialog));
        ImageView qzone = view.findViewById(R.id.share_icon_qzone);
        qzone.setOnClickListener(new QZoneShareListener(activity, dialog));
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(view);
        // A tap outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);
    }
}
