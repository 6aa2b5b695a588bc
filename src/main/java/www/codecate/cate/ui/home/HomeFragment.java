/*
 * Builds the home tab: a pull-to-refresh recipe grid whose list header holds shortcut buttons, a
 * daily recipe-note strip, a banner carousel and two knowledge articles, all filled from one paged
 * home-list request. onCreateView wires the views and listeners, then calls loadHomeList with
 * lastId 0. The response handler uses lastId == 0 to tell a first load, which shows the content
 * and sets up the header, from a later page, which only adds recipes. lastId is the paging cursor
 * shared by the fragment, its retry handlers and the static refresh entry point, and it advances
 * to the server's lastId after each non-empty page. showGoodsDialog is a separate static helper
 * that shows a product popup.
 */
package www.codecate.cate.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.youth.banner.Banner;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import app.home.ui.BaseCookbookListClickListener;
import app.home.ui.BasicCalClickListener;
import app.home.ui.CaloryCalClickListener;
import app.home.ui.CopyAndLaunchClickListener;
import app.home.ui.CookbookItemClickListener;
import app.home.ui.CookbookNoteListClickListener;
import app.home.ui.HomeArticleFirstClickListener;
import app.home.ui.HomeArticleSecondClickListener;
import app.home.ui.HomeBannerClickListener;
import app.home.ui.HomeGridItemClickListener;
import app.home.ui.HomePullToRefreshListener;
import app.home.ui.HomeRecipeGridAdapter;
import app.home.ui.HomeRecipeListAdapter;
import app.home.ui.KnowledgeListClickListener;
import app.home.ui.MallClickListener;
import app.home.ui.SearchCookbookClickListener;
import app.core.AppConfigStore;
import app.util.RoundCornerTransform;
import app.util.ToastUtils;
import app.ui.common.GlideImageLoader;

import www.codecate.cate.R;
import www.codecate.cate.model.Article;
import www.codecate.cate.model.Goods;
import www.codecate.cate.model.HomeLoop;
import www.codecate.cate.model.HomeRecipe;
import www.codecate.cate.request.home.IHomeListRequest;
import www.codecate.cate.request.respmodel.IHomeListRespModel;
import www.codecate.cate.utils.view.HorizontalListView;
import www.codecate.cate.utils.view.LoadingLayout;

public class HomeFragment extends Fragment{

    /**
     * Header inflated on its own and added to the inner ListView, so it scrolls with the recipe
     * grid; the init methods below look up their views inside it.
     */
    public View headerView;
    public View rootView;
    public LoadingLayout loadingLayout;
    public PullToRefreshListView recipeListView;
    public HomeRecipeGridAdapter recipeAdapter;
    /**
     * Kept as a field because the first-page response shows or hides it according to showMall.
     */
    public LinearLayout mallLayout;

    /**
     * Paging cursor: 0 asks for the first page, any other value is the lastId returned by the
     * previous non-empty page; it is reset to 0 before every full reload.
     */
    public long lastId = 0;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.activity_main_home, container, false);
        loadingLayout = rootView.findViewById(R.id.loading_layout);

        rootView.findViewById(R.id.top_search).setOnClickListener(new SearchCookbookClickListener(this));

        // Inflated with no parent because it is attached through addHeaderView rather than placed
        // in a layout.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_main_home_header, null);
        headerView.findViewById(R.id.knowledge_note).setOnClickListener(new CookbookNoteListClickListener(this));
        headerView.findViewById(R.id.knowledge_note_m).setOnClickListener(new KnowledgeListClickListener(this));
        headerView.findViewById(R.id.cookbook_base).setOnClickListener(new BaseCookbookListClickListener(this));
        headerView.findViewById(R.id.basic_cal).setOnClickListener(new BasicCalClickListener(this));
        mallLayout = headerView.findViewById(R.id.mall);
        mallLayout.setOnClickListener(new MallClickListener(this));
        headerView.findViewById(R.id.calory_cal).setOnClickListener(new CaloryCalClickListener(this));

        loadingLayout.showLoading();
        recipeListView = rootView.findViewById(R.id.recipe_list);
        recipeListView.setVisibility(View.GONE);
        // Both pull directions are enabled; the refresh listener gets the fragment so it can start
        // loading.
        recipeListView.setMode(PullToRefreshBase.Mode.BOTH);
        recipeListView.setShowIndicator(false);
        recipeListView.setFocusable(true);
        ListView listView = recipeListView.getRefreshableView();
        // Added before setAdapter below, which older ListView versions require for header views.
        listView.addHeaderView(headerView);
        recipeListView.setOnItemClickListener(new HomeGridItemClickListener(this));
        recipeAdapter = new HomeRecipeGridAdapter(getActivity());
        recipeListView.setOnRefreshListener(new HomePullToRefreshListener(this));
        recipeListView.setAdapter(recipeAdapter);

        // Starts from the first page: lastId 0 makes the handler set up the header and fill the
        // grid, and the list stays hidden behind the loading view until a response succeeds.
        lastId = 0;
        loadingLayout.showLoading();
        recipeListView.setVisibility(View.GONE);
        loadHomeList();

        return rootView;
    }

    /**
     * Sends one home-list request with the current lastId; every UI change happens later in the
     * asynchronous completion handler. A second call made before the first response arrives sends
     * another request with the same cursor.
     */
    public final void loadHomeList() {
        IHomeListRequest req = IBaseRequest.newInstance(IHomeListRequest.class);
        req.lastId = lastId;
        req.exeJsonReq(new IReqCompletionHandle<IHomeListRespModel>() {
            @Override
            public void onHandleCompletion(IHomeListRespModel response, INetErr error) {
                // Fragment 已移除时丢弃结果（再次创建视图时会重新加载）
                if (!isAdded()) {
                    return;
                }
                if (error != null) {
                    // 第一次拉取失败的情况，显示加载失败，并提供重试的按钮
                    if (lastId == 0) {
                        // Retry repeats the onCreateView start sequence: reset the cursor to 0,
                        // show loading, hide the list and request again.
                        loadingLayout.showNetErrorMessage(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lastId = 0;
                                loadingLayout.showLoading();
                                recipeListView.setVisibility(View.GONE);
                                loadHomeList();
                            }
                        });
                    }
                    // Runs on every exit path so the pull indicator stops; for a later page
                    // (lastId not 0) this is the only feedback, and the items already shown stay.
                    recipeListView.onRefreshComplete();
                    return;
                } else if (!response.isSucc() || response.data == null) {  // 拉取数据为空，应该显示加载错误了
                    // Unlike a transport error, this branch shows the load-failure view instead of
                    // the network-error view, with the same retry behaviour.
                    if (lastId == 0) {
                        loadingLayout.showLoadFailureMessage(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lastId = 0;
                                loadingLayout.showLoading();
                                recipeListView.setVisibility(View.GONE);
                                loadHomeList();
                            }
                        });
                    }
                    recipeListView.onRefreshComplete();
                    return;
                }
                // 第一次拉取数据，初始化头部
                if (lastId == 0) {
                    // The list becomes visible only here, so a failed first load leaves it hidden
                    // behind the error view.
                    recipeListView.setVisibility(View.VISIBLE);
                    loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                    // 是否展示商城
                    if (response.data.showMall) {
                        mallLayout.setVisibility(View.VISIBLE);
                    } else {
                        mallLayout.setVisibility(View.GONE);
                    }
                    // 每日食谱
                    List<HomeRecipe> recipeNotes = response.data.recipeNotes;
                    long teachRecipeId = response.data.teachRecipeId;
                    // teachRecipeId is passed along so an empty note list can still show one
                    // placeholder tied to that recipe.
                    initRecipeList(recipeNotes, teachRecipeId);
                    // 轮播图
                    List<HomeLoop> listLoops = response.data.loops;
                    initHomeBanner(listLoops);
                    // 知识文章
                    List<Article> articles = response.data.knowledges;
                    initKnowledge(articles);
                    // 保存教学食谱ID
                    AppConfigStore.share().updateTeachRecipeId(response.data.teachRecipeId, getContext());
                }
                // Header data is only read on the first page; every successful page, first or
                // later, continues here with the recommended recipes.
                List<HomeRecipe> listRecipes = response.data.recipes;
                // 推荐食谱
                if (listRecipes == null || listRecipes.size() == 0) {
                    // An empty page returns before lastId is updated, so the next load sends the
                    // same cursor again.
                    recipeListView.onRefreshComplete();
                    ToastUtils.showToast(getContext(), "暂无更多数据~");
                    return;
                }
                recipeListView.onRefreshComplete();
                // lastId still holds the cursor this response was requested with, so 0 picks
                // addAllData for a first load and any other value picks addData for a next page.
                if (lastId == 0) {
                    recipeAdapter.addAllData(listRecipes);
                } else {
                    recipeAdapter.addData(listRecipes);
                }
                // For example, if the first response carries lastId 42, the next refresh sends 42
                // and its recipes go through addData.
                lastId = response.data.lastId;
            }
        });
    }

    /**
     * 初始化食谱笔记列表，为空时显示一张占位图
     */
    private void initRecipeList(List<HomeRecipe> recipeNotes, long teachRecipeId) {
        // The strip always gets at least one item: a null or empty list is replaced by a single
        // placeholder with an empty title and the local no-recipe drawable.
        List<HomeRecipe> shownRecipes = new ArrayList<>();
        if (recipeNotes == null || recipeNotes.size() == 0) {
            HomeRecipe recipe= new HomeRecipe();
            recipe.title = "";
            // The placeholder's id is teachRecipeId, the same value handed to the click listener
            // below.
            recipe.id = teachRecipeId;
            recipe.localCover = R.drawable.home_recipe_no;
            shownRecipes.add(recipe);
        } else {
            shownRecipes.addAll(recipeNotes);
        }
        HorizontalListView listView = headerView.findViewById(R.id.recipeListView);
        HomeRecipeListAdapter noteAdapter = new HomeRecipeListAdapter(getActivity(),
                shownRecipes);
        // The listener receives the adapter and teachRecipeId so a click can be resolved against
        // the items actually shown, placeholder included.
        listView.setOnItemClickListener(new CookbookItemClickListener(this, noteAdapter, teachRecipeId));
        listView.setAdapter(noteAdapter);
    }

    /**
     * 初始化轮播
     */
    private void initHomeBanner(List<HomeLoop> listLoops) {
        // 轮播图
        Banner homeBanner = headerView.findViewById(R.id.home_banner);
        //设置图片加载器
        homeBanner.setImageLoader(new GlideImageLoader());
        //设置banner样式
        homeBanner.setBannerStyle(5);
        //设置图片集合
        List<String> images = new ArrayList<>();
        // Images and titles are built in step, so index i in both lists and in listLoops refers to
        // the same loop entry.
        List<String> imageTitles = new ArrayList<>();
        for (int i = 0; i < listLoops.size(); i++) {
            images.add(listLoops.get(i).imgUrl);
            imageTitles.add(listLoops.get(i).name);
        }
        homeBanner.setImages(images);
        //设置标题集合（当banner样式有显示title时）
        homeBanner.setBannerTitles(imageTitles);
        // The listener gets the same listLoops, so a banner position maps straight to its source
        // entry.
        homeBanner.setOnBannerListener(new HomeBannerClickListener(this, listLoops));
        //banner设置方法全部调用完毕时最后调用
        homeBanner.start();
    }

    /**
     * 首页知识文章（左右两篇）
     */
    private void initKnowledge(List<Article> listArticle) {
        // left
        ImageView iv_article_left = headerView.findViewById(R.id.iv_article_left);
        TextView title_article_left = headerView.findViewById(R.id.title_article_left);
        // right
         ImageView iv_article_right = headerView.findViewById(R.id.iv_article_right);
        TextView title_article_right = headerView.findViewById(R.id.title_article_right);
        // 不足两篇时保留占位图
        if (listArticle == null || listArticle.size() < 2) {
            return;
        }

        // Index 0 fills the left slot and index 1 the right; any articles after the second are not
        // shown. Glide centre-crops and then rounds the corners, shows the default drawable while
        // loading and on error, and with DiskCacheStrategy.ALL caches both the source and the
        // transformed image on disk.
        Glide.with(requireContext()).load(listArticle.get(0).imageNetUrl)
                .transform(new CenterCrop(), new RoundCornerTransform(getContext(), 10))
                .placeholder(R.drawable.home_top_knowledge_def)
                .error(R.drawable.home_top_knowledge_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_article_left);
        Glide.with(requireContext()).load(listArticle.get(1).imageNetUrl)
                .transform(new CenterCrop(), new RoundCornerTransform(getContext(), 10))
                .placeholder(R.drawable.home_top_knowledge_def)
                .error(R.drawable.home_top_knowledge_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_article_right);
        title_article_left.setText(listArticle.get(0).title);
        title_article_right.setText(listArticle.get(1).title);
        // Both listeners receive the full article list, not a single article.
        iv_article_left.setOnClickListener(new HomeArticleFirstClickListener(this, listArticle));
        iv_article_right.setOnClickListener(new HomeArticleSecondClickListener(this, listArticle));
    }

    /**
     * Reloads with whatever lastId currently holds, so it fetches the next page unless the caller
     * has reset lastId to 0 first.
     */
    public static void refresh(HomeFragment fragment) {
        fragment.loadHomeList();
    }

    /**
     * Builds a popup from a Goods item: a cover loaded with the same Glide setup as the articles,
     * the name, an optional favorable line and the price. The confirm button's listener receives
     * the fragment, the dialog and the goods.
     */
    public static void showGoodsDialog(HomeFragment fragment, Goods goods) {
        Dialog dialog = new Dialog(fragment.requireContext());

        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        View dialogView = inflater.inflate(R.layout.cate_dialog_goods, null, false);

        ImageView mall_small_cover = dialogView.findViewById(R.id.mall_small_cover);
        Glide.with(fragment.requireContext()).load(goods.imgUrl)
                .transform(new CenterCrop(), new RoundCornerTransform(fragment.getContext(), 10))
                .placeholder(R.drawable.home_top_knowledge_def)
                .error(R.drawable.home_top_knowledge_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mall_small_cover);

        TextView mall_small_title = dialogView.findViewById(R.id.mall_small_title);
        mall_small_title.setText(goods.name);
        TextView mall_small_desc = dialogView.findViewById(R.id.mall_small_desc);
        // The favorable line is hidden when the text is empty or "0"; any other value is shown as
        // is.
        if (!goods.favorable.equals("") && !goods.favorable.equals("0")) {
            mall_small_desc.setText(goods.favorable);
        } else {
            mall_small_desc.setVisibility(View.GONE);
        }

        TextView mall_small_price = dialogView.findViewById(R.id.mall_small_price);
        // Concatenating with an empty string turns the price into text for setText.
        mall_small_price.setText("" + goods.price);

        Button btn = dialogView.findViewById(R.id.to_open_product_dialog_ok);
        btn.setOnClickListener(new CopyAndLaunchClickListener(fragment, dialog, goods));

        // The cancel flags are set after show; the last call, setCanceledOnTouchOutside(true),
        // lets a touch outside the dialog dismiss it.
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
    }
}
