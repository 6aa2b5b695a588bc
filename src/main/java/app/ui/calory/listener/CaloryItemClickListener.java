/*
 * Opens the weight keypad dialog for a food already in the calorie list. The dialog is filled with
 * that row's id, name, kcal, image and weight, and CaloryPayPassListener is attached to it; the
 * row is remembered in activity.lastRowIndex, which that listener reads later to update or remove
 * the row.
 */
package app.ui.calory.listener;

import android.view.View;
import android.widget.AdapterView;

import app.util.keyboard.PayPassDialog;

import www.codecate.cate.ui.calory.CaloryCalActivity;
import www.codecate.cate.utils.keyboard.PayPassView;

/**
 * 点击已有热量记录条目的响应
 */
public class CaloryItemClickListener implements AdapterView.OnItemClickListener {
    public final CaloryCalActivity activity;

    public CaloryItemClickListener(CaloryCalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,  View view, int position, long id) {
        // A negative id is ignored, so it is never used as a list index.
        if (id < 0) return;
        // The adapter's item id equals the list position, so id is also the index into foods.
        activity.lastRowIndex = id;
        int index = (int) id;
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps do not stack dialogs.
        if (activity.payDialog == null || !activity.payDialog.isShowing()) {
            long foodId = activity.adapter.getItem(index).id;
            String name = activity.adapter.getItem(index).name;
            long kcal = activity.adapter.getItem(index).kcal;
            String imgUrl = activity.adapter.getItem(index).imgUrl;
            double weight = activity.adapter.getItem(index).weight;
            activity.payDialog = new PayPassDialog(activity);
            PayPassView passView = activity.payDialog.getPayPassView();
            activity.payDialog.setCloseOnTouchOutside(true);
            passView.setFoodInfo(foodId, name, kcal, imgUrl, activity);
            passView.setFoodWeight(weight);
            // The pick-food flow passes true here instead.
            passView.setCancelOrDelete(false);
            PayPassView.PayListener listener = new CaloryPayPassListener(activity);
            activity.payDialog.getPayPassView().setPayClickListener(listener);
        }
    }
}
