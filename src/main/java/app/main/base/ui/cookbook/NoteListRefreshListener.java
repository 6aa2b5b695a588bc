/*
 * Links the note list's pull gestures to the activity. A pull-up calls
 * CookBookNoteListActivity.reload and leaves lastId as it is, unlike the delete flow, which resets
 * lastId first. The pull-down callback does nothing.
 */
package app.main.base.ui.cookbook;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import www.codecate.cate.ui.cookbook.CookBookNoteListActivity;

/**
 * Pull-up on the note list loads the next page; pull-down is not enabled.
 */
public class NoteListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final CookBookNoteListActivity activity;

    public NoteListRefreshListener(CookBookNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        CookBookNoteListActivity.reload(activity);
    }
}
