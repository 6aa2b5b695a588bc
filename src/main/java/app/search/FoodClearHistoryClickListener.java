/*
 * Click handler that clears food search history: it hides the activity's history section, then has
 * the shared SearchHistoryStore delete the stored food keys.
 */
package app.search;

import android.view.View;

import app.core.SearchHistoryStore;
import www.codecate.cate.ui.search.SearchFoodActivity;

public class FoodClearHistoryClickListener implements View.OnClickListener{

    final public SearchFoodActivity activity;

    public FoodClearHistoryClickListener(SearchFoodActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.historyLayout.setVisibility(View.GONE);
        SearchHistoryStore.share().deleteFoodKeys(activity);
    }
}
