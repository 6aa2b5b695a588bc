/*
 * Item-click handler for the note search results list. It holds the activity so it can read the
 * result adapter and launch the detail screen from it.
 */
package app.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.search.SearchCookbookNoteActivity;

/**
 * Opens the cookbook detail screen for the tapped search result, passing the note's recipe id as an
 * extra.
 */
public class NoteItemClickListener implements AdapterView.OnItemClickListener {

    public final SearchCookbookNoteActivity activity;

    public NoteItemClickListener(SearchCookbookNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative row id marks a row with no adapter item behind it, so the tap is ignored.
        if (id < 0) {
            return;
        }
        // The row id, not the position, is cast and used as the adapter index, so the adapter's
        // ids must equal item positions for the right recipe to open.
        long recipeId = activity.adapter.getItem((int) id).id;
        Intent intent = new Intent();
        intent.putExtra(CookbookDetailActivity.RECIPE_ID, recipeId);
        intent.setClass(activity, CookbookDetailActivity.class);
        activity.startActivity(intent);
    }


}
