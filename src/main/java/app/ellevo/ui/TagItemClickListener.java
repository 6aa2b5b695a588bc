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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (l < 0)
            return;

        for(int j = 0; j < fragment.foodTags.size(); j++) {
            FoodTag tag2 = fragment.foodTags.get(j);
            tag2.checked = false;
        }

        FoodTag tag = fragment.foodTags.get(i);
        tag.checked = true;

        FoodLibraryFragment.requestFoodList(fragment, i);
    }

}
