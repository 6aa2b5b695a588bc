package app.ui.calory.listener;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.calory.PickFoodActivity;

/**
 * 点击键盘回车键的响应
 */
public class PickFoodKeyListener implements View.OnKeyListener {
    /**
     * Starts the search on an Enter key-down event.
     */
    public final PickFoodActivity activity;

    public PickFoodKeyListener(PickFoodActivity activity) {
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Anything other than an Enter key-down event returns false so the default handling
        // continues.
        if (event == null
                || KeyEvent.KEYCODE_ENTER != event.getKeyCode()
                || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        PickFoodActivity.searchFromInput(activity);
        // Returning true consumes the key so it is not processed twice.
        return true;
    }
}
