/*
 * Opens CookBookNoteListActivity on click, with an explicit intent built from the fragment's
 * context and started through the fragment.
 */
package k.a.a.f.mine;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.cookbook.CookBookNoteListActivity;
import www.codecate.cate.ui.mine.MineFragment;

public class MineNoteListClickListener implements View.OnClickListener {

    public final MineFragment fragment;

    public MineNoteListClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.requireContext(), CookBookNoteListActivity.class);
        // Started through the fragment rather than through its context.
        fragment.startActivity(intent);
    }
}
