package app.ellevo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.model.Recipe;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;

public class CookbookItemClickListener implements AdapterView.OnItemClickListener {

    public final FoodDetailActivity activity;

    public CookbookItemClickListener(FoodDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (l < 0)
            return;

        Recipe tag = activity.recipeAdapter.getItem((int) l);
        long   foodId = tag.id;

        Intent intent = new Intent();
        intent.putExtra(CookbookDetailActivity.FOOD_ID, foodId);
        intent.setClass(activity, CookbookDetailActivity.class);
        activity.startActivity(intent);
    }
}
