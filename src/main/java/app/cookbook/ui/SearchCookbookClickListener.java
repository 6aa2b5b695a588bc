/*
 * Opens SearchCookbookActivity from the cookbook fragment when the view is clicked.
 */
package app.cookbook.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import java.util.Objects;

import www.codecate.cate.ui.cookbook.CookBookFragment;
import www.codecate.cate.ui.search.SearchCookbookActivity;

public class SearchCookbookClickListener implements View.OnClickListener {

    public final CookBookFragment fragment;

    public SearchCookbookClickListener(CookBookFragment fragment) {
        this.fragment = fragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // requireNonNull throws a NullPointerException when the fragment has no context, as when
        // it is detached, rather than passing null to setClass.
        intent.setClass(Objects.requireNonNull(fragment.getContext()), SearchCookbookActivity.class);
        fragment.startActivity(intent);
    }
}
