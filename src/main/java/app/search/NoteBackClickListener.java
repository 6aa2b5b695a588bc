/*
 * Click handler for the recipe note search screen's back control: a tap finishes the held
 * SearchCookbookNoteActivity.
 */
package app.search;

import android.view.View;

import www.codecate.cate.ui.search.SearchCookbookNoteActivity;

public class NoteBackClickListener implements View.OnClickListener{

    final public SearchCookbookNoteActivity activity;

    public NoteBackClickListener(SearchCookbookNoteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
