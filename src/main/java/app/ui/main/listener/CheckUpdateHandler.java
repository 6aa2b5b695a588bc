/*
 * Reads the update-check response. When the check succeeded and needUpdate is true, it shows
 * either the forced or the normal update dialog on MainActivity; in every other case, including
 * errors, it does nothing.
 */
package app.ui.main.listener;

import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import www.codecate.cate.request.checkupdate.model.ICheckUpdateRespModel;
import www.codecate.cate.ui.MainActivity;

public class CheckUpdateHandler extends IReqCompletionHandle<ICheckUpdateRespModel> {
    public final MainActivity activity;

    public CheckUpdateHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHandleCompletion(ICheckUpdateRespModel model, INetErr err) {
        if (model.isSucc() && model.data.needUpdate) {
            // needForceUpdate is checked only after needUpdate is true, and it alone decides which
            // dialog appears.
            if (model.data.needForceUpdate) {
                // 需要强制更新
                MainActivity.showForceUpdateDialog(activity, model);
            } else {
                // 不需要强制更新
                MainActivity.showUpdateDialog(activity, model);
            }
        }
    }
}
