/*
 * Click handler that opens CookBookNoteListActivity from the home fragment with a plain explicit
 * intent. The clicked view is not read.
 */
package app.home.ui;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.cookbook.CookBookNoteListActivity;
import www.codecate.cate.ui.home.HomeFragment;

public class CookbookNoteListClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public CookbookNoteListClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View unusedView) {
        // The intent carries no extras, only the target class.
        Intent intent = new Intent();
        intent.setClass(
            fragment.requireContext(),
            CookBookNoteListActivity.class);
        fragment.startActivity(intent);
    }
}
