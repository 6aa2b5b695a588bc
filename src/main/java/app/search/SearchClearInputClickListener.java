/*
 * Click handler that empties the main search input; only the text is cleared, and no search runs.
 */
package app.search;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.search.SearchActivity;

public class SearchClearInputClickListener implements View.OnClickListener{

    final public SearchActivity activity;

    public SearchClearInputClickListener(SearchActivity activity){
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}
