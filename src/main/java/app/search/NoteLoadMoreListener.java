package app.search;

import android.widget.ListView;

import d.g.a.a.e_2;
import d.g.a.a.e_2.g_2;
import www.codecate.cate.ui.search.SearchCookbookNoteActivity;

public class NoteLoadMoreListener implements g_2<ListView> {

    final public SearchCookbookNoteActivity activity;

    public NoteLoadMoreListener(SearchCookbookNoteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(e_2<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(e_2<ListView> refreshView) {
        SearchCookbookNoteActivity.retrySearch(activity);
    }
}
