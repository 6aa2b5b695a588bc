/*
 * Handles the keypad dialog on the pick-food screen. Confirming puts the food id and the raw
 * weight text into a result intent, sets RESULT_OK and finishes the activity; closing only
 * dismisses the dialog.
 */
package app.ui.calory.listener;

import android.app.Activity;
import android.content.Intent;

import www.codecate.cate.ui.calory.CaloryCalActivity;
import www.codecate.cate.ui.calory.PickFoodActivity;
import www.codecate.cate.utils.keyboard.PayPassView;

/**
 * 开始新建热量时填写食物重量的响应，返回所选食物和重量
 */
public class PickFoodPayListener implements PayPassView.PayListener {
    public final PickFoodActivity activity;

    public PickFoodPayListener(PickFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayClose() {
        activity.payDialog.dismiss();
    }

    @Override
    public void onPassFinish(long foodId, String weightText) {
        activity.payDialog.dismiss();
        Intent intent = new Intent(activity, CaloryCalActivity.class);
        // The receiving activity must read these same extra names; the weight is sent as the
        // unparsed text and is parsed later by the receiver.
        intent.putExtra("foodId", foodId);
        intent.putExtra("foodWeight", weightText);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onPayDelete() {}
}
