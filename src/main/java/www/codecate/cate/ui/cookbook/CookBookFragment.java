/*
 * Inflates the tag group screen, connects the search button, shows the loading state and requests
 * the recipe tag groups. TagGroupLoadHandler receives the response together with the fragment.
 * tagList, loadingLayout and tagAdapter are public, and tagAdapter is not assigned in this class.
 */
package www.codecate.cate.ui.cookbook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.common.network.IBaseRequest;

import app.cookbook.ui.CookBookFragAdapter;
import app.cookbook.ui.SearchCookbookClickListener;
import app.cookbook.ui.TagGroupLoadHandler;

import www.codecate.cate.R;
import www.codecate.cate.request.recipe.IRecipeTagGroupRequest;
import www.codecate.cate.utils.view.LoadingLayout;

/**
 * 食谱标签分组页面
 */
public class CookBookFragment extends Fragment
{
    public ListView tagList;
    public LoadingLayout loadingLayout;
    public CookBookFragAdapter tagAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.f_cook_book, container, false);
        this.loadingLayout = view.findViewById(R.id.loading_layout);
        this.tagList = view.findViewById(R.id.list_group);
        ImageView imgSearch = view.findViewById(R.id.btn_nav_search);

        imgSearch.setOnClickListener(new SearchCookbookClickListener(this));

        // The loading state is set before the request, so it shows until the handler responds.
        this.loadingLayout.showLoading();
        // 请求标签分组数据
        IRecipeTagGroupRequest request = IBaseRequest.newInstance(IRecipeTagGroupRequest.class);
        request.exeJsonReq(new TagGroupLoadHandler(this));

        return view;
    }
}
