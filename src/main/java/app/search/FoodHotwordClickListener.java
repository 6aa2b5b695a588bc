/*
 * Click handler for one hotword label on the food search screen: it copies the label's text into
 * the input, moves the cursor to the end, then calls startSearch.
 */
package app.search;

import android.view.View;
import android.widget.TextView;

import app.util.ToastUtils;
import www.codecate.cate.ui.search.SearchFoodActivity;

public class FoodHotwordClickListener implements View.OnClickListener{

    final public SearchFoodActivity activity;
    final public TextView view;

    public FoodHotwordClickListener(SearchFoodActivity activity , TextView view){
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The text is set before startSearch so that it is already in the input when the search
        // begins.
        activity.searchInput.setText(view.getText().toString());
        ToastUtils.setFocusToLastPosition(activity.searchInput);
        SearchFoodActivity.startSearch(activity);
    }
}
