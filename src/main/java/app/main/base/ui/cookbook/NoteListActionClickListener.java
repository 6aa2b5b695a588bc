package app.main.base.ui.cookbook;

import android.content.Intent;
import android.view.View;

import app.core.AppConfigStore;
import www.codecate.cate.ui.cookbook.CookBookNoteListActivity;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.cookbook.NoteTeachActivity;

/**
 * The action text in the note list's title bar opens the note tutorial.
 */
public class NoteListActionClickListener implements View.OnClickListener {

    public final CookBookNoteListActivity activity;

    public NoteListActionClickListener(CookBookNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        openTeach(activity);
    }

    /**
     * The tutorial gets the tutorial recipe's id that the home list stored.
     */
    public static void openTeach(CookBookNoteListActivity activity) {
        Long teachRecipeId = AppConfigStore.share().getTeachRecipeId();
        Intent intent = new Intent();
        intent.putExtra(CookbookDetailActivity.RECIPE_ID, teachRecipeId == null ? 0L : teachRecipeId);
        intent.setClass(activity, NoteTeachActivity.class);
        activity.startActivity(intent);
    }
}
