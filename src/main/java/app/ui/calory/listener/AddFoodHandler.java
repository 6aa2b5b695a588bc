/*
 * Receives the food-detail response for a chosen food, sets the food's weight from the text given
 * at construction, computes its calories, appends it to the activity's adapter and then calls
 * CaloryCalActivity.updateSummary; an unsuccessful response or one with no data only shows a
 * toast, and err is not read.
 */
package app.ui.calory.listener;

import android.annotation.SuppressLint;

import app.util.ToastUtils;

import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import www.codecate.cate.model.Food;
import www.codecate.cate.request.respmodel.IFoodDetailRespModel;
import www.codecate.cate.ui.calory.CaloryCalActivity;

public class AddFoodHandler extends IReqCompletionHandle<IFoodDetailRespModel> {
    public final CaloryCalActivity activity;
    public final String weightText;

    public AddFoodHandler(CaloryCalActivity activity, String weightText) {
        this.activity = activity;
        this.weightText = weightText;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onHandleCompletion(IFoodDetailRespModel model, INetErr err) {
        if (model.isSucc() && model.data != null) {
            Food food = model.data.food;
            // Weight text that is not a number makes parseDouble throw NumberFormatException
            // before the adapter is touched.
            double weight = Double.parseDouble(weightText);
            food.weight = weight;
            // Calories scale with weight over 100: kcal 250 at 150 g gives 250 × 1.5 = 375, and
            // the long cast truncates, so 33 g gives 82 rather than 82.5.
            food.calKcal = (long) (food.kcal * (food.weight / 100.0));
            activity.adapter.addData(food);
            CaloryCalActivity.updateSummary(activity);
        } else {
            ToastUtils.showToast(activity, "食物添加失败，请重试~");
        }
    }
}
