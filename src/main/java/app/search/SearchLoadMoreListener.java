/*
 * Pull-to-refresh handler for the main search results list: pulling up calls
 * SearchActivity.retrySearch, and pulling down does nothing.
 */
package app.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import www.codecate.cate.ui.search.SearchActivity;

//load more search result
public class SearchLoadMoreListener implements OnRefreshListener2<ListView>{

    final public SearchActivity activity;

    public SearchLoadMoreListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        SearchActivity.retrySearch(activity);
    }
}
