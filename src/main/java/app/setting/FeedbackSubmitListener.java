/*
 * Sends the feedback text when tapped. Empty input is rejected with a toast. Otherwise the submit
 * button is greyed, relabelled and made unclickable so a second tap can't send a duplicate, and
 * the content goes out as a JSON request. The asynchronous reply either closes the activity on
 * success or shows a toast naming network or server failure.
 */
package app.setting;

import android.view.View;

import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import app.util.ToastUtils;
import www.codecate.cate.R;
import www.codecate.cate.request.feedback.IFeedbackRequest;
import www.codecate.cate.request.feedback.model.IFeedbackRespModel;
import www.codecate.cate.ui.setting.FeedbackActivity;

public class FeedbackSubmitListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String content = activity.contentEdit.getText().toString();
        // Only the exact empty string is rejected, so text made only of spaces still goes through.
        if (content.equals("")) {
            ToastUtils.showToast(activity, "请先输入反馈内容哦~");
            return;
        }

        activity.submitButton.setBackgroundResource(R.drawable.gray_circle_bg);
        activity.submitButton.setTextColor(activity.getResources().getColor(R.color.white));
        activity.submitButton.setText("提交中...");
        // The button now ignores taps until the reply arrives. Success finishes the activity
        // instead of re-enabling the button.
        activity.submitButton.setClickable(false);

        IFeedbackRequest request = new IFeedbackRequest();
        request.content = content;
        request.exeJsonReq(new IReqCompletionHandle<IFeedbackRespModel>() {
            @Override
            public void onHandleCompletion(IFeedbackRespModel respModel, INetErr err) {
                // On an error or a refusal the button is restored so the user can send again.
                if (err != null || !respModel.isSucc()) {
                    ToastUtils.showToast(activity, err != null ? "网络不太通畅哦~" : "反馈提交失败，请重试");
                    activity.submitButton.setBackgroundResource(R.drawable.shape_reset_password_bg);
                    activity.submitButton.setText("提交");
                    activity.submitButton.setClickable(true);
                } else {
                    ToastUtils.showToast(activity, "反馈提交成功");
                    activity.finish();
                }
            }
        });
    }
}
