/*
 * Click handler that opens SearchCookbookActivity from the home fragment, building an explicit
 * intent from the fragment's context and starting it through the fragment.
 */
package app.home.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.home.HomeFragment;
import www.codecate.cate.ui.search.SearchCookbookActivity;

public class SearchCookbookClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public SearchCookbookClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View unusedView) {
        // No query or other extra is set; the search screen starts with only its class.
        Intent intent = new Intent();
        intent.setClass(
            fragment.requireContext(),
            SearchCookbookActivity.class);
        fragment.startActivity(intent);
    }
}
