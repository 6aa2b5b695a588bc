/*
 * Shows a list of daily recipes, each row a day's meals and snack, paged by pulling up, with a
 * loading overlay on top. onCreate builds the list and the overlay and asks for the first page
 * through loadMore. loadMore sends lastId, appends the returned days to the adapter and stores the
 * server's next lastId, so each call continues where the last one ended. The lastId field is the
 * only paging state, and 0 means nothing has loaded yet.
 */
package www.codecate.cate.ui.cookbook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.cookbook.ui.RecipeDayAdapter;
import app.cookbook.ui.RecipeDayRefreshListener;
import app.util.ToastUtils;

import www.codecate.cate.R;
import www.codecate.cate.request.recipe.IRecipeDayRequest;
import www.codecate.cate.request.respmodel.IRecipeDayRespModel;
import www.codecate.cate.utils.view.LoadingLayout;

/**
 * 每日食谱页面: one row a day with its three meals and its snack, paged by pull-up.
 */
public class RecipeDayActivity extends AppCompatActivity
{
    public PullToRefreshListView listView;
    public RecipeDayAdapter adapter;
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
        tvTitle.setText(R.string.recipe_day);
        findViewById(R.id.btn_finsih).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        this.loadingLayout = findViewById(R.id.loading_layout);
        // The overlay covers the list until the first page arrives; loadMore hides it once rows
        // are added.
        this.loadingLayout.showLoading();
        this.listView = findViewById(R.id.list_recipe);
        // Only pulling from the end is allowed, so the list can page forward but never reload from
        // the top.
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        this.listView.setShowIndicator(false);
        this.adapter = new RecipeDayAdapter(this);
        this.listView.setOnRefreshListener(new RecipeDayRefreshListener(this));
        this.listView.setAdapter(this.adapter);

        loadMore(this);
    }

    /**
     * Loads the page after lastId; the first page's errors take over the screen with a retry.
     */
    public static void loadMore(final RecipeDayActivity activity)
    {
        final View.OnClickListener retry = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                activity.loadingLayout.showLoading();
                loadMore(activity);
            }
        };
        IRecipeDayRequest request = IBaseRequest.newInstance(IRecipeDayRequest.class);
        request.lastId = activity.lastId;
        request.exeJsonReq(new IReqCompletionHandle<IRecipeDayRespModel>()
        {
            @Override
            public void onHandleCompletion(IRecipeDayRespModel resp, INetErr err)
            {
                // lastId only changes on a non-empty page, so it stays 0 until the first rows
                // arrive; a failed first page therefore still counts as first on every retry.
                boolean first = activity.lastId == 0;
                // The pull indicator is reset before any branch, so it stops spinning on success,
                // on failure and on an empty page alike.
                activity.listView.onRefreshComplete();
                if (err != null || !resp.isSucc() || resp.data == null)
                {
                    // On a later page the list already shows rows, so an error leaves the overlay
                    // alone and only ends the pull.
                    if (first && err != null)
                    {
                        activity.loadingLayout.showNetErrorMessage(retry);
                    }
                    else if (first)
                    {
                        activity.loadingLayout.showLoadFailureMessage(retry);
                    }
                }
                else if (resp.data.recipeDayList == null || resp.data.recipeDayList.isEmpty())
                {
                    // An empty first page means there is nothing to show; an empty later page
                    // means paging has reached the end, and only a toast reports it.
                    if (first)
                    {
                        activity.loadingLayout.showNullDataMessage();
                    }
                    else
                    {
                        ToastUtils.showToast(activity, "暂无更多数据~");
                    }
                }
                else
                {
                    activity.adapter.addData(resp.data.recipeDayList);
                    // The next request continues from the lastId the server returned, not from any
                    // id found in the rows.
                    activity.lastId = resp.data.lastId;
                    activity.loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                }
            }
        });
    }
}
