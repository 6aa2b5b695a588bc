/*
 * Starts CaloryCalActivity on click through an explicit intent, with the fragment's context as the
 * source.
 */
package k.a.a.f.mine;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.calory.CaloryCalActivity;
import www.codecate.cate.ui.mine.MineFragment;

public class MineCaloryCalClickListener implements View.OnClickListener {

    public final MineFragment fragment;

    public MineCaloryCalClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * onClick is marked as needing API 19; requireContext throws IllegalStateException if the
     * fragment has no context when the click arrives.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.requireContext(), CaloryCalActivity.class);
        fragment.startActivity(intent);
    }
}
