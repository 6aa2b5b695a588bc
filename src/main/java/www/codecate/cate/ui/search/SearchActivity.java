/*
 * Runs a keyword recipe search screen with saved history tags, hot-word tags and a paged result
 * list. onCreate assigns the public view fields, attaches listener objects that receive this
 * activity, starts a hot-word request and builds one tag per stored history key. search() checks
 * the typed key, records it in history, hides the two tag panels, shows the loading view and calls
 * requestRecipes(). requestRecipes() shares the lastId cursor with search() and the load-more
 * listener, so the cursor decides whether a response replaces the list or extends it. The listener
 * classes reach the activity's state through its public fields.
 */
package www.codecate.cate.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Objects;

import app.core.SearchHistoryStore;
import app.search.SearchHotwordClickListener;
import app.search.SearchKeyListener;
import app.search.SearchBackClickListener;
import app.search.SearchClearHistoryClickListener;
import app.search.SearchClearInputClickListener;
import app.search.SearchLoadMoreListener;
import app.search.SearchRecipeItemClickListener;
import app.search.SearchHotwordCallback;
import app.search.RecipeAdapter;
import app.util.ToastUtils;

import www.codecate.cate.R;
import www.codecate.cate.model.Hotword;
import www.codecate.cate.request.hotword.IHotwordRequest;
import www.codecate.cate.request.recipe.IRecipeSearchRequest;
import www.codecate.cate.request.respmodel.IRecipeSearchRespModel;
import www.codecate.cate.utils.view.FlowLayout;
import www.codecate.cate.utils.view.LoadingLayout;

/**
 * 搜索页
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * Read twice: by search() to check and record the key, and by requestRecipes() for req.key
     * each time a page is asked for.
     */
    public EditText searchInput;
    public PullToRefreshListView listView;
    public LoadingLayout loadingLayout;
    public RelativeLayout historyLayout;
    public RelativeLayout hotwordLayout;
    public FlowLayout historyFlow;
    public FlowLayout hotwordFlow;
    /**
     * Paging cursor. search() resets it to 0, and each successful response overwrites it with the
     * server's data.lastId. At 0 a response fills the list or shows a full-page message; any other
     * value appends a page.
     */
    public long lastId = 0;
    public RecipeAdapter adapter;

    /**
     * Starts a new search. lastId is reset before the key is checked, so even an empty key that
     * only shows a toast leaves the cursor at 0.
     */
    public static void search(SearchActivity activity) {
        activity.lastId = 0;
        String searchKey = activity.searchInput.getText().toString();
        if (searchKey.equals("")) {
            ToastUtils.showToast(activity,
                    "请输入要搜索的关键字");
        } else {
            // The key is stored before any request goes out, so it stays in history even if the
            // request then fails.
            SearchHistoryStore.share().addRecipeKey(searchKey, activity);
            activity.historyLayout.setVisibility(View.GONE);
            activity.hotwordLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
            activity.loadingLayout.showLoading();
            // Both requireNonNull calls throw NullPointerException if the service or a focused
            // view is missing; onCreate gives searchInput focus.
            InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(activity.getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(Objects.requireNonNull(activity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.requestRecipes();
        }
    }

    /**
     * Resends with the current lastId and input text without resetting the cursor or the loading
     * view, so after a failed load-more it asks for the same next page again.
     */
    public static void retrySearch(SearchActivity activity) {
        activity.requestRecipes();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        loadingLayout = findViewById(R.id.loading_layout);
        searchInput = findViewById(R.id.search_activity_input);
        // Focuses the input and asks for the keyboard to show as soon as the window appears.
        showSoftInputFromWindow(searchInput);
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        TextView cancelBtn = findViewById(R.id.search_activity_cancel_btn);
        cancelBtn.setOnClickListener(new SearchBackClickListener(this));
        hotwordFlow = findViewById(R.id.search_activity_hotword_flow);
        hotwordLayout = findViewById(R.id.base_recipe_search_hotword_bg);
        // The hot-word request is sent while the screen is still being built; its callback
        // receives this activity.
        IHotwordRequest req = IBaseRequest.newInstance(IHotwordRequest.class);
        req.exeJsonReq(new SearchHotwordCallback(this));
        historyFlow = findViewById(R.id.search_activity_history_flow);
        historyLayout = findViewById(R.id.base_recipe_search_history_bg);
        TextView clearHistoryBtn = findViewById(R.id.search_activity_clear_history_btn);
        clearHistoryBtn.setOnClickListener(new SearchClearHistoryClickListener(this));
        List<String> list = SearchHistoryStore.share().recipeKeys();
        // With no stored keys the history panel stays hidden and no tags are built.
        if (list.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            for (String key : list) {
                TextView textView = new TextView(this);
                textView.setText(key);
                // The pressed and normal drawables get the same colour, so a history tag looks the
                // same when pressed; both share the dimension-resource corner radius.
                GradientDrawable pressDrawable = new GradientDrawable();
                pressDrawable.setShape(GradientDrawable.RECTANGLE);
                float radius = ToastUtils.getDimens(this, R.dimen.global_hotword_flow_tag_radius);
                pressDrawable.setCornerRadius(radius);
                pressDrawable.setColor(getApplication().getResources().getColor(R.color.global_background));
                GradientDrawable normalDrawable = new GradientDrawable();
                normalDrawable.setShape(GradientDrawable.RECTANGLE);
                normalDrawable.setCornerRadius(radius);
                normalDrawable.setColor(getApplication().getResources().getColor(R.color.global_background));
                textView.setTextColor(getApplication().getResources().getColor(R.color.global_hotword_flow_tag_text_color));
                textView.setTextSize(12);
                textView.setPadding(10, 5, 10, 5);
                textView.setGravity(Gravity.CENTER);
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
                // An empty state set matches every state, and StateListDrawable uses the first
                // matching entry, so this default must come after the pressed entry.
                stateListDrawable.addState(new int[]{}, normalDrawable);
                textView.setBackgroundDrawable(stateListDrawable);
                // The listener gets the tag's TextView and can read the key from its text.
                textView.setOnClickListener(new SearchHotwordClickListener(this, textView));
                historyFlow.addView(textView);
            }
        }
        ImageView clearBtn = findViewById(R.id.base_recipe_search_clear_btn);
        clearBtn.setOnClickListener(new SearchClearInputClickListener(this));
        listView = findViewById(R.id.search_recommend_listview);
        // The list stays hidden until a first page arrives that has results.
        listView.setVisibility(View.GONE);
        // Only a pull at the bottom of the list triggers the refresh listener, which this screen
        // uses to load the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setShowIndicator(false);
        listView.setFocusable(true);
        adapter = new RecipeAdapter(this);
        listView.setOnRefreshListener(new SearchLoadMoreListener(this));
        listView.setOnItemClickListener(new SearchRecipeItemClickListener(this));
        listView.setAdapter(adapter);
    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Builds a new request on each call from the current lastId and input text. The callback
     * checks for a network error first, then for an unsuccessful reply or one without data, then
     * handles success. In each branch lastId == 0 picks the first-page handling: clear the adapter
     * and show a full-page message. Any other value only ends the pull-to-refresh.
     */
    public final void requestRecipes() {
        IRecipeSearchRequest req = IBaseRequest.newInstance(IRecipeSearchRequest.class);
        req.lastId = lastId;
        req.key = searchInput.getText().toString();
        req.exeJsonReq(new IReqCompletionHandle<IRecipeSearchRespModel>() {
            @Override
            public void onHandleCompletion(IRecipeSearchRespModel respModel, INetErr error) {
                if (error != null) {
                    if (SearchActivity.this.lastId == 0) {
                        SearchActivity.this.adapter.removeAllData();
                        SearchActivity.this.loadingLayout.showNetErrorMessage(new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            @Override
                            public void onClick(View view) {
                                // The retry runs the whole search() again: the cursor is reset,
                                // the key is recorded again and the loading view is shown.
                                SearchActivity.search(SearchActivity.this);
                            }
                        });
                    } else {
                        SearchActivity.this.listView.onRefreshComplete();
                    }
                } else {
                    if (!respModel.isSucc() || respModel.data == null) {
                        if (SearchActivity.this.lastId == 0) {
                            SearchActivity.this.adapter.removeAllData();
                            SearchActivity.this.loadingLayout.showLoadFailureMessage(new View.OnClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                @Override
                                public void onClick(View view) {
                                    SearchActivity.search(SearchActivity.this);
                                }
                            });
                        } else {
                            SearchActivity.this.listView.onRefreshComplete();
                        }
                    } else {
                        if (SearchActivity.this.lastId == 0) {
                            // An empty first page shows the no-data message and leaves the list
                            // hidden.
                            if (respModel.data.recipeList.size() == 0) {
                                SearchActivity.this.loadingLayout.showNullDataMessage();
                                SearchActivity.this.loadingLayout.setVisibility(View.VISIBLE);
                            } else {
                                SearchActivity.this.adapter.addAllData(respModel.data.recipeList);
                                // Switches the loading layout to its content state before the list
                                // is made visible.
                                SearchActivity.this.loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                                SearchActivity.this.listView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A later page is appended below the items already loaded.
                            SearchActivity.this.adapter.addData(respModel.data.recipeList);
                            SearchActivity.this.listView.onRefreshComplete();
                        }
                        // The cursor moves only on success. For example, a first page answering
                        // lastId 20 makes the next pull send 20; a failed pull leaves it at 20.
                        SearchActivity.this.lastId = respModel.data.lastId;
                    }
                }
            }
        });
    }

    /**
     * Adds one tag per hot word to hotwordFlow in list order; an empty list adds nothing. Only the
     * first tag gets random colours and white text, and the rest use the shared background and tag
     * text colour.
     */
    public static void showHotwords(SearchActivity activity, List<Hotword> list) {
        boolean isFirstTag = true;
        for (Hotword hotword : list) {
            TextView textView = new TextView(activity);
            textView.setText(hotword.name);
            GradientDrawable pressDrawable = new GradientDrawable();
            pressDrawable.setShape(GradientDrawable.RECTANGLE);
            float radius = ToastUtils.getDimens(activity, R.dimen.global_hotword_flow_tag_radius);
            pressDrawable.setCornerRadius(radius);
            if (isFirstTag) {
                // The pressed and normal colours of the first tag are drawn separately, so they
                // usually differ, and they change each time the tags are built.
                pressDrawable.setColor(Color.rgb(ToastUtils.createRandomColor(), ToastUtils.createRandomColor(), ToastUtils.createRandomColor()));
            } else {
                pressDrawable.setColor(activity.getApplication().getResources().getColor(R.color.global_background));
            }
            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setShape(GradientDrawable.RECTANGLE);
            normalDrawable.setCornerRadius(radius);

            if (isFirstTag) {
                normalDrawable.setColor(Color.rgb(ToastUtils.createRandomColor(), ToastUtils.createRandomColor(), ToastUtils.createRandomColor()));
                textView.setTextColor(Color.WHITE);
            } else {
                normalDrawable.setColor(activity.getApplication().getResources().getColor(R.color.global_background));
                textView.setTextColor(activity.getApplication().getResources().getColor(R.color.global_hotword_flow_tag_text_color));
            }
            textView.setTextSize(12);
            textView.setPadding(10, 5, 10, 5);
            textView.setGravity(Gravity.CENTER);
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
            stateListDrawable.addState(new int[]{}, normalDrawable);
            textView.setBackgroundDrawable(stateListDrawable);
            textView.setOnClickListener(new SearchHotwordClickListener(activity, textView));
            activity.hotwordFlow.addView(textView);
            // Cleared after the first pass so that only the first tag gets the random colours.
            isFirstTag = false;
        }
    }
}
