package app.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.search.SearchCookbookNoteActivity;

/**
 * Opens the cookbook detail screen for the tapped search result, passing the item's food id as an
 * extra.
 */
public class CookbookItemClickListener2 implements AdapterView.OnItemClickListener {

    public final SearchCookbookNoteActivity activity;

    public CookbookItemClickListener2(SearchCookbookNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A negative row id means a header or footer was tapped, which has no adapter item behind
        // it.
        if (l < 0) {
            return;
        }
        // Uses the row id, not the position, to index the activity's adapter.
        long foodId = activity.adapter.getItem((int) l).id;
        Intent intent = new Intent();
        intent.putExtra(CookbookDetailActivity.FOOD_ID, foodId);
        intent.setClass(activity, CookbookDetailActivity.class);
        activity.startActivity(intent);
    }


}
