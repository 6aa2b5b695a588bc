package app.search;

import android.view.View;
import android.widget.TextView;

import app.util.ToastUtils;
import www.codecate.cate.ui.search.SearchActivity;

public class SearchHotwordSuggestionClickListener implements View.OnClickListener{

    final public SearchActivity activity;
    final public TextView view;

    public SearchHotwordSuggestionClickListener(SearchActivity activity , TextView view){
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText(view.getText().toString());
        ToastUtils.setFocusToLastPosition(activity.searchInput);
        SearchActivity.search(activity);
    }
}
