/*
 * Pull-to-refresh listener for the home ListView. Pulling down resets the fragment's lastId to 0
 * and calls loadHomeList, while pulling up hands off to HomeFragment.refresh.
 */
package app.home.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import www.codecate.cate.ui.home.HomeFragment;

public class HomePullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final HomeFragment fragment;

    public HomePullToRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.lastId = 0L;
        fragment.loadHomeList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up leaves lastId unchanged here.
        HomeFragment.refresh(this.fragment);
    }
}
