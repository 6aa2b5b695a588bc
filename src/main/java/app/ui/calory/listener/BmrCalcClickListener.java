/*
 * Reads the weight from the EditText and picks one of two formulas by the activity's isSelected
 * flag, which MaleSelectListener sets true and FemaleSelectListener sets false. It writes the
 * result into kcalResult[0] and shows it in resultView; the one-element array is shared with the
 * caller, so the value can still be read there after the click.
 */
package app.ui.calory.listener;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.ToastUtils;

import www.codecate.cate.ui.calory.BasicCalActivity;

/**
 * 基础代谢计算点击事件监听器
 */
public class BmrCalcClickListener implements View.OnClickListener {
    public final BasicCalActivity activity;
    public final EditText editText;
    public final int[] kcalResult;
    public final TextView resultView;

    public BmrCalcClickListener(BasicCalActivity activity, EditText editText,
                                int[] kcalResult, TextView resultView) {
        this.activity = activity;
        this.editText = editText;
        this.kcalResult = kcalResult;
        this.resultView = resultView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        if (editText.getText() == null || editText.getText().toString().equals("")) {
            ToastUtils.showToast(activity, "请输入体重~");
            return;
        }

        double weight = Double.parseDouble(editText.getText().toString());
        // For 60 kg, true gives (2954.7 + 2910) / 4.184 ≈ 1401.7, stored as 1401, and false gives
        // (2869.1 + 2514) / 4.184 ≈ 1286.6, stored as 1286, because the int cast truncates.
        if (activity.isSelected) {
            // 男性
            kcalResult[0] = (int) ((2954.7 + weight * 48.5) / 4.184);
        } else {
            // 女性
            kcalResult[0] = (int) ((2869.1 + weight * 41.9) / 4.184);
        }
        resultView.setText("您的基础代谢为：" + kcalResult[0] + "kcal");
    }

}
