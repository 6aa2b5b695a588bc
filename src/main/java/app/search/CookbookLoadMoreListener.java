/*
 * Pull-to-refresh handler for the cookbook results list: pulling down does nothing, and pulling up
 * calls SearchCookbookActivity.retrySearch.
 */
package app.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import www.codecate.cate.ui.search.SearchCookbookActivity;

public class CookbookLoadMoreListener implements OnRefreshListener2<ListView> {

    final public SearchCookbookActivity activity;

    public CookbookLoadMoreListener(SearchCookbookActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        SearchCookbookActivity.retrySearch(activity);
    }
}
