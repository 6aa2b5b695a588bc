package k.a.a.f.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.mine.MineFragment;

public class MineRecipeOpenClickListener implements View.OnClickListener {

    public final MineFragment fragment;
    public final Dialog dialog;
    public final long recipeId;

    public MineRecipeOpenClickListener(MineFragment fragment,
                                       Dialog dialog,
                                       long recipeId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.recipeId = recipeId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        long foodId = fragment.recipeAdapter.getItem((int) recipeId).recipeId;
        intent.putExtra(CookbookDetailActivity.FOOD_ID,foodId);
        intent.setClass(fragment.requireContext(), CookbookDetailActivity.class);
        fragment.startActivity(intent);
    }
}
