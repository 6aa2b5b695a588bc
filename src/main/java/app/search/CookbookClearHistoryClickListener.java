/*
 * Click handler that clears cookbook search history: it hides the activity's history section, then
 * asks the shared SearchHistoryStore to delete the stored recipe keys for that activity.
 */
package app.search;

import android.view.View;

import app.core.SearchHistoryStore;
import www.codecate.cate.ui.search.SearchCookbookActivity;

public class CookbookClearHistoryClickListener implements View.OnClickListener{

    final public SearchCookbookActivity activity;

    public CookbookClearHistoryClickListener(SearchCookbookActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.historyLayout.setVisibility(View.GONE);
        SearchHistoryStore.share().deleteRecipeKeys(activity);
    }
}
