/*
 * Turns a long press on a recipe row into the fragment's action dialog by calling the static
 * showActionDialog with the row id.
 */
package k.a.a.f.mine;

import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.ui.mine.MineFragment;

public class MineItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final MineFragment fragment;

    public MineItemLongClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Both branches return true, which consumes the long press so no item click follows it;
        // only non-negative ids open the dialog.
        if (id < 0)
            return true;
        MineFragment.showActionDialog(this.fragment,id);
        return true;
    }

}
