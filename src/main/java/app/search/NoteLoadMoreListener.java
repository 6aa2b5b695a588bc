/*
 * Pull-to-refresh handler for the recipe note results list: pulling down does nothing, and pulling
 * up calls SearchCookbookNoteActivity.retrySearch.
 */
package app.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import www.codecate.cate.ui.search.SearchCookbookNoteActivity;

public class NoteLoadMoreListener implements OnRefreshListener2<ListView> {

    final public SearchCookbookNoteActivity activity;

    public NoteLoadMoreListener(SearchCookbookNoteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        SearchCookbookNoteActivity.retrySearch(activity);
    }
}
