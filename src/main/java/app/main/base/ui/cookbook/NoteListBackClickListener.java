package app.main.base.ui.cookbook;

import android.view.View;

import www.codecate.cate.ui.cookbook.CookBookNoteListActivity;

/**
 * Back button of the note list; it closes the screen.
 */
public class NoteListBackClickListener implements View.OnClickListener {

    public final CookBookNoteListActivity activity;

    public NoteListBackClickListener(CookBookNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
