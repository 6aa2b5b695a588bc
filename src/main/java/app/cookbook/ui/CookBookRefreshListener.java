package app.cookbook.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import www.codecate.cate.ui.cookbook.CookBookListActivity;

/**
 * Pull-up on the tag recipe list loads the next page; pull-down is not enabled.
 */
public class CookBookRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final CookBookListActivity activity;

    public CookBookRefreshListener(CookBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        CookBookListActivity.retryLoad(activity);
    }
}
