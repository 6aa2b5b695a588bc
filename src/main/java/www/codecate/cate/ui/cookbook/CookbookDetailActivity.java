/*
 * Shows one recipe's detail in a single ListView. Its header holds the cover, title, servings,
 * cook time, description, tags, nutrition and two ingredient tables. Its rows are the recipe
 * steps, and its footer is a banner ad. The recipe id comes from the RECIPE_ID extra in onCreate,
 * or from a RECIPE_NOTE result in onActivityResult. loadDetail fetches that id and fills the
 * header. The fetched recipe and the collected flag stay in public fields that the attached click
 * listeners receive through the activity. Network errors and failed replies show a retry message
 * in the loading layout, which calls loadDetail again.
 */
package www.codecate.cate.ui.cookbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import www.codecate.cate.R;

import com.app.common.network.IBaseRequest;
import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalnotra.open.AdManager;
import com.jalnotra.open.BannerManager;
import com.jalnotra.open.interfaces.AdViewBannerListener;

import java.util.List;

import app.cookbook.ui.RecipeStepAdapter;
import app.main.base.ui.cookbook.RecipeTagClickListener;
import app.cookbook.ui.RecipeFoodDetailClickListener;
import app.cookbook.ui.CloseClickListener;
import app.cookbook.ui.EditCookbookClickListener;
import app.cookbook.ui.CollectToggleClickListener;
import app.cookbook.ui.ShareDialogClickListener;
import app.util.ToastUtils;

import www.codecate.cate.model.Recipe;
import www.codecate.cate.model.RecipeTag;
import www.codecate.cate.model.RecipeWFood;
import www.codecate.cate.request.recipe.IRecipeDetailRequest;
import www.codecate.cate.request.respmodel.IRecipeDetailRespModel;
import www.codecate.cate.utils.view.AutoNextLineLinearlayout;
import www.codecate.cate.utils.view.LoadingLayout;

/**
 * Implements the banner listener so the activity itself can be passed to setBannerListener. All of
 * its ad callbacks are empty.
 */
public class CookbookDetailActivity extends AppCompatActivity implements AdViewBannerListener {

    /**
     * Request code matched in onActivityResult to recognise a result from the note screen.
     */
    public static int RECIPE_NOTE = 105;
    /**
     * Extra key used both for the id in the launching intent and for the id sent back in a
     * RECIPE_NOTE result.
     */
    public static String RECIPE_ID = "food_id";
    public LoadingLayout loadingLayout;
    public ImageView collectButton;
    /**
     * Mirrors recipe.haveCollect after each successful load, and chooses between the liked and
     * like backgrounds.
     */
    public boolean collected = false;

    public RecipeStepAdapter stepAdapter;
    public View headerView;

    /**
     * Null until the first successful load. Afterwards it holds the latest recipe returned by the
     * server.
     */
    public Recipe recipe;

    /**
     * Id sent by loadDetail. It is 0 when the extra is absent.
     */
    public long recipeId;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A note screen started with RECIPE_NOTE can send back a different id. The detail is then
        // reloaded for that id, and a missing extra falls back to 0.
        if (resultCode == Activity.RESULT_OK && requestCode == RECIPE_NOTE ) {
            recipeId=data.getLongExtra(RECIPE_ID,0);
            // Stays hidden only if the reloaded recipe has type 1. Otherwise loadDetail shows it
            // again.
            collectButton.setVisibility(View.GONE);
            loadingLayout.showLoading();
            loadingLayout.setVisibility(View.VISIBLE);

            loadDetail();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook_detail);

        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.showLoading();

        ImageView iv_back = findViewById(R.id.cookbook_back);
        iv_back.setOnClickListener(new CloseClickListener(this));

        //Banner
        View adView=LayoutInflater.from(this).inflate(R.layout.view_ad_banner,null);
        RelativeLayout adContainer=adView.findViewById(R.id.detail_ad_container);

        ListView listView = findViewById(R.id.recipe_steps);
        stepAdapter=new RecipeStepAdapter(CookbookDetailActivity.this);
        headerView=LayoutInflater.from(this).inflate(R.layout.cookbook_detail_header,null);
        // Header and footer are attached before setAdapter, which older Android versions require
        // for ListView.
        listView.addHeaderView(headerView);
        listView.addFooterView(adView);
        listView.setAdapter(stepAdapter);

        //设置广告条横幅广告信息
        bannerManager = AdManager.createBannerAd();
        bannerManager.loadBannerAd(this, "YOUR_AD_APP_ID","YOUR_AD_POSITION_ID",5);
        bannerManager.setShowCloseBtn(true);
        bannerManager.setRefreshTime(15);
        // The activity receives the banner callbacks, all of which do nothing.
        bannerManager.setBannerListener(this);
        adContainer.addView(bannerManager.getBannerLayout());



        ImageView addNote = findViewById(R.id.edit_note);

        addNote.setOnClickListener(new EditCookbookClickListener(this));

        collectButton = findViewById(R.id.recipe_collect);
        collectButton.setOnClickListener(new CollectToggleClickListener(this));

        ImageView share=findViewById(R.id.recipe_share);
        share.setOnClickListener(new ShareDialogClickListener(this));

        Intent intent=getIntent();
        // Defaults to 0 when the launching intent carries no id.
        recipeId=intent.getLongExtra(RECIPE_ID,0);

        loadDetail();
    }

    /**
     * Sends one detail request for the current recipeId and fills the header when the reply
     * arrives. Each tag and ingredient container is emptied before it is refilled, so a reload
     * after onActivityResult does not stack duplicate views.
     */
    public final void loadDetail() {
        IRecipeDetailRequest request = IBaseRequest.newInstance(IRecipeDetailRequest.class);
        // The id is read when the request is built. That is why onActivityResult assigns recipeId
        // before calling this method.
        request.id=this.recipeId;
        request.exeJsonReq(new IReqCompletionHandle<IRecipeDetailRespModel>() {
            @Override
            public void onHandleCompletion(IRecipeDetailRespModel response, INetErr err) {
                do {
                    // Any network error replaces the screen with a retry message, even if a recipe
                    // is already shown.
                    if (err != null) {
                        loadingLayout.showNetErrorMessage(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reload(CookbookDetailActivity.this);
                            }
                        });
                        return;
                    }

                    if (response.isSucc()) {
                        if (response.data != null) {
                            recipe = response.data.recipe;
                            stepAdapter.addData(recipe.steps);

                            // Type 1 hides the collect button. Any other type shows it again,
                            // which undoes the GONE set in onActivityResult.
                            if(recipe.type==1l){
                                collectButton.setVisibility(View.GONE);
                            }else{
                                collectButton.setVisibility(View.VISIBLE);
                            }
                            if(recipe.haveCollect){
                                collected=true;
                                collectButton.setBackground(getResources().getDrawable(R.drawable.liked));
                            }else{
                                collected=false;
                                collectButton.setBackground(getResources().getDrawable(R.drawable.like));
                            }

                            ImageView iv_cover=headerView.findViewById(R.id.recipe_cover);
                            // The same drawable serves as placeholder and error image.
                            // DiskCacheStrategy.ALL lets Glide cache both the downloaded image and
                            // its center-cropped result.
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.drawable.defult1)
                                    .error(R.drawable.defult1)
                                    .centerCrop();
                            Glide
                                    .with(CookbookDetailActivity.this)
                                    .load(recipe.coverImgUrl)
                                    .apply(options)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_cover);
                            TextView tv_title=headerView.findViewById(R.id.title);
                            tv_title.setText(recipe.title);

                            TextView tv_people=headerView.findViewById(R.id.recipe_people);
                            tv_people.setText(recipe.fPeopleStr);
                            TextView tv_cookTime=headerView.findViewById(R.id.cook_time);
                            // cookTime is turned into display text by ToastUtils.getCookTime, the
                            // same helper the edit screen uses.
                            tv_cookTime.setText(ToastUtils.getCookTime(recipe.cookTime));

                            TextView tv_desc=headerView.findViewById(R.id.detail_desc);
                            tv_desc.setText(recipe.recipeDesc);

                            AutoNextLineLinearlayout autoNextLineLinearlayout=headerView.findViewById(R.id.detail_tags);
                            // Clearing first keeps a reload from appending a second set of tag
                            // views.
                            autoNextLineLinearlayout.removeAllViews();
                            List<RecipeTag> tags=recipe.tags;
                            // A null tag list adds no views, because the null check is part of the
                            // loop condition.
                            for(int i=0;tags!=null&&i<tags.size();i++){
                                TextView tagView = new TextView(CookbookDetailActivity.this);
                                tagView.setText(tags.get(i).name);
                                //设置字体大小
                                tagView.setTextSize(12);
                                //设置字体颜色
                                tagView.setTextColor(getResources().getColor(R.color.recipe_tag_text));
                                //设置背景色
                                tagView.setBackground(getResources().getDrawable(R.drawable.green_border));
                                tagView.setGravity(Gravity.CENTER);
                                tagView.setPadding(10,5,10,10);
                                // Each tag listener gets the whole list plus its own index, so it
                                // can look up the tag it belongs to.
                                tagView.setOnClickListener(new RecipeTagClickListener(CookbookDetailActivity.this,tags, i));
                                autoNextLineLinearlayout.addView(tagView);
                            }
                            TextView tv_kcal=headerView.findViewById(R.id.recipe_kcal);
                            TextView tv_carbon=headerView.findViewById(R.id.recipe_carbon);
                            TextView tv_protein=headerView.findViewById(R.id.recipe_protein);
                            TextView tv_fat=headerView.findViewById(R.id.recipe_fat);

                            // Appending an empty string passes a String to setText, so a numeric
                            // value is shown as text and is never taken as a resource id.
                            tv_kcal.setText(recipe.kcal+"");
                            tv_carbon.setText(recipe.carbon+"");
                            tv_protein.setText(recipe.protein+"");
                            tv_fat.setText(recipe.fat+"");


                            List<RecipeWFood> mainMaterials=recipe.mainMaterial;
                            LinearLayout mainMaterialContainer=headerView.findViewById(R.id.detail_main_list);
                            mainMaterialContainer.removeAllViews();
                            if(mainMaterials!=null&&mainMaterials.size()!=0){
                                mainMaterialContainer.setVisibility(View.VISIBLE);
                                // The label is made visible again here in case an earlier load
                                // without main ingredients hid it.
                                headerView.findViewById(R.id.detail_main_label).setVisibility(View.VISIBLE);
                                for(int i=0;i<mainMaterials.size();i++){
                                    View itemView= LayoutInflater.from(CookbookDetailActivity.this).inflate(R.layout.cookbook_detail_food_item, null);
                                    // Rows at even indexes get the stripe colour, so the 1st, 3rd
                                    // and 5th rows are shaded and the others keep the layout's
                                    // background.
                                    if(i%2==0){
                                        itemView.setBackgroundColor(getResources().getColor(R.color.recipe_row_stripe));
                                    }
                                    TextView tv_materialName=itemView.findViewById(R.id.material_name);
                                    TextView tv_amountNum=itemView.findViewById(R.id.material_amount);
                                    tv_materialName.setText(mainMaterials.get(i).name);
                                    // Amount and unit are joined with no space. For example, 200
                                    // and "g" show as "200g".
                                    tv_amountNum.setText(mainMaterials.get(i).lastUnitNum+mainMaterials.get(i).lastUnitName);
                                    itemView.setOnClickListener(new RecipeFoodDetailClickListener(CookbookDetailActivity.this,mainMaterials, i));
                                    mainMaterialContainer.addView(itemView);
                                }
                            }else{
                                // With no main ingredients, both the list and its label are
                                // hidden.
                                mainMaterialContainer.setVisibility(View.GONE);
                                TextView mainLabel=headerView.findViewById(R.id.detail_main_label);
                                mainLabel.setVisibility(View.GONE);
                            }

                            List<RecipeWFood> materialMixture=recipe.chargeMixture;
                            LinearLayout mixtureContainer=headerView.findViewById(R.id.detail_mixture_list);
                            // Same steps as the main-ingredient table, applied to the
                            // chargeMixture list.
                            mixtureContainer.removeAllViews();
                            if(materialMixture!=null&&materialMixture.size()!=0){
                                mixtureContainer.setVisibility(View.VISIBLE);
                                headerView.findViewById(R.id.detail_mixture_label).setVisibility(View.VISIBLE);
                                for(int i=0;i<materialMixture.size();i++){
                                    View itemView= LayoutInflater.from(CookbookDetailActivity.this).inflate(R.layout.cookbook_detail_food_item, null);
                                    if(i%2==0){
                                        itemView.setBackgroundColor(getResources().getColor(R.color.recipe_row_stripe));
                                    }
                                    TextView tv_materialName=itemView.findViewById(R.id.material_name);
                                    TextView tv_amountNum=itemView.findViewById(R.id.material_amount);
                                    tv_materialName.setText(materialMixture.get(i).name);
                                    tv_amountNum.setText(materialMixture.get(i).lastUnitNum+materialMixture.get(i).lastUnitName);
                                    itemView.setOnClickListener(new RecipeFoodDetailClickListener(CookbookDetailActivity.this,materialMixture, i));
                                    mixtureContainer.addView(itemView);
                                }
                            }else{
                                mixtureContainer.setVisibility(View.GONE);
                                // The mixture label is looked up as a LinearLayout, unlike the
                                // main label, which is a TextView.
                                LinearLayout mixtureLabel=headerView.findViewById(R.id.detail_mixture_label);
                                mixtureLabel.setVisibility(View.GONE);
                            }



                            // The loading layout is hidden entirely once content is shown.
                            // onActivityResult makes it visible again before it reloads.
                            loadingLayout.setVisibility(View.GONE);
                            loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                            return;
                        }
                    }
                    // Reached when the reply is not successful or its data is null. It shows a
                    // retry message that calls loadDetail again.
                    loadingLayout.showLoadFailureMessage(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reload(CookbookDetailActivity.this);
                        }
                    });
                }while (false);
            }
        });
    }

    // Lets listeners trigger another load of the detail
    public static void reload(CookbookDetailActivity activity) {
        activity.loadDetail();
    }


    /**
     * 加载banner广告视图和回调接口
     */
    public BannerManager bannerManager;

    /**
     * Empty callback. Nothing on this screen reacts when an ad is received.
     */
    @Override
    public void onAdReceived() {

    }
    /**
     * Empty callback. The reason string is ignored, and the footer keeps its container.
     */
    @Override
    public void onAdFailedReceived(String reason) {

    }
    @Override
        public void onAdDisplayed() {
    }
    @Override
    public void onAdClicked() {

    }
    @Override
    public void onAdClosed() {

    }

}
