/*
 * Connects the pull-to-refresh list so that pulling up calls PickFoodActivity.retrySearch, while
 * pulling down does nothing.
 */
package app.ui.calory.listener;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import www.codecate.cate.ui.calory.PickFoodActivity;

/**
 * 上拉刷新食物搜索列表的响应
 */
public class PickFoodRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final PickFoodActivity activity;

    public PickFoodRefreshListener(PickFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {}

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // The call is a static helper that takes the activity, so this listener holds no search
        // state of its own.
        PickFoodActivity.retrySearch(activity);
    }
}
