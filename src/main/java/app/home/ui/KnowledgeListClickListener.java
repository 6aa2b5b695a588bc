/*
 * Click handler that opens KnowledgeListActivity from the home fragment with a plain explicit
 * intent.
 */
package app.home.ui;

import android.content.Intent;
import android.view.View;

import www.codecate.cate.ui.home.HomeFragment;
import www.codecate.cate.ui.knowledge.KnowledgeListActivity;

public class KnowledgeListClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public KnowledgeListClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View unusedView) {
        // The context comes from requireContext, which throws IllegalStateException if the
        // fragment is detached at click time.
        Intent intent = new Intent();
        intent.setClass(
            fragment.requireContext(),
            KnowledgeListActivity.class);
        fragment.startActivity(intent);
    }
}
