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
import app.cookbook.ui.RecipeFoodNameClickListener;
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
 * Shows one recipe with its cover, tags, nutrition and ingredient rows in a list header, its steps
 * as list rows, and a banner ad as the list footer.
 */
public class CookbookDetailActivity extends AppCompatActivity implements AdViewBannerListener {

    public static int FOOD_NOTE = 105;
    public static String FOOD_ID = "food_id";
    public LoadingLayout loadingLayout;
    public ImageView collectButton;
    public boolean collected = false;

    public RecipeStepAdapter stepAdapter;
    public View headerView;

    public Recipe recipe;

    public long foodId;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A note screen started with FOOD_NOTE can send back a different id. The detail is then
        // reloaded for that id, and a missing extra falls back to 0.
        if (resultCode == Activity.RESULT_OK && requestCode == FOOD_NOTE ) {
            foodId=data.getLongExtra(FOOD_ID,0);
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
        setContentView(2131427358);

        loadingLayout = findViewById(2131231034);
        loadingLayout.showLoading();

        ImageView iv_back = findViewById(2131230859);
        iv_back.setOnClickListener(new CloseClickListener(this));

        //Banner
        View adView=LayoutInflater.from(this).inflate(2131427573,null);
        RelativeLayout reAdView=adView.findViewById(2131230782);

        ListView listView = findViewById(2131231263);
        stepAdapter=new RecipeStepAdapter(CookbookDetailActivity.this);
        headerView=LayoutInflater.from(this).inflate(2131427388,null);
        // Header and footer are added before setAdapter, since older platform versions reject
        // addHeaderView after an adapter is set.
        listView.addHeaderView(headerView);
        // The ad container sits inside the footer, so the banner scrolls in below the last step.
        listView.addFooterView(adView);
        listView.setAdapter(stepAdapter);

        //设置广告条横幅广告信息
        bannerManager = AdManager.createBannerAd();
        bannerManager.loadBannerAd(this, "YOUR_AD_APP_ID","YOUR_AD_POSITION_ID",5);
        bannerManager.setShowCloseBtn(true);
        bannerManager.setRefreshTime(15);
        bannerManager.setBannerListener(this);
        reAdView.addView(bannerManager.getBannerLayout());



        ImageView addNote = findViewById(2131230908);

        addNote.setOnClickListener(new EditCookbookClickListener(this));

        collectButton = findViewById(2131231026);
        collectButton.setOnClickListener(new CollectToggleClickListener(this));

        ImageView share=findViewById(2131231234);
        share.setOnClickListener(new ShareDialogClickListener(this));

        Intent intent=getIntent();
        foodId=intent.getLongExtra(FOOD_ID,0);

        loadDetail();
    }

    public final void loadDetail() {
        IRecipeDetailRequest request = IBaseRequest.newInstance(IRecipeDetailRequest.class);
        request.id=this.foodId;
        request.exeJsonReq(new IReqCompletionHandle<IRecipeDetailRespModel>() {
            @Override
            public void onHandleCompletion(IRecipeDetailRespModel response, INetErr err) {
                do {
                    // Any network error replaces the whole screen with a retry prompt, even after
                    // an earlier successful load.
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

                            if(recipe.type==1l){
                                collectButton.setVisibility(View.GONE);
                            }else{
                                collectButton.setVisibility(View.VISIBLE);
                            }
                            // collected must match the button background, because both are set
                            // from haveCollect together here.
                            if(recipe.haveCollect){
                                collected=true;
                                collectButton.setBackground(getResources().getDrawable(2131165360));
                            }else{
                                collected=false;
                                collectButton.setBackground(getResources().getDrawable(2131165359));
                            }

                            ImageView iv_cover=headerView.findViewById(2131230993);
                            // The same drawable serves as placeholder and error image, so a
                            // missing or failing cover looks the same as one still loading.
                            RequestOptions options = new RequestOptions()
                                    .placeholder(2131165301)
                                    .error(2131165301)
                                    .centerCrop();
                            Glide
                                    .with(CookbookDetailActivity.this)
                                    .load(recipe.coverImgUrl)
                                    .apply(options)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_cover);
                            TextView tv_title=headerView.findViewById(R.id.title);
                            tv_title.setText(recipe.title);

                            TextView tv_people=headerView.findViewById(2131230923);
                            tv_people.setText(recipe.fPeopleStr);
                            TextView tv_cookTime=headerView.findViewById(2131230871);
                            tv_cookTime.setText(ToastUtils.getCookTime(recipe.cookTime));

                            TextView tv_desc=headerView.findViewById(2131230875);
                            tv_desc.setText(recipe.recipeDesc);

                            AutoNextLineLinearlayout autoNextLineLinearlayout=headerView.findViewById(2131230881);
                            // The header is reused across loads, for example after
                            // onActivityResult. Clearing first stops tags and ingredient rows from
                            // being duplicated.
                            autoNextLineLinearlayout.removeAllViews();
                            List<RecipeTag> tags=recipe.tags;
                            for(int i=0;tags!=null&&i<tags.size();i++){
                                TextView tagView = new TextView(CookbookDetailActivity.this);
                                tagView.setText(tags.get(i).name);
                                //设置字体大小
                                tagView.setTextSize(12);
                                //设置字体颜色
                                tagView.setTextColor(getResources().getColor(2131034175));
                                //设置背景色
                                tagView.setBackground(getResources().getDrawable(2131165348));
                                tagView.setGravity(Gravity.CENTER);
                                tagView.setPadding(10,5,10,10);
                                // The listener gets the whole list and the index, not just the
                                // tapped tag.
                                tagView.setOnClickListener(new RecipeTagClickListener(CookbookDetailActivity.this,tags, i));
                                autoNextLineLinearlayout.addView(tagView);
                            }
                            TextView tv_kcal=headerView.findViewById(2131231015);
                            TextView tv_carbon=headerView.findViewById(2131231280);
                            TextView tv_protein=headerView.findViewById(2131231155);
                            TextView tv_fat=headerView.findViewById(2131230921);

                            // Appending "" turns the number into text. Passing an int to setText
                            // would look it up as a string resource id instead.
                            tv_kcal.setText(recipe.kcal+"");
                            tv_carbon.setText(recipe.carbon+"");
                            tv_protein.setText(recipe.protein+"");
                            tv_fat.setText(recipe.fat+"");


                            List<RecipeWFood> mainMaterials=recipe.mainMaterial;
                            LinearLayout mainMaterialContainer=headerView.findViewById(2131231043);
                            mainMaterialContainer.removeAllViews();
                            if(mainMaterials!=null&&mainMaterials.size()!=0){
                                mainMaterialContainer.setVisibility(View.VISIBLE);
                                headerView.findViewById(2131231044).setVisibility(View.VISIBLE);
                                for(int i=0;i<mainMaterials.size();i++){
                                    View itemView= LayoutInflater.from(CookbookDetailActivity.this).inflate(2131427390, null);
                                    // Rows 0, 2, 4 and so on get the alternate background, which
                                    // gives striped rows.
                                    if(i%2==0){
                                        itemView.setBackgroundColor(getResources().getColor(2131034231));
                                    }
                                    TextView tv_materialName=itemView.findViewById(2131230946);
                                    TextView tv_amountNum=itemView.findViewById(2131230954);
                                    tv_materialName.setText(mainMaterials.get(i).name);
                                    // Number and unit are joined with no space. If lastUnitNum is
                                    // 200 and lastUnitName is "g", the row shows "200g".
                                    tv_amountNum.setText(mainMaterials.get(i).lastUnitNum+mainMaterials.get(i).lastUnitName);
                                    itemView.setOnClickListener(new RecipeFoodDetailClickListener(CookbookDetailActivity.this,mainMaterials, i));
                                    mainMaterialContainer.addView(itemView);
                                }
                            }else{
                                mainMaterialContainer.setVisibility(View.GONE);
                                TextView main=headerView.findViewById(2131231044);
                                main.setVisibility(View.GONE);
                            }

                            List<RecipeWFood> materialMixture=recipe.chargeMixture;
                            LinearLayout mixtureContainer=headerView.findViewById(2131231222);
                            mixtureContainer.removeAllViews();
                            if(materialMixture!=null&&materialMixture.size()!=0){
                                mixtureContainer.setVisibility(View.VISIBLE);
                                headerView.findViewById(2131231223).setVisibility(View.VISIBLE);
                                for(int i=0;i<materialMixture.size();i++){
                                    View itemView= LayoutInflater.from(CookbookDetailActivity.this).inflate(2131427390, null);
                                    if(i%2==0){
                                        itemView.setBackgroundColor(getResources().getColor(2131034231));
                                    }
                                    TextView tv_materialName=itemView.findViewById(2131230946);
                                    TextView tv_amountNum=itemView.findViewById(2131230954);
                                    tv_materialName.setText(materialMixture.get(i).name);
                                    tv_amountNum.setText(materialMixture.get(i).lastUnitNum+materialMixture.get(i).lastUnitName);
                                    itemView.setOnClickListener(new RecipeFoodNameClickListener(CookbookDetailActivity.this,materialMixture, i));
                                    mixtureContainer.addView(itemView);
                                }
                            }else{
                                mixtureContainer.setVisibility(View.GONE);
                                LinearLayout mixture=headerView.findViewById(2131231223);
                                mixture.setVisibility(View.GONE);
                            }



                            // Hiding the loading layout reveals the list. onActivityResult makes
                            // it visible again before reloading.
                            loadingLayout.setVisibility(View.GONE);
                            loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
                            return;
                        }
                    }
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

    @Override
    public void onAdReceived() {

    }
    @Override
    public void onAdFailedReceived(String s) {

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
