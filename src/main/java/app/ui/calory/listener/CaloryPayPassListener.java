/*
 * Handles the keypad dialog opened for an existing calorie row. Confirming sets the row's new
 * weight and calories, and deleting removes the row; each path dismisses the dialog first and ends
 * with CaloryCalActivity.updateSummary.
 */
package app.ui.calory.listener;

import www.codecate.cate.model.Food;
import www.codecate.cate.ui.calory.CaloryCalActivity;
import www.codecate.cate.utils.keyboard.PayPassView;

/**
 * 点击已有热量记录条目后修改重量或删除的监听器
 */
public class CaloryPayPassListener implements PayPassView.PayListener {
    public final CaloryCalActivity activity;

    public CaloryPayPassListener(CaloryCalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayClose() {}

    @Override
    public void onPassFinish(long foodId, String weightText) {
        activity.payDialog.dismiss();
        // lastRowIndex holds the list index that CaloryItemClickListener stored.
        Food food = activity.adapter.getItem((int) activity.lastRowIndex);
        // Weight text that is not a number throws here, after the dialog has been dismissed and
        // before the row changes.
        food.weight = Double.parseDouble(weightText);
        food.calKcal = (long) (food.kcal * (food.weight / 100.0));
        // Removing and then re-adding moves the edited food to the end of the list, so its
        // position and item id change after each edit.
        activity.adapter.deleteData((int) activity.lastRowIndex);
        activity.adapter.addData(food);
        CaloryCalActivity.updateSummary(activity);
    }

    @Override
    public void onPayDelete() {
        activity.payDialog.dismiss();
        activity.adapter.deleteData((int) activity.lastRowIndex);
        CaloryCalActivity.updateSummary(activity);
    }
}
