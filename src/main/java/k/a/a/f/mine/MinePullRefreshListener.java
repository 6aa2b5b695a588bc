package k.a.a.f.mine;

import android.widget.ListView;

import d.g.a.a.e_2;

import www.codecate.cate.ui.mine.MineFragment;

public class MinePullRefreshListener implements e_2.g_2<ListView> {

    public final MineFragment fragment;

    public MinePullRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(e_2<ListView> refreshView) {
        fragment.lastId = 0;
        fragment.loadRecipes();
    }

    @Override
    public void onPullUpToRefresh(e_2<ListView> refreshView) {
        MineFragment.reloadRecipes(fragment);
    }
}
