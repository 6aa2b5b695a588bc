/*
 * Opens BasicCalActivity when clicked, using an explicit intent built from the owning fragment's
 * context and started through the fragment.
 */
package k.a.a.f.mine;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.calory.BasicCalActivity;
import www.codecate.cate.ui.mine.MineFragment;

public class MineBasicCalClickListener implements View.OnClickListener {

    public final MineFragment fragment;

    public MineBasicCalClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The annotation marks onClick as needing API 19 for lint. requireContext throws
     * IllegalStateException if the fragment is detached when the click arrives.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.requireContext(), BasicCalActivity.class);
        fragment.startActivity(intent);
    }
}
