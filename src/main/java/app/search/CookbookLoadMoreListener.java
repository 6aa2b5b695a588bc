package app.search;

import android.widget.ListView;

import d.g.a.a.e_2;
import d.g.a.a.e_2.g_2;
import www.codecate.cate.ui.search.SearchCookbookActivity;

public class CookbookLoadMoreListener implements g_2<ListView> {

    final public SearchCookbookActivity activity;

    public CookbookLoadMoreListener(SearchCookbookActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(e_2<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(e_2<ListView> refreshView) {
        SearchCookbookActivity.retrySearch(activity);
    }
}
