/*
 * Click handler that empties the food search input; only the text is cleared, and no search runs
 * and the shown results stay.
 */
package app.search;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.search.SearchFoodActivity;

public class FoodClearInputClickListener implements View.OnClickListener{

    final public SearchFoodActivity activity;

    public FoodClearInputClickListener(SearchFoodActivity activity){
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}
