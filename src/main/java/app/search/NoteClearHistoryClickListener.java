/*
 * Click handler that clears recipe note search history: it hides the activity's history section,
 * then has the shared SearchHistoryStore delete the stored recipe note keys.
 */
package app.search;

import android.view.View;

import app.core.SearchHistoryStore;
import www.codecate.cate.ui.search.SearchCookbookNoteActivity;

public class NoteClearHistoryClickListener implements View.OnClickListener{

    final public SearchCookbookNoteActivity activity;

    public NoteClearHistoryClickListener(SearchCookbookNoteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.historyLayout.setVisibility(View.GONE);
        SearchHistoryStore.share().deleteRecipeNoteKeys(activity);
    }
}
