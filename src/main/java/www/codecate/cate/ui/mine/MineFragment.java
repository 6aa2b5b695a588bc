/*
 * Shows the signed-in user's profile header above a paged list of collected recipes. onCreateView
 * inflates the main layout and a separate header, attaches the header to the list, and wires
 * listener objects built with this fragment to the top bar, the header tiles and the list. Each
 * onResume resets lastId to 0 and calls loadRecipes. loadRecipes fills the name and avatar from
 * UserStore, then requests the collected recipes that come after lastId. showActionDialog opens a
 * dialog with open and delete actions for one long-pressed row.
 */
package www.codecate.cate.ui.mine;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.core.UserStore;
import app.cate.client.ui.cookbook.RecipeAdapter;
import app.util.ToastUtils;

import k.a.a.f.mine.MineBasicCalClickListener;
import k.a.a.f.mine.MineCaloryCalClickListener;
import k.a.a.f.mine.MineHistoryClickListener;
import k.a.a.f.mine.MineItemClickListener;
import k.a.a.f.mine.MineItemLongClickListener;
import k.a.a.f.mine.MineNoteListClickListener;
import k.a.a.f.mine.MinePullRefreshListener;
import k.a.a.f.mine.MineRecipeCollectDeleteListener;
import k.a.a.f.mine.MineRecipeOpenClickListener;
import k.a.a.f.mine.MineSearchClickListener;
import k.a.a.f.mine.MineSettingClickListener;

import www.codecate.cate.R;
import www.codecate.cate.model.RecipeCollect;
import www.codecate.cate.model.User;
import www.codecate.cate.request.recipe.IRecipeCollectListRequest;
import www.codecate.cate.request.recipe.respmodel.IRecipeCollectListRespModel;
import www.codecate.cate.utils.view.LoadingLayout;

public class MineFragment extends Fragment {

    public View rootView;

    public ImageView avatarImage;

    public TextView nameText;

    public LoadingLayout loadingLayout;

    public PullToRefreshListView recipeListView;

    public RecipeAdapter recipeAdapter;

    public View headerView;

    /**
     * Cursor for the collected-recipe pages; 0 means the next request fetches the first page.
     */
    public long lastId = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_mine, container, false);
        // Inflated without a parent and added below as a ListView header, so the name, avatar and
        // shortcut tiles scroll together with the recipe rows.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mine_header, null);
        nameText = headerView.findViewById(R.id.name);
        avatarImage = headerView.findViewById(R.id.avatar);
        ImageView settingIcon = rootView.findViewById(R.id.setIcon);
        settingIcon.setOnClickListener(new MineSettingClickListener(this));
        TextView searchView = rootView.findViewById(R.id.searchView);
        searchView.setOnClickListener(new MineSearchClickListener(this));
        LinearLayout dailyCal = headerView.findViewById(R.id.mine_daily_cal);
        dailyCal.setOnClickListener(new MineBasicCalClickListener(this));
        LinearLayout calory = headerView.findViewById(R.id.mine_calory);
        calory.setOnClickListener(new MineCaloryCalClickListener(this));
        LinearLayout note = headerView.findViewById(R.id.mine_notes);
        note.setOnClickListener(new MineNoteListClickListener(this));
        LinearLayout history = headerView.findViewById(R.id.mine_history);
        history.setOnClickListener(new MineHistoryClickListener(this));
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        loadingLayout.showLoading();
        //下拉刷新
        recipeListView = rootView.findViewById(R.id.recipe_list);
        // BOTH lets a pull at either end of the list reach the refresh listener.
        recipeListView.setMode(PullToRefreshBase.Mode.BOTH);
        recipeListView.setShowIndicator(false);
        recipeListView.setFocusable(true);
        ListView actualListView = recipeListView.getRefreshableView();
        actualListView.addHeaderView(headerView);
        recipeAdapter = new RecipeAdapter(getContext());
        recipeListView.setOnRefreshListener(new MinePullRefreshListener(this));
        actualListView.setOnItemLongClickListener(new MineItemLongClickListener(this));
        recipeListView.setOnItemClickListener(new MineItemClickListener(this));
        recipeListView.setAdapter(recipeAdapter);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resetting the cursor first means each return to this fragment fetches the first page
        // again and hands it to addAllData instead of appending it.
        lastId = 0;
        loadRecipes();
    }

    public final void loadRecipes() {
        User user = UserStore.share().getUser();
        // With no stored user nothing is requested, and the loading state shown in onCreateView
        // stays on screen.
        if (user == null) {
            return;
        }
        nameText.setText(user.name);
        // Glide loads headImgUrl with a circle crop, shows the default avatar while loading and on
        // error, and with DiskCacheStrategy.ALL caches both the source image and the transformed
        // result.
        RequestBuilder<Drawable> builder = Glide.with(MineFragment.this).load(user.headImgUrl);
        builder.apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.drawable.mine_default_avatar).placeholder(R.drawable.mine_default_avatar).
                diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarImage);
        IRecipeCollectListRequest request = IBaseRequest.newInstance(IRecipeCollectListRequest.class);
        request.lastId = lastId;
        request.exeJsonReq(new IReqCompletionHandle<IRecipeCollectListRespModel>() {
            @Override
            public void onHandleCompletion(IRecipeCollectListRespModel respModel, INetErr error) {
                // The pull indicator is ended and the loading overlay hidden at the start of every
                // response, before any outcome is checked, so an unsuccessful response leaves the
                // list exactly as it was.
                recipeListView.onRefreshComplete();
                loadingLayout.setVisibility(View.GONE);
                if (!respModel.isSucc() || respModel.data == null) {
                    return;
                }
                List<RecipeCollect> recipeCollects = respModel.data.recipeCollectHisList;
                // An empty page leaves lastId unchanged; a later empty page only shows a toast,
                // while an empty first page also passes an empty list to addAllData.
                if (recipeCollects == null || recipeCollects.size() == 0) {
                    recipeListView.onRefreshComplete();
                    // An empty first page means nothing is collected any more.
                    if (lastId == 0) {
                        recipeAdapter.addAllData(new ArrayList<RecipeCollect>());
                    }
                    ToastUtils.showToast(getContext(), "暂无更多数据~");
                } else {
                    if (lastId == 0) {
                        recipeAdapter.addAllData(recipeCollects);
                        loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                    } else {
                        recipeAdapter.addData(recipeCollects);
                    }
                    // Example: a first page returned with lastId 15 goes to addAllData; the next
                    // pull sends 15, and its rows are passed to addData.
                    lastId = respModel.data.lastId;
                }
            }
        });
    }

    /**
     * Static wrapper that keeps the current lastId, so it loads the page after the last one loaded
     * unless the caller has first reset lastId to 0.
     */
    public static void reloadRecipes(MineFragment fragment) {
        fragment.loadRecipes();
    }

    /**
     * 显示查看/删除操作对话框
     */
    public static void showActionDialog(MineFragment fragment, long rowId) {
        // 创建对话框
        Dialog dialog = new Dialog(fragment.requireContext());
        // 引入对话框布局
        View view = LayoutInflater.from(fragment.getContext()).
                inflate(R.layout.layout_mine_dialog, null, false);
        // 点击查看按钮
        TextView openView = view.findViewById(R.id.open);
        // Both actions receive the dialog and the row id of the long-pressed item.
        openView.setOnClickListener(new MineRecipeOpenClickListener(fragment, dialog, rowId));
        // 点击删除按钮
        TextView deleteView = view.findViewById(R.id.delete);
        // Argument order differs: the open listener takes the dialog before rowId, while the
        // delete listener takes rowId before the dialog.
        deleteView.setOnClickListener(new MineRecipeCollectDeleteListener(fragment, rowId, dialog));
        dialog.show();
        // Order matters: Android's Dialog.setCanceledOnTouchOutside(true) below also makes a
        // non-cancelable dialog cancelable, so both the back key and an outside touch can still
        // dismiss it after this call.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
    }
}
