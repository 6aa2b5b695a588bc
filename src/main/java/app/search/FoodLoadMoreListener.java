/*
 * Pull-to-refresh handler for the food results list: pulling down does nothing, and pulling up
 * calls SearchFoodActivity.retrySearch.
 */
package app.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import www.codecate.cate.ui.search.SearchFoodActivity;

public class FoodLoadMoreListener implements OnRefreshListener2<ListView> {

    final public SearchFoodActivity activity;

    public FoodLoadMoreListener(SearchFoodActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        SearchFoodActivity.retrySearch(activity);
    }
}
