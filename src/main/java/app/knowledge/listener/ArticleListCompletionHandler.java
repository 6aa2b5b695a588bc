/*
 * Handles the result of a knowledge-list request for KnowledgeListActivity, using the activity's
 * lastId to tell a first load from a pull-up page load. On a network error, a failed response or
 * an empty list, a first load switches the loading layout to a message whose retry calls
 * loadKnowledgeList again. A later page only ends the pull-up spinner. On success the data is
 * replaced or appended, and the response's lastId is then stored as the cursor for the next
 * request.
 */
package app.knowledge.listener;

import android.view.View;

import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import java.util.List;

import app.util.ToastUtils;
import www.codecate.cate.model.Article;
import www.codecate.cate.request.article.model.IArticleKnowledgeListRespModel;
import www.codecate.cate.ui.knowledge.KnowledgeListActivity;
import www.codecate.cate.utils.view.LoadingLayout;

public class ArticleListCompletionHandler extends IReqCompletionHandle<IArticleKnowledgeListRespModel> {
    public final KnowledgeListActivity activity;

    public ArticleListCompletionHandler(KnowledgeListActivity activity) {
        this.activity = activity;
    }

    // a lastId of 0 means the first page is being loaded
    @Override
    public void onHandleCompletion(IArticleKnowledgeListRespModel respModel, INetErr err) {
        if (err != null) {
            if (activity.lastId == 0) {
                activity.loadingLayout.showNetErrorMessage(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KnowledgeListActivity.loadKnowledgeList(activity);
                    }
                });
            } else {
                // lastId is left unchanged here, so the next pull-up asks for the same page again.
                activity.listView.onRefreshComplete();
            }
            return;
        }

        if (!respModel.isSucc() || respModel.data == null) {
            if (activity.lastId == 0) {
                activity.loadingLayout.showLoadFailureMessage(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KnowledgeListActivity.loadKnowledgeList(activity);
                    }
                });
            } else {
                activity.listView.onRefreshComplete();
            }
            return;
        }

        List<Article> knowledgeInfoList = respModel.data.articleList;

        if (knowledgeInfoList == null || knowledgeInfoList.size() == 0) {
            if (activity.lastId == 0) {
                activity.loadingLayout.showNullDataMessage();
            } else {
                // Tells the user there is no more data.
                ToastUtils.showToast(activity, "暂无更多数据~");
                activity.listView.onRefreshComplete();
            }
            return;
        }

        if (activity.lastId == 0) {
            // Replacing rather than appending keeps a retried first load from duplicating rows.
            activity.knowledgeAdapter.addAllData(knowledgeInfoList);
            activity.loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
        } else {
            activity.knowledgeAdapter.addData(knowledgeInfoList);
            activity.listView.onRefreshComplete();
        }

        // The cursor advances only on a non-empty success. For example, lastId 0 and a response
        // lastId of 20 mean the next pull-up appends from 20. If the server returned 0, the next
        // load would be treated as a first page and would replace the list.
        activity.lastId = respModel.data.lastId;
    }
}
