/*
 * Saves the edited nickname and avatar. The name is length-checked, then a non-cancelable loading
 * dialog is stored on the activity and shown. A form-data request carries the name, plus the
 * picked avatar file when one exists. The dialog is always dismissed when the asynchronous reply
 * arrives. On success, the stored user takes the server's name and avatar address and is written
 * back before the activity closes.
 */
package app.setting;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import java.io.File;

import app.core.UserStore;
import app.util.ToastUtils;
import www.codecate.cate.R;
import www.codecate.cate.model.User;
import www.codecate.cate.request.user.IUserUpdateInfoRequest;
import www.codecate.cate.request.user.respmodel.IUserUpdateInfoRespModel;
import www.codecate.cate.ui.setting.EditUserInfoActivity;

public class UserInfoSaveListener implements View.OnClickListener {

    public final EditUserInfoActivity activity;
    public final User user;

    public UserInfoSaveListener(EditUserInfoActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        String nickName = activity.nameEdit.getText().toString();
        // The check counts UTF-16 chars, so 10 characters pass and 11 are refused, before any
        // dialog appears.
        if (nickName.length() > 10) {
            ToastUtils.showToast(activity, "用戶名请小于10个字符");
            return;
        }

        // non-cancelable loading dialog shown while the upload runs
        activity.loadingDialog = new Dialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_loading_dialog, null, false);
        ((TextView) dialogView.findViewById(R.id.loading_text)).setText("信息上传中");
        activity.loadingDialog.show();
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.setContentView(dialogView);
        activity.loadingDialog.setCanceledOnTouchOutside(false);

        // An empty field falls back to the name of the user passed in at construction, rather than
        // sending an empty string.
        if (nickName.equals("")) {
            nickName = user.name;
        }

        IUserUpdateInfoRequest request = IBaseRequest.newInstance(IUserUpdateInfoRequest.class);
        request.name = nickName;
        // The file is attached only when the activity holds a non-empty avatar path; otherwise
        // only the name is sent.
        if (activity.avatarPath != null && !"".equalsIgnoreCase(activity.avatarPath)) {
            request.file = new File(activity.avatarPath);
        }
        request.exeFormDataReq(new IReqCompletionHandle<IUserUpdateInfoRespModel>() {
            @Override
            public void onHandleCompletion(IUserUpdateInfoRespModel respModel, INetErr err) {
                activity.loadingDialog.dismiss();

                if (err != null) {
                    ToastUtils.showToast(activity, "网络请求失败");
                    return;
                }
                if (!respModel.isSucc() || respModel.data == null) {
                    ToastUtils.showToast(activity, "用户信息保存失败，请重试~");
                    return;
                }

                // This updates the user held by UserStore, not the field captured at construction,
                // and persists it through updateUser.
                User user = UserStore.share().getUser();
                user.headImgUrl = respModel.data.headImgUrl;
                user.name = respModel.data.name;
                UserStore.share().updateUser(user, activity);
                activity.finish();
            }
        });
    }


}
