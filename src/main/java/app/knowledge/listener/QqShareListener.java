/*
 * Share-dialog button that shares the WebviewActivity's page to QQ through QqShareManager, using
 * the activity's title for both text arguments and its shareUrl.
 */
package app.knowledge.listener;

import android.view.View;

import app.core.QqShareManager;
import app.ui.common.ShareDialog;
import www.codecate.cate.ui.knowledge.WebviewActivity;

public class QqShareListener implements View.OnClickListener {

    public final WebviewActivity activity;
    public final ShareDialog dialog;

    public QqShareListener(WebviewActivity activity, ShareDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so it does not remain open behind the QQ share flow.
        dialog.dismiss();
        QqShareManager.share()
                .qqShare(activity, activity.title, activity.title, activity.shareUrl);
    }
}
