/*
 * Click handler for one hotword label: it copies that label's text into the search input, moves
 * the cursor to the end, then starts a cookbook search.
 */
package app.search;

import android.view.View;
import android.widget.TextView;

import app.util.ToastUtils;
import www.codecate.cate.ui.search.SearchCookbookActivity;

public class CookbookHotwordClickListener implements View.OnClickListener{

    final public SearchCookbookActivity activity;
    final public TextView view;

    public CookbookHotwordClickListener(SearchCookbookActivity activity , TextView view){
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The text is set first so that it is already in the input when search runs.
        activity.searchInput.setText(view.getText().toString());
        ToastUtils.setFocusToLastPosition(activity.searchInput);
        SearchCookbookActivity.search(activity);
    }
}
