/*
 * Lists the recipes the user has read, paging through the server's history with the lastId cursor.
 * onCreate sets up a pull-up-only list and loads the first page. Each pull-up calls loadHistory
 * with the current cursor, and each page that arrives is appended and moves the cursor on. A
 * lastId of 0 marks the first page, and LoadingLayout messages replace the list only for that
 * page.
 */
package www.codecate.cate.ui.cookbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.search.RecipeAdapter;
import app.util.ToastUtils;

import www.codecate.cate.R;
import www.codecate.cate.model.Recipe;
import www.codecate.cate.model.RecipeReadHistory;
import www.codecate.cate.request.recipe.IRecipeReadHistoryRequest;
import www.codecate.cate.request.recipe.respmodel.IRecipeReadHistoryRespModel;
import www.codecate.cate.utils.view.LoadingLayout;

/**
 * 浏览历史页面: the recipes the user has read, newest first, paged by pull-up; a row opens the recipe.
 */
public class HistoryActivity extends AppCompatActivity
{
    public PullToRefreshListView listView;
    public RecipeAdapter adapter;
    public LoadingLayout loadingLayout;
    /**
     * 服务器分页查询使用的lastId
     */
    public long lastId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_cookbook_list);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.read_history);
        // The btn_finsih view closes the screen.
        findViewById(R.id.btn_finsih).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        this.loadingLayout = findViewById(R.id.loading_layout);
        this.loadingLayout.showLoading();
        this.listView = findViewById(R.id.list_recipe);
        // PULL_FROM_END enables only the pull-up gesture, so onPullDownToRefresh is not reached.
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        this.listView.setShowIndicator(false);
        this.adapter = new RecipeAdapter(this);
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                loadHistory();
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row id, not the position, indexes the adapter. A negative id, which ListView
                // gives header and footer rows, opens nothing.
                if (id < 0) return;
                Intent intent = new Intent();
                intent.putExtra(CookbookDetailActivity.RECIPE_ID, (long) adapter.getItem((int) id).id);
                intent.setClass(HistoryActivity.this, CookbookDetailActivity.class);
                startActivity(intent);
            }
        });
        this.listView.setAdapter(this.adapter);

        // The first request, sent while lastId is still 0.
        loadHistory();
    }

    /**
     * Loads the page after lastId; the first page's errors take over the screen with a retry.
     */
    public final void loadHistory()
    {
        // Retry shows the loading state again and repeats the request with the unchanged lastId.
        final View.OnClickListener retry = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadingLayout.showLoading();
                loadHistory();
            }
        };
        IRecipeReadHistoryRequest request = IBaseRequest.newInstance(IRecipeReadHistoryRequest.class);
        request.lastId = lastId;
        request.exeJsonReq(new IReqCompletionHandle<IRecipeReadHistoryRespModel>()
        {
            @Override
            public void onHandleCompletion(IRecipeReadHistoryRespModel resp, INetErr err)
            {
                // Read before lastId is updated below, so it tells whether this response is for
                // the first page.
                boolean first = lastId == 0;
                // Stops the pull-up indicator whatever the outcome.
                listView.onRefreshComplete();
                // err is tested first, so resp is not read when the request itself failed.
                if (err != null || !resp.isSucc() || resp.data == null)
                {
                    // A network error and a server-side failure show different messages, both with
                    // retry. On a later page neither is shown, and the user can pull again.
                    if (first && err != null)
                    {
                        loadingLayout.showNetErrorMessage(retry);
                    }
                    else if (first)
                    {
                        loadingLayout.showLoadFailureMessage(retry);
                    }
                }
                else if (resp.data.recipeReadHisList == null || resp.data.recipeReadHisList.isEmpty())
                {
                    if (first)
                    {
                        loadingLayout.showNullDataMessage();
                    }
                    else
                    {
                        // The toast says there is no more data for now.
                        ToastUtils.showToast(HistoryActivity.this, "暂无更多数据~");
                    }
                }
                else
                {
                    // The rows show as recipes: the recipe's id, not the history entry's.
                    List<Recipe> recipes = new ArrayList<>();
                    for (RecipeReadHistory his : resp.data.recipeReadHisList)
                    {
                        Recipe recipe = new Recipe();
                        recipe.id = his.recipeId;
                        recipe.title = his.title;
                        recipe.coverImgUrl = his.coverImgUrl;
                        recipe.kcal = his.kcal;
                        recipe.fPeopleStr = his.fPeopleStr;
                        recipe.tags = his.tags;
                        recipes.add(recipe);
                    }
                    // Appended rather than replaced, so rows from earlier pages stay in the list.
                    adapter.addData(recipes);
                    // The server's lastId becomes the next cursor. A page returning 10 makes the
                    // next pull send lastId 10, and a returned 0 would make the next page count as
                    // the first again.
                    lastId = resp.data.lastId;
                    // Switches the layout from the loading state or a message to the list.
                    loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                }
            }
        });
    }
}
