/*
 * Opens HistoryActivity from the mine fragment on click with an explicit intent.
 */
package k.a.a.f.mine;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.cookbook.HistoryActivity;
import www.codecate.cate.ui.mine.MineFragment;

public class MineHistoryClickListener implements View.OnClickListener {

    public final MineFragment fragment;

    public MineHistoryClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // requireContext throws IllegalStateException if the fragment is not attached at click
        // time.
        intent.setClass(fragment.requireContext(), HistoryActivity.class);
        fragment.startActivity(intent);
    }
}
