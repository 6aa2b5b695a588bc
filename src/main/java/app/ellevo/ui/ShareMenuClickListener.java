/*
 * Shows the share menu on the food detail screen, but only once its food has loaded. The menu has
 * four icons: WeChat Moments, WeChat friend, QQ friend and QQ Zone. Each icon gets a listener
 * holding the same dialog, so it can close the menu before sharing. Every share listener reads the
 * food's name, description and share URL when tapped.
 */
package app.ellevo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.ui.common.ShareDialog;
import www.codecate.cate.R;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;

public class ShareMenuClickListener implements View.OnClickListener {

    public final FoodDetailActivity activity;

    public ShareMenuClickListener(FoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // A null food means the detail has not loaded yet. The menu is skipped because the share
        // listeners would read its fields.
        if (this.activity.food != null) {
            showShareMenuDialog();
        }
    }

    private void showShareMenuDialog() {

        // The dialog is created before the listeners so each of them can be handed this instance
        // to dismiss.
        final ShareDialog shareMenuDialog = new ShareDialog(activity);

        final View shareMenuView = LayoutInflater.from(activity).inflate(R.layout.food_share_menu_diglog, null, false);

        // 微信朋友圈图标点击事件
        ImageView wxCircleIcon = shareMenuView.findViewById(R.id.cate_wx_cirmleicon);
        wxCircleIcon.setOnClickListener( new WeChatMomentShareListener(activity, shareMenuDialog) );

        // 微信好友图标点击事件
        ImageView wxFriendIcon = shareMenuView.findViewById(R.id.cate_wx_friendicon);
        wxFriendIcon.setOnClickListener( new WeChatFriendShareListener(activity, shareMenuDialog) );

        // QQ 好友点击事件
        ImageView qqFriendIcon = shareMenuView.findViewById(R.id.cate_qq_friendicon);
        qqFriendIcon.setOnClickListener( new QqShareListener(activity, shareMenuDialog) );

        // QQ 空间点击事件
        ImageView qzoneIcon = shareMenuView.findViewById(R.id.cate_qq_zoneicon);
        qzoneIcon.setOnClickListener( new QZoneShareListener(activity, shareMenuDialog) );

        // 显示对话框
        shareMenuDialog.show();
        shareMenuDialog.setCancelable(false);
        shareMenuDialog.setContentView(shareMenuView);
        shareMenuDialog.setCanceledOnTouchOutside(true);
    }
}
