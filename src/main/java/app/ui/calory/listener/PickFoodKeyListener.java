/*
 * Runs PickFoodActivity.searchFromInput when the key event is a confirm action, so the keyboard
 * starts the same search as the search button.
 */
package app.ui.calory.listener;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.calory.PickFoodActivity;

/**
 * 点击键盘回车键的响应
 */
public class PickFoodKeyListener implements View.OnKeyListener {
    public final PickFoodActivity activity;

    public PickFoodKeyListener(PickFoodActivity activity) {
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // The search runs when keyCode equals IME_ACTION_DONE or on the key-down of Enter. Enter's
        // key-up and every other key return false, so the view handles them as usual and the
        // search runs once per press.
        if (keyCode != EditorInfo.IME_ACTION_DONE
                && (event == null
                || KeyEvent.KEYCODE_ENTER != event.getKeyCode()
                || event.getAction() != KeyEvent.ACTION_DOWN)) {
            return false;
        }
        PickFoodActivity.searchFromInput(activity);
        return true;
    }
}
