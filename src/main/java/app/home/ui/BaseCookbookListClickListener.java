/*
 * Click handler that opens BaseCookbookListActivity from the home fragment, building an explicit
 * intent from the fragment's context and starting it through the fragment.
 */
package app.home.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.cookbook.BaseCookbookListActivity;
import www.codecate.cate.ui.home.HomeFragment;

public class BaseCookbookListClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public BaseCookbookListClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The clicked view is ignored. requireContext throws IllegalStateException if the fragment is
     * detached when the click arrives.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View unusedView) {
        Intent intent = new Intent();
        intent.setClass(
            fragment.requireContext(),
            BaseCookbookListActivity.class);
        fragment.startActivity(intent);
    }
}
