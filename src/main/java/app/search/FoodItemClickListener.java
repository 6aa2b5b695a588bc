/*
 * Opens the food detail screen for a tapped food search result, passing the food's id and name
 * under FOOD_ID and FOOD_NAME.
 */
package app.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;
import www.codecate.cate.ui.search.SearchFoodActivity;

public class FoodItemClickListener implements AdapterView.OnItemClickListener{

    final public SearchFoodActivity activity;

    public FoodItemClickListener(SearchFoodActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // negative ids are not adapter rows
        if (id < 0) return;

        // The row id, not position, indexes the adapter, because position also counts any header
        // rows; this relies on the adapter's item id being the row's index in its data.
        long foodId = activity.adapter.getItem((int)id).id;
        String foodName = activity.adapter.getItem((int)id).name;

        Intent intent  = new Intent();
        intent.putExtra(FoodDetailActivity.FOOD_ID , foodId);
        intent.putExtra(FoodDetailActivity.FOOD_NAME , foodName);
        intent.setClass(activity , FoodDetailActivity.class);
        activity.startActivity(intent);
    }
}
