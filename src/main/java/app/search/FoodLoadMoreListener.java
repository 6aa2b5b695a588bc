package app.search;

import android.widget.ListView;

import d.g.a.a.e_2;
import d.g.a.a.e_2.g_2;
import www.codecate.cate.ui.search.SearchFoodActivity;

public class FoodLoadMoreListener implements g_2<ListView> {

    final public SearchFoodActivity activity;

    public FoodLoadMoreListener(SearchFoodActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(e_2<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(e_2<ListView> refreshView) {
        SearchFoodActivity.retrySearch(activity);
    }
}
