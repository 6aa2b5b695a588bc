package app.search;

import android.view.View;
import android.widget.TextView;

import app.util.ToastUtils;
import www.codecate.cate.ui.search.SearchCookbookActivity;

public class CookbookHotwordSuggestionClickListener implements View.OnClickListener{

    final public SearchCookbookActivity activity;
    final public TextView view;

    public CookbookHotwordSuggestionClickListener(SearchCookbookActivity activity , TextView view){
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText(view.getText().toString());
        ToastUtils.setFocusToLastPosition(activity.searchInput);
        SearchCookbookActivity.search(activity);
    }
}
