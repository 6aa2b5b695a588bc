/*
 * Selects a food tag in the food library. It clears the checked flag on every tag, checks the
 * tapped one and requests the food list for its position.
 */
package app.ellevo.ui;

import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.model.FoodTag;
import www.codecate.cate.ui.foodlibrary.FoodLibraryFragment;

public class TagItemClickListener implements AdapterView.OnItemClickListener {

    public final FoodLibraryFragment fragment;

    public TagItemClickListener(FoodLibraryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // A negative id marks a row with no adapter item, so the selection stays as it was.
        if (id < 0)
            return;

        for(int j = 0; j < fragment.foodTags.size(); j++) {
            FoodTag otherTag = fragment.foodTags.get(j);
            otherTag.checked = false;
        }

        // The tag is picked by position, not id. FoodTagAdapter ids equal positions, so both name
        // the same tag.
        FoodTag tag = fragment.foodTags.get(position);
        tag.checked = true;

        // Only the flags change here. The food list request for this position fills the list
        // through its callback.
        FoodLibraryFragment.requestFoodList(fragment, position);
    }

}
