/*
 * Opens the weight keypad dialog for a search result in PickFoodActivity, filled with that food's
 * id, name, kcal and image. PickFoodPayListener is attached to the dialog and returns the chosen
 * food and weight to the calling screen.
 */
package app.ui.calory.listener;

import android.view.View;
import android.widget.AdapterView;

import app.util.keyboard.PayPassDialog;

import www.codecate.cate.ui.calory.PickFoodActivity;
import www.codecate.cate.utils.keyboard.PayPassView;

/**
 * 开始新建热量时的选择条目响应
 */
public class PickFoodItemClickListener implements AdapterView.OnItemClickListener {
    public final PickFoodActivity activity;

    public PickFoodItemClickListener(PickFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,  View view, int position, long id) {
        // A negative id is ignored; any other id is cast to int and used as the index into
        // activity.adapter.
        if (id < 0) return;
        long foodId = activity.adapter.getItem((int) id).id;
        String name = activity.adapter.getItem((int) id).name;
        long kcal = activity.adapter.getItem((int) id).kcal;
        String imgUrl = activity.adapter.getItem((int) id).imgUrl;

        // The food fields are read before this check, but a dialog is created only when none is
        // showing, so taps while one is open change nothing.
        if (activity.payDialog == null || !activity.payDialog.isShowing()) {
            activity.payDialog = new PayPassDialog(activity);
            PayPassView passView = activity.payDialog.getPayPassView();
            activity.payDialog.setCloseOnTouchOutside(true);
            passView.setFoodInfo(foodId, name, kcal, imgUrl, activity);
            // The existing-row flow passes false here, and PickFoodPayListener leaves onPayDelete
            // empty.
            passView.setCancelOrDelete(true);
            PayPassView.PayListener listener = new PickFoodPayListener(activity);
            activity.payDialog.getPayPassView().setPayClickListener(listener);
        }
    }
}
