/*
 * Opens the tapped article of the knowledge list in WebviewActivity, passing the article's url,
 * share url and title as intent extras read from the activity's adapter.
 */
package app.knowledge.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import www.codecate.cate.ui.knowledge.KnowledgeListActivity;
import www.codecate.cate.ui.knowledge.WebviewActivity;

public class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    public final KnowledgeListActivity activity;

    public ArticleItemClickListener(KnowledgeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the row id is the adapter position; rows outside the adapter have a negative id
        if (id < 0) {
            return;
        }

        Intent intent = new Intent();
        // The id is used instead of position because ArticleListAdapter.getItemId returns the
        // adapter's own index, while a ListView position also counts any header rows above the
        // articles.
        intent.putExtra(WebviewActivity.PRODUCT_URL, activity.knowledgeAdapter.getItem((int) id).url);
        intent.putExtra(WebviewActivity.PRODUCT_SHARE_URL, activity.knowledgeAdapter.getItem((int)id).shareUrl);
        intent.putExtra(WebviewActivity.PRODUCT_TITLE, activity.knowledgeAdapter.getItem((int)id).title);
        intent.setClass(activity, WebviewActivity.class);
        activity.startActivity(intent);
    }
}
