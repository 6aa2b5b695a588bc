/*
 * Menu choice that closes the edit screen's menu dialog, sets the recipe's cookTime to 1 and shows
 * the matching label from ToastUtils.getCookTime in the cook-time view.
 */
package app.cookbook.ui;

import android.view.View;

import app.util.ToastUtils;
import www.codecate.cate.ui.cookbook.EditCookBookActivity;

public class CookTimeOneClickListener implements View.OnClickListener {

    public final EditCookBookActivity activity;

    public CookTimeOneClickListener(EditCookBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuDialog.dismiss();
        activity.recipe.cookTime = 1;
        activity.cookTimeView.setText(ToastUtils.getCookTime(1));
    }
}
