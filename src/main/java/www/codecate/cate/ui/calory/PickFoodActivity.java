/*
 * Lets the user search foods by keyword and page through the results. searchFromInput resets
 * lastId to 0, refuses an empty key, shows the loading layout, hides the keyboard and calls
 * requestFoods. Later pages come from pulling up through PickFoodRefreshListener, with lastId
 * carrying the server's paging cursor. In the callback, lastId == 0 marks a first page: it fills
 * the adapter with addAllData and settles the loading layout, while later pages go through addData
 * and end the pull-up spinner. lastId advances only on a successful response, so retrySearch
 * repeats a failed page with the same cursor.
 */
package www.codecate.cate.ui.calory;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Objects;

import app.search.FoodAdapter;
import app.ui.calory.listener.PickFoodFinishListener;
import app.ui.calory.listener.PickFoodItemClickListener;
import app.ui.calory.listener.PickFoodKeyListener;
import app.ui.calory.listener.PickFoodRefreshListener;
import app.ui.calory.listener.PickFoodSearchClickListener;
import app.util.ToastUtils;
import app.util.keyboard.PayPassDialog;

import www.codecate.cate.R;
import www.codecate.cate.request.food.IFoodSearchRequest;
import www.codecate.cate.request.respmodel.IFoodSearchRespModel;
import www.codecate.cate.utils.view.LoadingLayout;

/**
 * 选择食物的Activity
 */
public class PickFoodActivity extends AppCompatActivity
{
    public PullToRefreshListView listView;
    public FoodAdapter adapter;
    public PayPassDialog payDialog;
    public EditText searchInput;
    public LoadingLayout loadingLayout;
    // 分页加载使用的lastId
    public long lastId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only pulling from the end is enabled, so the list loads more items and never refreshes
        // from the top.
        setContentView(R.layout.a_ca_pick_food);

        ImageView imgFinish = findViewById(R.id.btn_finsih);
        this.loadingLayout = findViewById(R.id.loading_layout);
        imgFinish.setOnClickListener(new PickFoodFinishListener(this));

        this.listView = findViewById(R.id.list_food);
        // 获取搜索输入框
        this.searchInput = findViewById(R.id.edt_search_key);
        // 获取焦点并弹出输入法
        showSoftInputFromWindow(this.searchInput);
        TextView btnSearch = findViewById(R.id.tv_search);
        // Both the search button and the keyboard key listener go through the activity, which they
        // receive as their argument.
        btnSearch.setOnClickListener(new PickFoodSearchClickListener(this));
        // 设置键盘事件的监听器
        this.searchInput.setOnKeyListener(new PickFoodKeyListener(this));

        // b.设置仅支持上拉加载
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // 设置指示箭头不显示
        listView.setShowIndicator(false);
        //设置默认焦点是listView，防止输入法默认弹出
        listView.setFocusable(true);
        // c.设置适配器
        this.adapter = new FoodAdapter(this);
        // c.设置加载更多数据或刷新数据的监听器
        listView.setOnRefreshListener(new PickFoodRefreshListener(this));
        //c.设置ListView的点击事件监听器
        listView.setOnItemClickListener(new PickFoodItemClickListener(this));
        listView.setAdapter(this.adapter);

    }

    /**
     * 主动弹出输入法的方法
     *
     * @param editText 需要获取焦点的输入框
     */
    public void showSoftInputFromWindow(EditText editText)
    {
        //设置可获得焦点
        editText.setFocusable(true);
        // Both flags are set because requestFocus does nothing in touch mode unless the view is
        // focusable in touch mode.
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * 从组件中获取输入文字，并进行搜索
     *
     * @param activity 选择食物页面
     */
    public static void searchFromInput(PickFoodActivity activity)
    {

        // The cursor is reset even when the key turns out to be empty. A valid search then always
        // starts at the first page.
        activity.lastId = 0;
        String key = activity.searchInput.getText().toString();
        // Only an exactly empty key is refused; a key made only of spaces is still sent.
        if (key.equals(""))
        {
            ToastUtils.showToast(activity, "请输入要搜索的关键字");
        }
        else
        {
            //启用loadingLayouts
            activity.loadingLayout.showLoading();
            activity.loadingLayout.setVisibility(View.VISIBLE);
            // requireNonNull throws a NullPointerException if no view currently has focus, so some
            // view must hold focus when a search starts.
            InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(activity.getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(Objects.requireNonNull(activity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // requestFoods reads the key from the input field again instead of using the local
            // key.
            activity.requestFoods();

        }
    }

    /**
     * 网络请求获取饭菜数据的方法
     */
    public final void requestFoods()
    {
        // Cursor and key are read when the request is sent. A later page therefore uses whatever
        // text the field holds at that moment.
        IFoodSearchRequest iFoodSearchRequest = IBaseRequest.newInstance(IFoodSearchRequest.class);
        iFoodSearchRequest.lastId = lastId;
        iFoodSearchRequest.key = searchInput.getText().toString();
        iFoodSearchRequest.exeJsonReq(new IReqCompletionHandle<IFoodSearchRespModel>()
        {
            @Override
            public void onHandleCompletion(IFoodSearchRespModel resp, INetErr err)
            {
                if (resp.isSucc() && resp.data != null)
                {
                    // The cursor tells a first page from a later one. For example, a search sends
                    // 0 and fills the list; if the server returns lastId 42, the next pull-up
                    // sends 42 and appends.
                    if (lastId == 0)
                    {
                        // An empty first page leaves the adapter untouched and keeps the overlay
                        // visible with the no-data message over the list.
                        if (resp.data.foodList.size() == 0)
                        {
                            loadingLayout.showNullDataMessage();
                            loadingLayout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            adapter.addAllData(resp.data.foodList);
                            loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                            // The overlay is hidden so the list underneath becomes visible.
                            loadingLayout.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // A later page is appended even when it is empty. Calling
                        // onRefreshComplete releases the pull-up state so another pull can happen.
                        adapter.addData(resp.data.foodList);
                        listView.onRefreshComplete();
                    }
                    // The server's lastId becomes the cursor for the next pull-up.
                    lastId = resp.data.lastId;
                }
                else
                {
                    if (lastId == 0)
                    {
                        // A failed first page clears the adapter, so earlier results do not stay
                        // behind the failure message.
                        adapter.removeAllData();
                        loadingLayout.showLoadFailureMessage(new View.OnClickListener()
                        {
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            @Override
                            public void onClick(View v)
                            {
                                // The retry button runs a full new search: the cursor is reset to
                                // 0 and the key is read again.
                                searchFromInput(PickFoodActivity.this);
                            }
                        });
                    }
                    else
                    {
                        // A failed later page only ends the spinner. lastId is unchanged, so the
                        // next pull-up asks for the same page.
                        listView.onRefreshComplete();
                    }
                }
            }
        });
    }

    /**
     * 失败时重试接口
     */
    public static void retrySearch(PickFoodActivity activity)
    {
        // Unlike searchFromInput, this keeps the current cursor and skips the key check and the
        // loading display.
        activity.requestFoods();
    }

}
