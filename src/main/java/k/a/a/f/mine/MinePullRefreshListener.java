/*
 * Links the recipe list's pull gestures to MineFragment. Pulling down sets lastId to 0 and then
 * calls loadRecipes. Pulling up calls the static reloadRecipes with the fragment.
 */
package k.a.a.f.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import www.codecate.cate.ui.mine.MineFragment;

public class MinePullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final MineFragment fragment;

    public MinePullRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset and reload run in this order, the same pair the delete listener runs after a
        // deletion.
        fragment.lastId = 0;
        fragment.loadRecipes();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        MineFragment.reloadRecipes(fragment);
    }
}
