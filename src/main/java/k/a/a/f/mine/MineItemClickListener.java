/*
 * Opens CookbookDetailActivity for a tapped recipe row. It reads the recipeId of the adapter item
 * and passes it as a long extra under RECIPE_ID.
 */
package k.a.a.f.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.mine.MineFragment;

public class MineItemClickListener implements AdapterView.OnItemClickListener {

    public final MineFragment fragment;

    public MineItemClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative id is ignored; a non-negative id, cast to int, serves as the adapter index.
        if (id < 0)
            return;
        long recipeId = fragment.recipeAdapter.getItem((int) id).recipeId;
        Intent intent = new Intent();
        intent.putExtra(CookbookDetailActivity.RECIPE_ID,recipeId);
        intent.setClass(fragment.requireContext(), CookbookDetailActivity.class);
        fragment.startActivity(intent);
    }

}
