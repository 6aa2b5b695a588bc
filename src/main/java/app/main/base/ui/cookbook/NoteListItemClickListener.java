/*
 * Handles taps in the note list. It looks up the tapped recipe by row id, sends a recipe with no
 * id to the note tutorial through NoteListActionClickListener.openTeach, and opens the detail
 * screen for any other recipe, passing its id.
 */
package app.main.base.ui.cookbook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.model.Recipe;
import www.codecate.cate.ui.cookbook.CookBookNoteListActivity;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;

/**
 * A note opens its detail; the local tutorial row (it has no id) opens the note tutorial.
 */
public class NoteListItemClickListener implements AdapterView.OnItemClickListener {

    public final CookBookNoteListActivity activity;

    public NoteListItemClickListener(CookBookNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Negative ids belong to rows with no adapter item, such as a header, so the tap is
        // ignored.
        if (id < 0) return;
        Recipe recipe = activity.adapter.getItem((int) id);
        if (recipe.id == null) {
            NoteListActionClickListener.openTeach(activity);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(CookbookDetailActivity.RECIPE_ID, (long) recipe.id);
        intent.setClass(activity, CookbookDetailActivity.class);
        activity.startActivity(intent);
    }
}
