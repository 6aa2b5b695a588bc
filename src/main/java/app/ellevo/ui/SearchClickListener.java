/*
 * Opens the food search screen from the food library fragment when the tapped view is clicked.
 */
package app.ellevo.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import java.util.Objects;

import www.codecate.cate.ui.foodlibrary.FoodLibraryFragment;
import www.codecate.cate.ui.search.SearchFoodActivity;

public class SearchClickListener implements View.OnClickListener{

    public final FoodLibraryFragment fragment;

    public SearchClickListener(FoodLibraryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Objects.requireNonNull needs API 19. It throws if the fragment has no context, rather than
     * building the intent with a null one.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(Objects.requireNonNull(this.fragment.getContext()), SearchFoodActivity.class);
        // The screen is started through the fragment, using the context checked above as the
        // intent's source.
        this.fragment.startActivity(intent);
    }
}
