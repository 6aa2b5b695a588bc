/*
 * Runs an update check when tapped. It reads the installed version code and sends it in a JSON
 * request. When the asynchronous reply arrives, it shows an error toast, the activity's update
 * dialog fed with the response, or its up-to-date dialog. The activity's static dialog helpers do
 * the display; this class only chooses between them.
 */
package app.setting;

import android.content.pm.PackageManager;
import android.view.View;

import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import app.util.ToastUtils;
import www.codecate.cate.request.checkupdate.ICheckUpdateRequest;
import www.codecate.cate.request.checkupdate.model.ICheckUpdateRespModel;
import www.codecate.cate.ui.setting.SettingActivity;

public class CheckUpdateListener implements View.OnClickListener {

    public final SettingActivity activity;

    public CheckUpdateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ICheckUpdateRequest request = new ICheckUpdateRequest();
        // The installed build's version code, which the server compares with its latest one.
        try {
            request.versionNum = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, versionNum keeps its default and the request is still
            // sent.
            e.printStackTrace();
        }
        request.exeJsonReq(new IReqCompletionHandle<ICheckUpdateRespModel>() {
            @Override
            public void onHandleCompletion(ICheckUpdateRespModel respModel, INetErr err) {
                if (err != null) {
                    ToastUtils.showToast(activity, "网络请求失败，请稍后再试~");
                    return;
                }
                // A reply without a transport error can still report failure, and only a
                // successful reply's data is read.
                if (!respModel.isSucc()) {
                    ToastUtils.showToast(activity, "检查更新失败，请稍后再试~");
                    return;
                }
                if (respModel.data.needUpdate) {
                    SettingActivity.showUpdateDialog(activity, respModel);
                } else {
                    SettingActivity.showCenterDialog(activity);
                }
            }
        });
    }

}
