/*
 * Changes the clicked button to pink colours with a downloading label, then passes the URL from
 * the update response to ApkDownloader.
 */
package app.ui.main.listener;

import android.view.View;
import android.widget.Button;

import app.core.ApkDownloader;

import www.codecate.cate.R;
import www.codecate.cate.request.checkupdate.model.ICheckUpdateRespModel;
import www.codecate.cate.ui.MainActivity;

public class DownloadButtonListener implements View.OnClickListener {
    public final Button button;
    public final ICheckUpdateRespModel model;
    public final MainActivity activity;

    public DownloadButtonListener(MainActivity activity, Button button, ICheckUpdateRespModel model) {
        this.activity = activity;
        this.button = button;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // The button's look changes before the download call, so feedback appears at once. The
        // button stays enabled, so a second tap calls downloadApk again.
        button.setBackgroundColor(activity.getResources().getColor(R.color.lightPink));
        button.setTextColor(activity.getResources().getColor(R.color.coke_red));
        button.setText("下载中...");
        // 下载apk
        ApkDownloader.share().downloadApk(activity, model.data.url);
    }
}
