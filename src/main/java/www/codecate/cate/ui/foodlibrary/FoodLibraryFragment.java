package www.codecate.cate.ui.foodlibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.common.network.IBaseRequest;

import java.util.ArrayList;
import java.util.List;

import app.ellevo.ui.FoodAdapter;
import app.ellevo.ui.FoodItemClickListener;
import app.ellevo.ui.FoodListCallback;
import app.ellevo.ui.FoodTagAdapter;
import app.ellevo.ui.FoodTagListCallback;
import app.ellevo.ui.SearchClickListener;
import app.ellevo.ui.TagItemClickListener;

import www.codecate.cate.R;
import www.codecate.cate.model.FoodTag;
import www.codecate.cate.request.food.IFoodListRequest;
import www.codecate.cate.request.food.IFoodTagListRequest;
import www.codecate.cate.request.respmodel.IFoodTagListRespModel;
import www.codecate.cate.utils.view.LoadingLayout;

/**
 * 食材库页面: food tags on the left, the foods of the checked tag on the right. The first tag's foods come with
 * the tags; the others are fetched on a tap and kept in the tag's mList.
 */
public class FoodLibraryFragment extends Fragment {

    public ListView tagListView;
    public ListView foodListView;
    public LoadingLayout tagLoadingView;
    public LoadingLayout foodLoadingView;
    public FoodTagAdapter tagAdapter;
    public FoodAdapter foodAdapter;
    public List<FoodTag> foodTags = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_library, container, false);
        tagListView = view.findViewById(R.id.food_tag_list);
        foodListView = view.findViewById(R.id.food_list);
        tagLoadingView = view.findViewById(R.id.tag_loading_layout);
        foodLoadingView = view.findViewById(R.id.food_loading_layout);
        ImageView search = view.findViewById(R.id.food_search);
        search.setOnClickListener(new SearchClickListener(this));

        tagAdapter = new FoodTagAdapter(getContext(), foodTags);
        tagListView.setAdapter(tagAdapter);
        tagListView.setOnItemClickListener(new TagItemClickListener(this));
        foodAdapter = new FoodAdapter(getContext(), new ArrayList<>());
        foodListView.setAdapter(foodAdapter);
        foodListView.setOnItemClickListener(new FoodItemClickListener(this));

        requestFoodTags(this);
        return view;
    }

    public static void requestFoodTags(FoodLibraryFragment fragment) {
        fragment.tagLoadingView.showLoading();
        IFoodTagListRequest request = IBaseRequest.newInstance(IFoodTagListRequest.class);
        request.exeJsonReq(new FoodTagListCallback(fragment));
    }

    /**
     * Shows the tags with the first one checked, and its foods (which came with the tags).
     */
    public static void showFoodTags(FoodLibraryFragment fragment, IFoodTagListRespModel.Data data) {
        fragment.foodTags.clear();
        fragment.foodTags.addAll(data.tagList);
        if (!fragment.foodTags.isEmpty()) {
            fragment.foodTags.get(0).checked = true;
            fragment.foodTags.get(0).mList = data.foodList;
        }
        fragment.tagAdapter.notifyDataSetChanged();
        fragment.foodAdapter.changeData(data.foodList);
        fragment.foodLoadingView.refreshView(LoadingLayout.STATE_CONTENT);
    }

    /**
     * Shows the foods of the tag at position: from its mList when fetched before, else from the server.
     */
    public static void requestFoodList(FoodLibraryFragment fragment, int position) {
        // TagItemClickListener moves the checked flag only; the highlight follows here.
        fragment.tagAdapter.notifyDataSetChanged();
        FoodTag tag = fragment.foodTags.get(position);
        if (tag.mList != null) {
            fragment.foodAdapter.changeData(tag.mList);
            fragment.foodListView.setSelection(0);
            fragment.foodLoadingView.refreshView(LoadingLayout.STATE_CONTENT);
            return;
        }
        fragment.foodAdapter.clearData();
        fragment.foodLoadingView.showLoading();
        IFoodListRequest request = IBaseRequest.newInstance(IFoodListRequest.class);
        request.tagId = tag.id;
        request.exeJsonReq(new FoodListCallback(fragment, position));
    }
}
