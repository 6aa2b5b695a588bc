/*
 * Runs the food search screen. onCreate builds the keyword box, the food-history chips and a
 * pull-up result list, and gives each listener this activity. startSearch turns the box text into
 * a new search: it saves the keyword, shows loading and calls requestSearch. retrySearch reuses
 * the stored keyword and cursor. Replies come back through one callback that drops stale answers,
 * splits each outcome by whether it was a first page (lastId 0) or a later one, and advances
 * lastId only on success.
 */
package www.codecate.cate.ui.search;

import android.content.Context;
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
import app.search.FoodAdapter;
import app.search.FoodBackClickListener;
import app.search.FoodClearHistoryClickListener;
import app.search.FoodClearInputClickListener;
import app.search.FoodHotwordClickListener;
import app.search.FoodItemClickListener;
import app.search.FoodKeyListener;
import app.search.FoodLoadMoreListener;
import app.util.ToastUtils;

import www.codecate.cate.R;
import www.codecate.cate.request.food.IFoodSearchRequest;
import www.codecate.cate.request.respmodel.IFoodSearchRespModel;
import www.codecate.cate.utils.view.FlowLayout;
import www.codecate.cate.utils.view.LoadingLayout;

public class SearchFoodActivity extends AppCompatActivity {

    public EditText searchInput;

    public FlowLayout hotFlow;

    public RelativeLayout hintLayout;

    public FlowLayout historyFlow;

    public RelativeLayout historyLayout;

    public FoodAdapter adapter;

    // Paging cursor sent with each request; 0 means the first page is being loaded.
    public long lastId = 0;

    // The keyword of the search on screen; its later pages are asked for with it.
    public String searchKey;

    // The latest request; the answer to an earlier one, which a new search replaced, is dropped.
    public IFoodSearchRequest searchRequest;

    public LoadingLayout loadingLayout;

    public PullToRefreshListView listView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // It loads the same layout as the recipe-note search, so the view ids below resolve within
        // it.
        setContentView(R.layout.activity_search_recipe);

        loadingLayout = findViewById(R.id.search_record_loading);

        searchInput = findViewById(R.id.search_keyword);
        searchInput.setHint("搜索食物");
        // The box is focused now, so the always-visible soft input mode brings the keyboard up on
        // it when the window shows.
        showSoftInputFromWindow(searchInput);

        searchInput.setOnKeyListener(new FoodKeyListener(this));

        TextView backButton = this.findViewById(R.id.search_back_button);
        backButton.setOnClickListener(new FoodBackClickListener(this));

        hotFlow = this.findViewById(R.id.rs_flow_hotlist);
        hintLayout = this.findViewById(R.id.search_hint_group);
        hintLayout.setVisibility(View.GONE);

        historyFlow = this.findViewById(R.id.rs_flow_history);
        historyLayout = this.findViewById(R.id.search_history_group);

        TextView clearButton = this.findViewById(R.id.search_clear_data);

        clearButton.setOnClickListener(new FoodClearHistoryClickListener(this));

        List<String> historyKeys = SearchHistoryStore.share().foodKeys();
        // An empty food history hides the history group and its clear button. Otherwise each
        // stored key becomes a clickable chip, in store order.
        if (historyKeys.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            for (String key : historyKeys) {
                TextView keyView;
                GradientDrawable gdNormal ;
                GradientDrawable gdPressed ;
                keyView = new TextView(this);
                keyView.setText(key);

                gdNormal = new GradientDrawable();
                gdNormal.setShape(GradientDrawable.RECTANGLE);
                // The radius is fetched once per key and used for both the normal and the pressed
                // drawable.
                float radius = ToastUtils.getDimens(this, R.dimen.search_key_normal_radius);
                gdNormal.setCornerRadius(radius);
                gdNormal.setColor(getApplication().getResources().getColor(R.color.search_key_normal));

                gdPressed = new GradientDrawable();
                gdPressed.setShape(GradientDrawable.RECTANGLE);
                gdPressed.setCornerRadius(radius);
                gdPressed.setColor(getApplication().getResources().getColor(R.color.search_key_normal));

                keyView.setTextColor(getApplication().getResources().getColor(R.color.search_key_font_color));
                keyView.setTextSize(12);
                keyView.setPadding(10, 5, 10, 5);
                keyView.setGravity(Gravity.CENTER);

                StateListDrawable drawable = new StateListDrawable();
                // The pressed set has to be added first: a StateListDrawable takes the first
                // matching entry, and the empty set matches every state.
                drawable.addState(new int[]{android.R.attr.state_pressed}, gdPressed);
                drawable.addState(new int[]{}, gdNormal);

                keyView.setBackgroundDrawable(drawable);


                // Each chip's listener is given the chip view together with the activity.
                keyView.setOnClickListener(new FoodHotwordClickListener(this, keyView));

                historyFlow.addView(keyView);

            }
        }

        ImageView deleteView = this.findViewById(R.id.delete_search_context);
        deleteView.setOnClickListener(new FoodClearInputClickListener(this));

        listView = this.findViewById(R.id.search_list_view);
        listView.setVisibility(View.GONE);
        // Pull is allowed only from the end, which turns the refresh gesture into loading the next
        // page. The list is hidden until a first page with items comes back.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setShowIndicator(false);
        listView.setFocusable(true);

        this.adapter = new FoodAdapter(this);


        listView.setOnRefreshListener(new FoodLoadMoreListener(this));

        listView.setOnItemClickListener(new FoodItemClickListener(this));

        listView.setAdapter(this.adapter);


    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        // requestFocus fails in touch mode unless the view is focusable in touch mode, so both
        // flags are set first.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    public static void startSearch(SearchFoodActivity activity) {

        // The cursor is reset before the keyword is checked, so even a rejected empty keyword sets
        // lastId back to 0.
        activity.lastId = 0;

        String keyword = activity.searchInput.getText().toString();
        // Only the exact empty string is rejected. Whitespace-only text goes through to history
        // and the request.
        if (keyword.equals("")) {
            ToastUtils.showToast(activity, "请输入要搜索的关键字");

            return;
        }
        // The keyword is saved before the request, so it stays in food history even when the
        // search fails.
        SearchHistoryStore.share().addFoodKey(keyword, activity);
        activity.searchKey = keyword;

        // Unlike the recipe-note screen, the hint group is left as it is here. Only history and
        // the list are hidden behind the loading view.
        activity.historyLayout.setVisibility(View.GONE);
        activity.loadingLayout.showLoading();
        activity.listView.setVisibility(View.GONE);


        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        // If no view has focus, requireNonNull throws NullPointerException and no request is made.
        imm.hideSoftInputFromWindow(Objects.requireNonNull(activity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        activity.requestSearch();
    }

    public static void retrySearch(SearchFoodActivity activity) {
        // Resends at the current lastId with the stored searchKey. The box is not read and nothing
        // is reset, so a later page that failed is requested again at the same cursor.
        activity.requestSearch();
    }

    /**
     * Asks for the page at the cursor with the keyword that started the search, not the box's
     * current contents. The answer is read by the cursor that the request was sent with.
     */
    public final void requestSearch() {
        IFoodSearchRequest request = IBaseRequest.newInstance(IFoodSearchRequest.class);
        searchRequest = request;
        request.lastId = lastId;
        request.key = searchKey;
        request.exeJsonReq(new IReqCompletionHandle<IFoodSearchRespModel>() {
            @Override
            public void onHandleCompletion(IFoodSearchRespModel result, INetErr netErr) {
                // The answer to a request that a newer search replaced is ignored, apart from
                // stopping the pull indicator that request may have started.
                if (request != searchRequest) {
                    listView.onRefreshComplete();
                    return;
                }
                if (netErr != null) {
                    // On the first page an error clears the adapter and offers a retry that goes
                    // through startSearch, re-reading the box and starting again at 0. On a later
                    // page the pull just stops and the cursor is untouched.
                    if (request.lastId == 0) {
                        adapter.removeAllData();
                        loadingLayout.showNetErrorMessage(new View.OnClickListener() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            public void onClick(View v) {
                                startSearch(SearchFoodActivity.this);
                            }
                        });
                    } else {
                        listView.onRefreshComplete();
                    }
                    return;
                }

                // A reply that failed on the server side or has no data is treated like a network
                // error, but shows the load-failure message.
                if (!result.isSucc() || result.data == null) {
                    if (request.lastId == 0) {
                        adapter.removeAllData();
                        loadingLayout.showLoadFailureMessage(new View.OnClickListener() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            public void onClick(View v) {
                                startSearch(SearchFoodActivity.this);
                            }
                        });
                    } else {
                        listView.onRefreshComplete();
                    }
                    return;
                }


                if (request.lastId == 0) {
                    listView.onRefreshComplete();
                    // No foods on the first page shows the no-data message and leaves the list
                    // hidden. The adapter is not cleared here.
                    if (result.data.foodList.size() == 0) {
                        loadingLayout.showNullDataMessage();
                        loadingLayout.setVisibility(View.VISIBLE);
                    } else {
                        adapter.addAllData(result.data.foodList);
                        loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                        listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Later pages go to addData, not addAllData.
                    adapter.addData(result.data.foodList);
                    listView.onRefreshComplete();
                }

                // The cursor is updated only after a successful reply. For example, a first
                // request at 0 returning lastId 42 makes the next pull send 42. If that fails,
                // lastId is still 42 and the next pull repeats it.
                lastId = result.data.lastId;
            }
        });
    }
}
