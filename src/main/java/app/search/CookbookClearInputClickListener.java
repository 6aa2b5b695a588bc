/*
 * Click handler that empties the cookbook search input; only the text is cleared, and no search
 * runs and the results on screen stay as they are.
 */
package app.search;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.search.SearchCookbookActivity;

public class CookbookClearInputClickListener implements View.OnClickListener{

    final public SearchCookbookActivity activity;

    public CookbookClearInputClickListener(SearchCookbookActivity activity){
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}
