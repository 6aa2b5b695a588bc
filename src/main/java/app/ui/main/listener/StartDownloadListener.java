/*
 * Dismisses MainActivity's updateDialog, shows a toast that the update is starting and passes the
 * URL from the stored update response to ApkDownloader.
 */
package app.ui.main.listener;

import android.view.View;

import app.core.ApkDownloader;
import app.util.ToastUtils;

import www.codecate.cate.request.checkupdate.model.ICheckUpdateRespModel;
import www.codecate.cate.ui.MainActivity;

public class StartDownloadListener implements View.OnClickListener {
    public final MainActivity activity;
    public final ICheckUpdateRespModel model;

    public StartDownloadListener(MainActivity activity, ICheckUpdateRespModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the download starts, so the download runs with no update dialog
        // on screen.
        activity.updateDialog.dismiss();
        ToastUtils.showToast(activity, "开始更新~");
        ApkDownloader.share().downloadApk(activity, this.model.data.url);
    }
}
