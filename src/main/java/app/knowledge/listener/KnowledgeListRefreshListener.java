/*
 * Pull-to-refresh listener for the knowledge list. Pulling up requests the next page through
 * loadKnowledgeList, and ArticleListCompletionHandler appends that page using the activity's
 * stored lastId.
 */
package app.knowledge.listener;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import www.codecate.cate.ui.knowledge.KnowledgeListActivity;

public class KnowledgeListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final KnowledgeListActivity activity;

    public KnowledgeListRefreshListener(KnowledgeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        KnowledgeListActivity.loadKnowledgeList(activity);
    }
}
