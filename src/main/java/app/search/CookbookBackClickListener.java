/*
 * Click handler for the cookbook search screen's back control: a tap finishes the held
 * SearchCookbookActivity and closes that screen.
 */
package app.search;

import android.view.View;

import www.codecate.cate.ui.search.SearchCookbookActivity;

public class CookbookBackClickListener implements View.OnClickListener{

    final public SearchCookbookActivity activity;

    public CookbookBackClickListener(SearchCookbookActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
