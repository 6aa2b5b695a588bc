/*
 * Click handler that clears main search history: it hides the activity's history section, then has
 * the shared SearchHistoryStore delete the recipe keys, the same call the cookbook screen's clear
 * handler makes.
 */
package app.search;

import android.view.View;

import app.core.SearchHistoryStore;
import www.codecate.cate.ui.search.SearchActivity;

public class SearchClearHistoryClickListener implements View.OnClickListener{

    final public SearchActivity activity;

    public SearchClearHistoryClickListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.historyLayout.setVisibility(View.GONE);
        SearchHistoryStore.share().deleteRecipeKeys(activity);
    }
}
