/*
 * Key handler on the main search input that starts a search from the keyboard.
 */
package app.search;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.search.SearchActivity;

public class SearchKeyListener implements View.OnKeyListener{

    final public SearchActivity activity;

    public SearchKeyListener(SearchActivity activity){
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // search on the IME "done" action or on Enter key down
        if ((keyCode == EditorInfo.IME_ACTION_DONE) || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                && KeyEvent.ACTION_DOWN == event.getAction())) {
            // Returning true consumes the key; the Enter key-up fails the ACTION_DOWN test and
            // returns false, so one press runs one search.
            SearchActivity.search(activity);
            return true;
        } else
            return false;
    }
}
