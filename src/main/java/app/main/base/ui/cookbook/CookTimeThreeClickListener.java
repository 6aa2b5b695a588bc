package app.main.base.ui.cookbook;

import android.view.View;

import app.util.ToastUtils;
import www.codecate.cate.ui.cookbook.EditCookBookActivity;

/**
 * Menu choice that sets cook time to option 3 and updates the label.
 */
public class CookTimeThreeClickListener implements View.OnClickListener {

    public final EditCookBookActivity activity;

    public CookTimeThreeClickListener(EditCookBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuDialog.dismiss();
        activity.recipe.cookTime = 3;
        activity.cookTimeView.setText(ToastUtils.getCookTime(3));
    }
}
