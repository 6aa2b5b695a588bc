/*
 * Click handler for the main search screen's back control: a tap finishes the held SearchActivity.
 */
package app.search;

import android.view.View;

import www.codecate.cate.ui.search.SearchActivity;

public class SearchBackClickListener implements View.OnClickListener{

    final public SearchActivity activity;

    public SearchBackClickListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
