/*
 * Shows a paged goods list that grows when the user pulls up at its end. onCreate shows the
 * loading view, configures the list and adapter, then calls loadGoods for the first page.
 * loadGoods sends lastId as a cursor and picks its reaction by whether lastId is still 0. On the
 * first page, failures and emptiness are shown as a full-screen state; on later pages they only
 * end the pull, and an empty page also shows a toast. lastId moves forward only after a page that
 * has items, so a failed load repeats with the same cursor.
 */
package www.codecate.cate.ui.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import k.a.a.f.mall.GoodsAdapter;
import k.a.a.f.mall.MallFinishClickListener;
import k.a.a.f.mall.MallItemClickListener;
import k.a.a.f.mall.MallPullRefreshListener;

import app.util.ToastUtils;

import www.codecate.cate.R;
import www.codecate.cate.request.goods.IGoodsListRequest;
import www.codecate.cate.request.goods.respmodel.IGoodsListRespModel;
import www.codecate.cate.utils.view.LoadingLayout;

public class MallActivity extends AppCompatActivity {


    public GoodsAdapter goodsAdapter;

    public PullToRefreshListView goodsListView;


    public LoadingLayout loadingLayout;


    /**
     * Paging cursor: 0 means nothing has been loaded yet; otherwise it holds the lastId the server
     * returned with the latest non-empty page.
     */
    public long lastId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_goods);
        ImageView closeImage = findViewById(R.id.mall_close);
        closeImage.setOnClickListener(new MallFinishClickListener(this));
        loadingLayout = findViewById(R.id.loadingLayout);
        loadingLayout.showLoading();
        goodsListView = findViewById(R.id.goods_list_view);
        // Only a pull at the bottom end triggers the refresh listener; the first page is requested
        // directly by onCreate, not by a pull.
        goodsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        goodsListView.setShowIndicator(false);
        goodsListView.setFocusable(true);
        goodsAdapter = new GoodsAdapter(this);
        goodsListView.setOnRefreshListener(new MallPullRefreshListener(this));
        goodsListView.setOnItemClickListener(new MallItemClickListener(this));
        goodsListView.setAdapter(goodsAdapter);
        loadGoods();
    }


    public final void loadGoods() {
        IGoodsListRequest iGoodsListRequest = IBaseRequest.newInstance(IGoodsListRequest.class);
        iGoodsListRequest.lastId = lastId;
        iGoodsListRequest.exeJsonReq(new IReqCompletionHandle<IGoodsListRespModel>() {
            @Override
            public void onHandleCompletion(IGoodsListRespModel respModel, INetErr error) {
                if (error != null) {
                    if (lastId == 0) {
                        // First page: the whole screen becomes a network-error state whose click
                        // calls retryLoadGoods. lastId is still 0, so the retry requests the first
                        // page again.
                        loadingLayout.showNetErrorMessage(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoadGoods(MallActivity.this);
                            }
                        });
                        return;
                    }
                    goodsListView.onRefreshComplete();
                    return;
                }
                // A response that is unsuccessful or has no data is handled like an error, but the
                // first page shows the load-failure state instead of the network-error one.
                if (!respModel.isSucc() || respModel.data == null) {
                    if (lastId == 0) {
                        loadingLayout.showLoadFailureMessage(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoadGoods(MallActivity.this);
                            }
                        });
                        return;
                    }
                    goodsListView.onRefreshComplete();
                } else if (respModel.data.goodsList == null || respModel.data.goodsList.size() == 0) {
                    if (lastId == 0) {
                        loadingLayout.showNullDataMessage();
                        return;
                    }
                    ToastUtils.showToast(MallActivity.this, "暂无更多数据~");
                    goodsListView.onRefreshComplete();
                } else {
                    // Example: the first page returns items with lastId 40, so the items go to
                    // addAllData and the content view appears; the next pull sends 40 and its
                    // items go to addData.
                    if (lastId == 0) {
                        goodsAdapter.addAllData(respModel.data.goodsList);
                        loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                    } else {
                        goodsAdapter.addData(respModel.data.goodsList);
                        goodsListView.onRefreshComplete();
                    }
                    lastId = respModel.data.lastId;
                }
            }
        });
    }

    /**
     * Static entry point for the retry click listeners; it keeps the current lastId, so the
     * request continues from the same cursor.
     */
    public static void retryLoadGoods(MallActivity activity) {
        activity.loadGoods();
    }

}
