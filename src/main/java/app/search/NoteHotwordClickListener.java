/*
 * Turns a tapped hot-word label into a search. The label's text is copied into the activity's
 * search box and the cursor is moved to its end. The activity's static startSearch then runs on
 * that input.
 */
package app.search;

import android.view.View;
import android.widget.TextView;

import app.util.ToastUtils;
import www.codecate.cate.ui.search.SearchCookbookNoteActivity;

public class NoteHotwordClickListener implements View.OnClickListener {

    public final SearchCookbookNoteActivity activity;
    public final TextView textView;

    public NoteHotwordClickListener(SearchCookbookNoteActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        activity.searchInput.setText(textView.getText().toString());
        ToastUtils.setFocusToLastPosition(activity.searchInput);
        SearchCookbookNoteActivity.startSearch(activity);
    }


}
