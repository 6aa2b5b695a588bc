/*
 * Shows the basic recipe list with pull-up paging. onCreate sets the title, back button, list and
 * adapter, puts the loading layout into its loading state and sends the first request. Later pages
 * come through ListPullRefreshListener, with lastId as the server cursor. The callback of
 * loadRecipes has three outcomes: a network error, a successful response with or without recipes,
 * and an unsuccessful response. In each outcome, lastId == 0 marks the first page, whose state is
 * shown in the loading layout, while later pages mostly end the pull-up spinner. lastId changes
 * only when recipes arrive.
 */
package www.codecate.cate.ui.cookbook;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.cookbook.ui.BaseListFinishListener;
import app.cookbook.ui.CookbookItemClickListener;
import app.cookbook.ui.ListPullRefreshListener;
import app.search.RecipeAdapter;
import app.util.ToastUtils;

import www.codecate.cate.R;
import www.codecate.cate.request.IRecipeBaseRecipeRequest;
import www.codecate.cate.request.respmodel.IRecipeBaseRecipeRespModel;
import www.codecate.cate.utils.view.LoadingLayout;

/**
 * 基础食谱列表页面
 */
public class BaseCookbookListActivity extends AppCompatActivity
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
        tvTitle.setText(getResources().getString(R.string.basic));

        ImageView btnFinish = findViewById(R.id.btn_finsih);
        btnFinish.setOnClickListener(new BaseListFinishListener(this));

        this.loadingLayout = findViewById(R.id.loading_layout);
        // The overlay stays in its loading state until the first callback replaces it with content
        // or a message.
        this.loadingLayout.showLoading();
        // b.获取可刷新的ListView
        this.listView = findViewById(R.id.list_recipe);
        // b.设置仅支持上拉加载
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // 设置指示箭头不显示
        this.listView.setShowIndicator(false);
        //设置默认焦点是listView，防止输入法默认弹出
        this.listView.setFocusable(true);
        // c.设置适配器
        this.adapter = new RecipeAdapter(this);
        // c.设置加载更多数据或刷新数据的监听器
        this.listView.setOnRefreshListener(new ListPullRefreshListener(this));
        //c.设置ListView的点击事件监听器
        this.listView.setOnItemClickListener(new CookbookItemClickListener(this));
        this.listView.setAdapter(this.adapter);

        // The adapter, list and loading layout must already be assigned, because the callback
        // writes into all three.
        loadRecipes();

    }

    /**
     * 网络请求获取食谱的具体方法
     */
    public final void loadRecipes()
    {
        IRecipeBaseRecipeRequest request = IBaseRequest.newInstance(IRecipeBaseRecipeRequest.class);
        // The cursor is read when the request is sent; 0 asks for the first page.
        request.lastId = lastId;
        request.exeJsonReq(new IReqCompletionHandle<IRecipeBaseRecipeRespModel>()
        {
            @Override
            public void onHandleCompletion(IRecipeBaseRecipeRespModel resp, INetErr err)
            {
                // A transport error is handled before resp is read at all.
                if (null != err)
                {
                    if (lastId == 0)
                    {
                        // The retry button resends with lastId still 0, because nothing was loaded
                        // yet.
                        loadingLayout.showNetErrorMessage(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                retryLoad(BaseCookbookListActivity.this);
                            }
                        });
                    }
                    else
                    {
                        listView.onRefreshComplete();
                    }
                }
                else
                {
                    if (resp.isSucc() && resp.data != null)
                    {
                        // A null list and an empty list are both treated as having no more data.
                        if (resp.data.recipeList != null && resp.data.recipeList.size() != 0)
                        {
                            if (lastId == 0)
                            {
                                adapter.addAllData(resp.data.recipeList);
                                loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                            }
                            else
                            {
                                adapter.addData(resp.data.recipeList);
                                listView.onRefreshComplete();
                            }
                            // The server's lastId becomes the next cursor. For example, after the
                            // first page returns lastId 20, the next pull-up sends 20.
                            lastId = resp.data.lastId;
                        }
                        else
                        {
                            // 若没有加载到更多数据
                            listView.onRefreshComplete();
                            // On the first page the overlay shows the no-data message. The toast
                            // appears for first and later pages alike, and the cursor stays
                            // unchanged.
                            if (lastId == 0)
                            {
                                loadingLayout.showNullDataMessage();
                            }
                            ToastUtils.showToast(BaseCookbookListActivity.this, "暂无更多数据~");
                        }
                    }
                    else
                    {
                        // This branch covers a response that is not successful or that has no
                        // data.
                        if (lastId == 0)
                        {
                            loadingLayout.showLoadFailureMessage(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    retryLoad(BaseCookbookListActivity.this);
                                }
                            });
                        }
                        else
                        {
                            // A failed later page only ends the spinner, so the next pull-up asks
                            // for the same page again.
                            listView.onRefreshComplete();
                        }
                    }
                }

            }
        });
    }

    /**
     * 失败时重试接口
     */
    public static void retryLoad(BaseCookbookListActivity activity)
    {
        // Resends with the current cursor, so only the failed page is requested again.
        activity.loadRecipes();
    }
}
