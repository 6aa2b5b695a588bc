/*
 * Lists the recipes of one tag, whose id and name arrive as intent extras under COOKBOOK_ID and
 * COOKBOOK_NAME. onCreate sets the title from the name, adds a header view for the tag
 * description, connects the pull-up list and calls loadRecipes. Later pages come through
 * CookBookRefreshListener, with lastId as the server cursor. The callback of loadRecipes separates
 * network errors, successful responses with or without recipes, and unsuccessful responses. In
 * each case lastId == 0 marks the first page, shown through the loading layout, while later pages
 * end the pull-up spinner. The description header is updated only by a first page that contains
 * recipes.
 */
package www.codecate.cate.ui.cookbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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

import app.cookbook.ui.CookBookBackClickListener;
import app.cookbook.ui.CookBookItemClickListener;
import app.cookbook.ui.CookBookRefreshListener;
import app.search.RecipeAdapter;
import app.util.ToastUtils;

import www.codecate.cate.R;
import www.codecate.cate.request.recipe.IRecipeListRequest;
import www.codecate.cate.request.respmodel.IRecipeListRespModel;
import www.codecate.cate.utils.view.LoadingLayout;

/**
 * 按标签展示食谱列表的页面
 */
public class CookBookListActivity extends AppCompatActivity
{
    /**
     * 用于跳转传递标签的ID
     */
    public static String COOKBOOK_ID = "cookbook_id";
    /**
     * 用于跳转传递标签的名称
     */
    public static String COOKBOOK_NAME = "cookbook_name";

    public PullToRefreshListView listView;
    public RecipeAdapter adapter;
    public LoadingLayout loadingLayout;
    /**
     * The description label lives in the list header, not in the activity layout.
     */
    public TextView descView;
    /**
     * 服务器分页查询使用的lastId
     */
    public long lastId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_cookbook_list);

        //获取意图
        Intent intent = getIntent();
        //获取name使用putExtra携带过来的String值
        String name = intent.getStringExtra(COOKBOOK_NAME);
        TextView tvTitle = findViewById(R.id.tv_title);
        // A missing name extra gives null, which TextView shows as empty text.
        tvTitle.setText(name);


        ImageView btnFinish = findViewById(R.id.btn_finsih);
        btnFinish.setOnClickListener(new CookBookBackClickListener(this));

        this.loadingLayout = findViewById(R.id.loading_layout);
        this.loadingLayout.showLoading();
        // 列表头部视图，用于显示标签描述
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The header is inflated with no parent, so the layout attributes on its root are not
        // applied.
        View headerView = layoutInflater.inflate(R.layout.l_list_header, null);
        this.descView = headerView.findViewById(R.id.tv_desc);
        // b.获取可刷新的ListView
        this.listView = findViewById(R.id.list_recipe);
        // b.设置仅支持上拉加载
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // 设置指示箭头不显示
        this.listView.setShowIndicator(false);
        //设置默认焦点是listView，防止输入法默认弹出
        this.listView.setFocusable(true);
        // The header goes on the inner ListView and is added before setAdapter, as older ListView
        // versions require. It takes a list position ahead of the recipes.
        this.listView.getRefreshableView().addHeaderView(headerView);
        // c.设置适配器
        this.adapter = new RecipeAdapter(this);
        // c.设置加载更多数据或刷新数据的监听器
        this.listView.setOnRefreshListener(new CookBookRefreshListener(this));
        //c.设置ListView的点击事件监听器
        this.listView.setOnItemClickListener(new CookBookItemClickListener(this));
        this.listView.setAdapter(this.adapter);

        loadRecipes();

    }

    /**
     * 网络请求获取食谱的具体方法
     */
    public final void loadRecipes()
    {
        // The tag id is read from the intent again on every call, and a missing extra falls back
        // to 0.
        long tagId = getIntent().getLongExtra(COOKBOOK_ID, 0);
        IRecipeListRequest iRecipeListRequest = IBaseRequest.newInstance(IRecipeListRequest.class);
        iRecipeListRequest.tagId = tagId;
        // The cursor is read when the request is sent; 0 asks for the first page.
        iRecipeListRequest.lastId = lastId;
        iRecipeListRequest.exeJsonReq(new IReqCompletionHandle<IRecipeListRespModel>()
        {
            @Override
            public void onHandleCompletion(IRecipeListRespModel resp, INetErr err)
            {
                // A transport error is handled before resp is read.
                if (null != err)
                {
                    if (lastId == 0)
                    {
                        // The retry button resends the first page, because lastId is still 0.
                        loadingLayout.showNetErrorMessage(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                retryLoad(CookBookListActivity.this);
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
                                // The description is shown only when the tag and its text exist
                                // and the text is not empty; otherwise the label is hidden.
                                if (resp.data.tag != null && resp.data.tag.tagDesc != null && !resp.data.tag.tagDesc.equals(""))
                                {
                                    descView.setText(resp.data.tag.tagDesc);
                                    descView.setVisibility(View.VISIBLE);
                                }else{
                                    descView.setVisibility(View.GONE);
                                }

                                adapter.addAllData(resp.data.recipeList);
                                loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);

                            }
                            else
                            {
                                adapter.addData(resp.data.recipeList);
                                listView.onRefreshComplete();
                            }
                            // The server's lastId becomes the next cursor. For example, lastId 0
                            // loads the first page, and a returned 30 makes the next pull-up send
                            // 30.
                            lastId = resp.data.lastId;
                        }
                        else
                        {
                            // 若没有加载到更多数据
                            listView.onRefreshComplete();
                            // On the first page the overlay shows the no-data message, and the
                            // description label keeps its layout state. The toast appears for
                            // first and later pages alike.
                            if (lastId == 0)
                            {
                                loadingLayout.showNullDataMessage();
                            }
                            ToastUtils.showToast(CookBookListActivity.this, "暂无更多数据~");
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
                                    retryLoad(CookBookListActivity.this);
                                }
                            });
                        }
                        else
                        {
                            // A failed later page only ends the spinner, and lastId keeps its
                            // value.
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
    public static void retryLoad(CookBookListActivity activity)
    {
        // Resends with the current tag id and cursor, so only the failed page is requested again.
        activity.loadRecipes();
    }
}
