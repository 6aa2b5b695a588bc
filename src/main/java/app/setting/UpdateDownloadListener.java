/*
 * Starts an update from the response of an update check. It closes the update dialog, shows a
 * toast and hands the download address from the response to the shared APK downloader. Both
 * updateDialog and model.data must be non-null.
 */
package app.setting;

import android.view.View;

import app.core.ApkDownloader;
import app.util.ToastUtils;
import www.codecate.cate.request.checkupdate.model.ICheckUpdateRespModel;
import www.codecate.cate.ui.setting.SettingActivity;

public class UpdateDownloadListener implements View.OnClickListener {

    public final ICheckUpdateRespModel model;
    public final SettingActivity activity;

    public UpdateDownloadListener(SettingActivity activity, ICheckUpdateRespModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        activity.updateDialog.dismiss();
        ToastUtils.showToast(activity, "开始更新~");
        ApkDownloader.share().downloadApk(activity, model.data.url);
    }
}
