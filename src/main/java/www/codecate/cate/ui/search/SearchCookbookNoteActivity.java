/*
 * Runs the search screen for the user's recipe notes. onCreate wires the keyword box, the
 * stored-history chips and a pull-up list to listener objects that are each handed this activity.
 * startSearch reads the box, records the keyword in history, swaps the screen to a loading state
 * and calls requestSearch. retrySearch calls requestSearch directly with the stored cursor and
 * keyword. lastId, searchKey and searchRequest carry state between calls: a successful reply moves
 * the cursor on, and only the reply to the newest request may change the screen.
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
import app.search.NoteItemClickListener;
import app.search.NoteBackClickListener;
import app.search.NoteClearHistoryClickListener;
import app.search.NoteClearInputClickListener;
import app.search.NoteKeyListener;
import app.search.NoteLoadMoreListener;
import app.search.RecipeAdapter;
import app.search.NoteHotwordClickListener;
import app.util.ToastUtils;

import www.codecate.cate.R;
import www.codecate.cate.request.recipenote.IRecipeNoteSearchRequest;
import www.codecate.cate.request.recipenote.respmodel.IRecipeNoteSearchRespModel;
import www.codecate.cate.utils.view.FlowLayout;
import www.codecate.cate.utils.view.LoadingLayout;

public class SearchCookbookNoteActivity extends AppCompatActivity {

    public EditText searchInput;

    public FlowLayout hotFlow;

    public RelativeLayout hintLayout;

    public FlowLayout historyFlow;

    public RelativeLayout historyLayout;

    public RecipeAdapter adapter;

    // Paging cursor sent with each request; 0 means the first page is being loaded.
    public long lastId = 0;

    // The keyword of the search on screen; its later pages are asked for with it.
    public String searchKey;

    // The latest request; the answer to an earlier one, which a new search replaced, is dropped.
    public IRecipeNoteSearchRequest searchRequest;

    public LoadingLayout loadingLayout;

    public PullToRefreshListView listView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_recipe);

        loadingLayout = findViewById(R.id.search_record_loading);

        searchInput = findViewById(R.id.search_keyword);
        searchInput.setHint("搜索我的食谱笔记");
        // Focus is taken here so that the window's always-visible soft input mode opens the
        // keyboard on this box when the screen appears.
        showSoftInputFromWindow(searchInput);

        searchInput.setOnKeyListener(new NoteKeyListener(this));

        TextView backButton = this.findViewById(R.id.search_back_button);
        backButton.setOnClickListener(new NoteBackClickListener(this));

        hotFlow = this.findViewById(R.id.rs_flow_hotlist);
        hintLayout = this.findViewById(R.id.search_hint_group);
        // The hint group starts hidden, and startSearch hides it again.
        hintLayout.setVisibility(View.GONE);

        historyFlow = this.findViewById(R.id.rs_flow_history);
        historyLayout = this.findViewById(R.id.search_history_group);

        TextView clearButton = this.findViewById(R.id.search_clear_data);

        clearButton.setOnClickListener(new NoteClearHistoryClickListener(this));

        List<String> historyKeys = SearchHistoryStore.share().recipeNoteKeys();
        // With no stored keys the whole history group, clear button included, is hidden; otherwise
        // one chip is added per key, in the order the store returns them.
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
                // The radius is read once per key inside the loop and shared by both drawables of
                // the chip.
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
                // A StateListDrawable uses the first state set that matches, and an empty set
                // matches every state, so the pressed entry must be added before it or it would
                // never be chosen.
                drawable.addState(new int[]{android.R.attr.state_pressed}, gdPressed);
                drawable.addState(new int[]{}, gdNormal);

                keyView.setBackgroundDrawable(drawable);


                // Each chip's listener receives the chip view itself along with the activity.
                keyView.setOnClickListener(new NoteHotwordClickListener(this, keyView));

                historyFlow.addView(keyView);

            }
        }

        ImageView deleteView = this.findViewById(R.id.delete_search_context);
        deleteView.setOnClickListener(new NoteClearInputClickListener(this));


        listView = this.findViewById(R.id.search_list_view);
        listView.setVisibility(View.GONE);
        // Only pulling from the end is enabled, so the refresh gesture acts as load-more. The list
        // stays hidden until a first page with results arrives.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setShowIndicator(false);
        listView.setFocusable(true);

        this.adapter = new RecipeAdapter(this);

        listView.setOnRefreshListener(new NoteLoadMoreListener(this));

        listView.setOnItemClickListener(new NoteItemClickListener(this));

        listView.setAdapter(this.adapter);


    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        // Being focusable in touch mode lets requestFocus succeed while the device is in touch
        // mode; being merely focusable is not enough there.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    public static void startSearch(SearchCookbookNoteActivity activity) {

        // The cursor is reset before the empty check, so a refused empty keyword still leaves
        // lastId at 0.
        activity.lastId = 0;

        String keyword = activity.searchInput.getText().toString();
        // Only the exact empty string is refused. A keyword made of spaces is saved to history and
        // searched.
        if (keyword.equals("")) {
            ToastUtils.showToast(activity, "请输入要搜索的关键字");

            return;
        }
        // The keyword is stored in history before the request is sent, so it is kept even if the
        // search then fails.
        SearchHistoryStore.share().addRecipeNoteKey(keyword, activity);
        activity.searchKey = keyword;

        // The history, hint and list are all hidden behind the loading view. The list comes back
        // only with a first page that has results.
        activity.historyLayout.setVisibility(View.GONE);
        activity.hintLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
        activity.loadingLayout.showLoading();

        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        // requireNonNull throws NullPointerException when nothing in the window has focus, and it
        // does so before any request is sent.
        imm.hideSoftInputFromWindow(Objects.requireNonNull(activity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        activity.requestSearch();
    }

    public static void retrySearch(final SearchCookbookNoteActivity activity) {
        // Sends again with the current lastId and searchKey. Nothing is reset and the box is not
        // read, so a failed later page is asked for again at the same cursor.
        activity.requestSearch();
    }

    /**
     * A later page is requested with the keyword that started the search, whatever text the box
     * holds at that moment. The answer is read by the cursor that the request was sent with.
     */
    public final void requestSearch() {
        IRecipeNoteSearchRequest request = IBaseRequest.newInstance(IRecipeNoteSearchRequest.class);
        searchRequest = request;
        request.lastId = this.lastId;
        request.key = searchKey;
        request.exeJsonReq(new IReqCompletionHandle<IRecipeNoteSearchRespModel>() {
            @Override
            public void onHandleCompletion(IRecipeNoteSearchRespModel result, INetErr netErr) {
                // A reply to a replaced request changes nothing on screen. The pull indicator is
                // still stopped, since that request may have been started by a pull.
                if (request != searchRequest) {
                    listView.onRefreshComplete();
                    return;
                }
                if (netErr != null) {
                    // A failure on the first page clears the list and shows the error with a retry
                    // that calls startSearch, which reads the box again and restarts at cursor 0.
                    // On a later page only the pull indicator stops, and lastId keeps its value.
                    if (request.lastId == 0) {
                        adapter.removeAllData();
                        loadingLayout.showNetErrorMessage(new View.OnClickListener() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            public void onClick(View v) {
                                startSearch(SearchCookbookNoteActivity.this);
                            }
                        });
                    } else {
                        listView.onRefreshComplete();
                    }
                    return;
                }

                // A reply that arrived but reports failure or carries no data follows the same
                // split as a network error, with the load-failure message instead.
                if (!result.isSucc() || result.data == null) {
                    if (request.lastId == 0) {
                        adapter.removeAllData();
                        loadingLayout.showLoadFailureMessage(new View.OnClickListener() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            public void onClick(View v) {
                                startSearch(SearchCookbookNoteActivity.this);
                            }
                        });
                    } else {
                        listView.onRefreshComplete();
                    }
                    return;
                }

                if (request.lastId == 0) {
                    listView.onRefreshComplete();
                    // An empty first page shows the no-data message and keeps the list hidden. The
                    // adapter is not cleared on this path.
                    if (result.data.recipeList.size() == 0) {
                        loadingLayout.showNullDataMessage();
                        loadingLayout.setVisibility(View.VISIBLE);
                    } else {
                        adapter.addAllData(result.data.recipeList);
                        loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                        listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Pages after the first are handed to addData rather than addAllData.
                    adapter.addData(result.data.recipeList);
                    listView.onRefreshComplete();
                }

                // Only a successful reply gets here, so the cursor moves on only then. For
                // example, the first page is sent with 0 and returns lastId 42, so the next pull
                // sends 42. If that pull fails, lastId stays 42 and the pull after it asks for the
                // same page.
                lastId = result.data.lastId;
            }
        });
    }
}
