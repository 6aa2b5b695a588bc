/*
 * Click handler for the food search screen's back control: a tap finishes the held
 * SearchFoodActivity.
 */
package app.search;

import android.view.View;

import www.codecate.cate.ui.search.SearchFoodActivity;

public class FoodBackClickListener implements View.OnClickListener{

    final public SearchFoodActivity activity;

    public FoodBackClickListener(SearchFoodActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
