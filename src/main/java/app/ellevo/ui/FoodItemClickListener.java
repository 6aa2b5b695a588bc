/*
 * Opens the food detail screen for a tapped row of the food library fragment's food list. The
 * food's id and name go to the new screen as intent extras.
 */
package app.ellevo.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.RequiresApi;

import java.util.Objects;

import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;
import www.codecate.cate.ui.foodlibrary.FoodLibraryFragment;

public class FoodItemClickListener implements AdapterView.OnItemClickListener{

    public final FoodLibraryFragment fragment;

    public FoodItemClickListener(FoodLibraryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Objects.requireNonNull needs API 19. It throws if the fragment has no host activity, rather
     * than building the intent with a null context.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Negative ids belong to rows with no adapter item, so they are skipped.
        if (id < 0)
            return;

        // The id can be used as an index because FoodAdapter.getItemId returns the row's position.
        // Both lookups here read the same food.
        long   foodId = this.fragment.foodAdapter.getItem((int) id).id;
        String name   = this.fragment.foodAdapter.getItem((int) id).name;

        Intent intent = new Intent();
        intent.putExtra(FoodDetailActivity.FOOD_ID, foodId);
        intent.putExtra(FoodDetailActivity.FOOD_NAME,name);
        intent.setClass(Objects.requireNonNull(this.fragment.getActivity()), FoodDetailActivity.class);
        this.fragment.startActivity(intent);

    }
}
