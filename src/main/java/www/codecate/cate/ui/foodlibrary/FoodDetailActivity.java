/*
 * Shows one food's detail, with its picture, nutrient values and description in a list header and
 * the recipes that use it as list rows. onCreate reads the food id and name from the intent, wires
 * the header buttons and the list, then calls loadDetail. loadDetail asks the server for the food
 * by id; on success it stores the food, fills the header through showFood and appends the
 * recommended recipes. The loading overlay covers the screen until then, and on an error it offers
 * a tap that shows loading and calls loadDetail again.
 */
package www.codecate.cate.ui.foodlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ellevo.ui.CloseActivityClickListener;
import app.ellevo.ui.CookbookItemClickListener;
import app.ellevo.ui.GoodsDialogClickListener;
import app.ellevo.ui.RecipeAdapter;
import app.ellevo.ui.RecipeLinkClickListener;
import app.ellevo.ui.ShareMenuClickListener;

import www.codecate.cate.R;
import www.codecate.cate.model.Food;
import www.codecate.cate.request.food.IFoodDetailRequest;
import www.codecate.cate.request.respmodel.IFoodDetailRespModel;
import www.codecate.cate.utils.view.LoadingLayout;

/**
 * 食材详情: the food's picture, nutrients and description in the list header, the recipes that use it as the
 * list rows; the goods it links to, the recipe made for it, share and close.
 */
public class FoodDetailActivity extends AppCompatActivity {

    /**
     * Intent extra keys under which the caller puts the food's id and its display name.
     */
    public static String FOOD_ID = "food_id";
    public static String FOOD_NAME = "food_name";

    public LoadingLayout loadingLayout;
    public View headerView;
    public RecipeAdapter recipeAdapter;

    public Food food;

    public long foodId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_detail);

        Intent intent = getIntent();
        // An absent id reads as 0 and is sent as is; the title comes from the intent, so it shows
        // before the request returns.
        foodId = intent.getLongExtra(FOOD_ID, 0);
        TextView title = findViewById(R.id.food_title);
        title.setText(intent.getStringExtra(FOOD_NAME));

        ImageView close = findViewById(R.id.food_close);
        close.setOnClickListener(new CloseActivityClickListener(this));
        ImageView share = findViewById(R.id.food_share);
        share.setOnClickListener(new ShareMenuClickListener(this));

        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.showLoading();

        ListView listView = findViewById(R.id.food_recipe_list);
        // Inflated with the list as parent but not attached, so the header gets list-sized layout
        // params; addHeaderView attaches it.
        headerView = LayoutInflater.from(this).inflate(R.layout.food_detail_header, listView, false);
        headerView.findViewById(R.id.food_detail_goods).setOnClickListener(new GoodsDialogClickListener(this));
        headerView.findViewById(R.id.food_detail_recipe).setOnClickListener(new RecipeLinkClickListener(this));
        // The header is added before setAdapter, the order that older ListView versions require.
        listView.addHeaderView(headerView);
        recipeAdapter = new RecipeAdapter(this);
        listView.setAdapter(recipeAdapter);
        listView.setOnItemClickListener(new CookbookItemClickListener(this));

        loadDetail();
    }

    public final void loadDetail() {
        IFoodDetailRequest request = IBaseRequest.newInstance(IFoodDetailRequest.class);
        request.id = foodId;
        request.exeJsonReq(new IReqCompletionHandle<IFoodDetailRespModel>() {
            @Override
            public void onHandleCompletion(IFoodDetailRespModel response, INetErr err) {
                // The retry listener is built anew in each callback and reruns the same request
                // with the same foodId.
                View.OnClickListener retry = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingLayout.showLoading();
                        loadDetail();
                    }
                };
                if (err != null) {
                    loadingLayout.showNetErrorMessage(retry);
                    return;
                }
                // A reply without a food counts as a failure, so showFood can rely on food being
                // non-null.
                if (!response.isSucc() || response.data == null || response.data.food == null) {
                    loadingLayout.showLoadFailureMessage(retry);
                    return;
                }
                food = response.data.food;
                showFood();
                if (response.data.recommandRecipes != null) {
                    // Rows are appended; this point is reached once per screen, because a retry is
                    // only offered after a failure.
                    recipeAdapter.addData(response.data.recommandRecipes);
                }
                loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
            }
        });
    }

    private void showFood() {
        ImageView image = headerView.findViewById(R.id.food_detail_img);
        // Glide loads the picture into the header, shows the default logo while loading and on
        // failure, and caches it on disk in every form; the nutrient values below become text
        // through + "", so setText never reads a number as a resource id.
        Glide.with(this).load(food.imgUrl)
                .placeholder(R.drawable.logo_default2)
                .error(R.drawable.logo_default2)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
        ((TextView) headerView.findViewById(R.id.food_detail_alias)).setText(food.aliasName);
        ((TextView) headerView.findViewById(R.id.food_detail_img_desc)).setText(food.imgDesc);
        ((TextView) headerView.findViewById(R.id.food_detail_kcal)).setText(food.kcal + "");
        ((TextView) headerView.findViewById(R.id.food_detail_kj)).setText(food.kj + "");
        ((TextView) headerView.findViewById(R.id.food_detail_protein)).setText(food.protein + "");
        ((TextView) headerView.findViewById(R.id.food_detail_carbon)).setText(food.carbon + "");
        ((TextView) headerView.findViewById(R.id.food_detail_fat)).setText(food.fat + "");
        ((TextView) headerView.findViewById(R.id.food_detail_desc)).setText(food.foodDesc);
        // The goods and recipe buttons, wired in onCreate, are hidden when the food has no goods
        // or no recipeId, so they can only be tapped for foods that have them.
        headerView.findViewById(R.id.food_detail_goods).setVisibility(food.goods != null ? View.VISIBLE : View.GONE);
        headerView.findViewById(R.id.food_detail_recipe).setVisibility(food.recipeId != null ? View.VISIBLE : View.GONE);
    }
}
