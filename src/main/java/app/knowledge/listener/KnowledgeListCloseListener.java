/*
 * Click listener that closes KnowledgeListActivity by calling finish on it.
 */
package app.knowledge.listener;

import android.view.View;

import www.codecate.cate.ui.knowledge.KnowledgeListActivity;

public class KnowledgeListCloseListener implements View.OnClickListener {

    public final KnowledgeListActivity activity;

    public KnowledgeListCloseListener(KnowledgeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
