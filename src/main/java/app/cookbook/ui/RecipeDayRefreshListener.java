/*
 * Connects the pull gestures on the day-plan list to RecipeDayActivity. Pulling down does nothing,
 * and pulling up calls the activity's static loadMore with the activity held here.
 */
package app.cookbook.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import www.codecate.cate.ui.cookbook.RecipeDayActivity;

public class RecipeDayRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final RecipeDayActivity activity;

    public RecipeDayRefreshListener(RecipeDayActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty: a pull-down starts no load.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        RecipeDayActivity.loadMore(activity);
    }

}
