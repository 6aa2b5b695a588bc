/*
 * Shows a paged list of knowledge articles that loads more when pulled at the bottom. onCreate
 * shows the loading view, wires the close, refresh and item-click listeners and the adapter, then
 * sends the first request with lastId 0. loadKnowledgeList sends the same request with the
 * activity's current lastId. Both pass the response to an ArticleListCompletionHandler built with
 * the activity, so the public fields are the state shared with that handler and the listeners.
 */
package www.codecate.cate.ui.knowledge;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.knowledge.listener.ArticleItemClickListener;
import app.knowledge.listener.ArticleListAdapter;
import app.knowledge.listener.ArticleListCompletionHandler;
import app.knowledge.listener.KnowledgeListCloseListener;
import app.knowledge.listener.KnowledgeListRefreshListener;

import www.codecate.cate.R;
import www.codecate.cate.request.article.IArticleKnowledgeListRequest;
import www.codecate.cate.utils.view.LoadingLayout;

public class KnowledgeListActivity extends AppCompatActivity {
    public ArticleListAdapter knowledgeAdapter;
    // lastId = 0,表示最新
    public long lastId = 0;
    public PullToRefreshListView listView;
    public LoadingLayout loadingLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cate_activity_knowledge);

        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new KnowledgeListCloseListener(this));

        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.showLoading();
        listView = findViewById(R.id.lv);
        // PULL_FROM_END means only a pull at the bottom of the list triggers the refresh listener;
        // there is no pull-down refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setShowIndicator(false);
        listView.setFocusable(true);
        knowledgeAdapter = new ArticleListAdapter(this);
        listView.setOnRefreshListener(new KnowledgeListRefreshListener(this));
        listView.setOnItemClickListener(new ArticleItemClickListener(this));
        listView.setAdapter(knowledgeAdapter);

        // Same request as loadKnowledgeList; lastId is still 0 here, so this fetches the newest
        // page.
        IArticleKnowledgeListRequest req = IBaseRequest.newInstance(IArticleKnowledgeListRequest.class);
        req.lastId = lastId;
        req.exeJsonReq(new ArticleListCompletionHandler(this));
    }

    /**
     * Static so listeners holding the activity can request the next page; it reads the cursor from
     * the activity at call time.
     */
    public static void loadKnowledgeList(KnowledgeListActivity activity) {
        IArticleKnowledgeListRequest req = IBaseRequest.newInstance(IArticleKnowledgeListRequest.class);
        req.lastId = activity.lastId;
        req.exeJsonReq(new ArticleListCompletionHandler(activity));
    }

}
