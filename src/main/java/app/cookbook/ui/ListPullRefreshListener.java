/*
 * Pull-to-refresh listener for a list activity. Pulling down does nothing, and pulling up calls
 * BaseCookbookListActivity.retryLoad with the activity, so loading starts only from the bottom of
 * the list.
 */
package app.cookbook.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import www.codecate.cate.ui.cookbook.BaseCookbookListActivity;

public class ListPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final BaseCookbookListActivity activity;

    public ListPullRefreshListener(BaseCookbookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
   }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        BaseCookbookListActivity.retryLoad(activity);
    }
}
