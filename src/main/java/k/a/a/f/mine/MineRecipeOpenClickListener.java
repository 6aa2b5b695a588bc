/*
 * Opens CookbookDetailActivity for the recipe at rowId in the fragment's adapter, after dismissing
 * the dialog it was shown from. The recipe id goes in as a long extra under RECIPE_ID.
 */
package k.a.a.f.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.mine.MineFragment;

public class MineRecipeOpenClickListener implements View.OnClickListener {

    public final MineFragment fragment;
    public final Dialog dialog;
    public final long rowId;

    public MineRecipeOpenClickListener(MineFragment fragment,
                                       Dialog dialog,
                                       long rowId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.rowId = rowId;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes before the adapter lookup and the activity
        // start run.
        dialog.dismiss();
        Intent intent = new Intent();
        // rowId is cast to int and used as the adapter index.
        long recipeId = fragment.recipeAdapter.getItem((int) rowId).recipeId;
        intent.putExtra(CookbookDetailActivity.RECIPE_ID,recipeId);
        intent.setClass(fragment.requireContext(), CookbookDetailActivity.class);
        fragment.startActivity(intent);
    }
}
