/*
 * Edit screen for a recipe that arrives as JSON in the "data" intent extra and is parsed with Gson
 * in onCreate. The header is filled with the title, description, servings, cook time and cover.
 * The steps go to an EditRecipeStepAdapter below the header. Main and mixture ingredients become
 * rows with editable amounts. Each ingredient list and its list of amount EditTexts are built in
 * the same order and handed together to the save listener, so index i in one matches index i in
 * the other. The static showMenu and showLoading helpers build dialogs and store them in activity
 * fields, where the listeners can reach them.
 */
package www.codecate.cate.ui.cookbook;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import www.codecate.cate.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.cookbook.ui.EditCookBookBackListener;
import app.cookbook.ui.EditCookBookConfirmListener;
import app.cookbook.ui.EditCookBookSaveClickListener;
import app.cookbook.ui.CookTimeOneClickListener;
import app.cookbook.ui.CookTimeTwoClickListener;
import app.main.base.ui.cookbook.CookTimeThreeClickListener;
import app.main.base.ui.cookbook.CookTimeFourClickListener;
import app.main.base.ui.cookbook.EditRecipeStepAdapter;
import app.util.ToastUtils;
import app.ui.common.ShareDialog;

import www.codecate.cate.model.Recipe;
import www.codecate.cate.model.RecipeWFood;

public class EditCookBookActivity extends AppCompatActivity {
    public EditText titleEdit;
    public EditText peopleEdit;
    /**
     * Not typed into directly. onCreate sets its text from recipe.cookTime and attaches a click
     * listener.
     */
    public TextView cookTimeView;
    public EditText descEdit;

    /**
     * Replaced with a new Dialog each time showLoading runs.
     */
    public Dialog loadingDialog;
    /**
     * Replaced with a new dialog each time showMenu runs.
     */
    public ShareDialog menuDialog;

    public View headerView;

    public ListView listView;

    public EditRecipeStepAdapter adapter;

    public Recipe recipe;

    /**
     * Builds the cook-time picker with four options, each wired to its own listener class that
     * receives the activity. The dialog is shown before setContentView. setCancelable(false) comes
     * before setCanceledOnTouchOutside(true), and on Android the second call turns cancelable back
     * on.
     */
    public static void showMenu(EditCookBookActivity activity){
        activity.menuDialog = new ShareDialog(activity);
        View menuView= LayoutInflater.from(activity).inflate(R.layout.cook_time_dialog,null,false);
        TextView one = menuView.findViewById(R.id.cook_time1);
        TextView two = menuView.findViewById(R.id.cook_time2);
        TextView three = menuView.findViewById(R.id.cook_time3);
        TextView four = menuView.findViewById(R.id.cook_time4);
        one.setOnClickListener(new CookTimeOneClickListener(activity));
        two.setOnClickListener(new CookTimeTwoClickListener(activity));

        three.setOnClickListener(new CookTimeThreeClickListener(activity));
        four.setOnClickListener(new CookTimeFourClickListener(activity));
        activity.menuDialog.show();
        activity.menuDialog.setCancelable(false);
        activity.menuDialog.setContentView(menuView);
        activity.menuDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Builds a blocking loading dialog that neither the back key nor outside touches can close.
     * Closing it is left to code holding loadingDialog.
     */
    public static void showLoading(EditCookBookActivity activity){
        activity.loadingDialog = new Dialog(activity);
        View loadingView = LayoutInflater.from(activity).inflate(R.layout.view_loading_dialog, null,false);
        activity.loadingDialog.show();
        activity.loadingDialog.setCancelable(false);//设置后，点击屏幕或点击返回键不会取消对话框
        activity.loadingDialog.setContentView(loadingView);
        activity.loadingDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cookbook);

        Intent intent=getIntent();
        String json=intent.getStringExtra("data");
        // Gson fills a Recipe from the JSON, so every field read below comes from the extra's
        // content.
        recipe=new Gson().fromJson(json, Recipe.class);


        ImageView iv_back=findViewById(R.id.cookbook_back);
        iv_back.setOnClickListener(new EditCookBookBackListener(this));

        headerView=LayoutInflater.from(this).inflate(R.layout.edit_cookbook_header,null);
        listView = findViewById(R.id.recipe_steps);
        // The header goes in before setAdapter, which older Android versions require for ListView.
        listView.addHeaderView(headerView);

        adapter=new EditRecipeStepAdapter(this);
        listView.setAdapter(adapter);

        // Steps go to the adapter, and the header views below are filled from the same parsed
        // recipe.
        adapter.addData(recipe.steps);

        ImageView iv_cover=headerView.findViewById(R.id.recipe_cover);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.defult1)
                .error(R.drawable.defult1)
                .centerCrop();
        Glide
                .with(this)
                .load(recipe.coverImgUrl)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_cover);
        titleEdit=headerView.findViewById(R.id.title);
        titleEdit.setText(recipe.title);

        descEdit=headerView.findViewById(R.id.edit_desc);
        descEdit.setText(recipe.recipeDesc);

        peopleEdit=headerView.findViewById(R.id.recipe_people);
        peopleEdit.setText(recipe.fPeopleStr);
        cookTimeView=headerView.findViewById(R.id.cook_time);
        cookTimeView.setText(ToastUtils.getCookTime(recipe.cookTime));
        cookTimeView.setOnClickListener(new EditCookBookConfirmListener(this));


        // Gets one EditText per main ingredient, in list order. The save listener pairs them with
        // mainMaterials by index.
        ArrayList<EditText> amountEdits=new ArrayList<>();
        List<RecipeWFood> mainMaterials=recipe.mainMaterial;
        LinearLayout mainMaterialContainer=headerView.findViewById(R.id.edit_main_list);
        if(mainMaterials!=null&&mainMaterials.size()!=0){
            for(int i=0;i<mainMaterials.size();i++){
                View itemView= LayoutInflater.from(this).inflate(R.layout.edit_cookbook_food_item, null);
                TextView tv_materialName=itemView.findViewById(R.id.material_name);
                EditText amountEdit=itemView.findViewById(R.id.material_amount);
                TextView tv_unitName=itemView.findViewById(R.id.material_unit);
                tv_materialName.setText(mainMaterials.get(i).name);
                // The amount is turned into a String for setText. The unit sits in a separate
                // non-editable TextView, so only the number can be edited.
                amountEdit.setText(mainMaterials.get(i).lastUnitNum+"");
                tv_unitName.setText(mainMaterials.get(i).lastUnitName);

                amountEdits.add(amountEdit);

                mainMaterialContainer.addView(itemView);
            }
        }else{
            // With no main ingredients, the list and its label are hidden and amountEdits stays
            // empty.
            mainMaterialContainer.setVisibility(View.GONE);
            TextView mainLabel=headerView.findViewById(R.id.edit_main_label);
            mainLabel.setVisibility(View.GONE);
        }

        // Built the same way as amountEdits, but for chargeMixture.
        ArrayList<EditText> mixtureAmountEdits=new ArrayList<>();
        List<RecipeWFood> materialMixture=recipe.chargeMixture;

        LinearLayout mixtureContainer=headerView.findViewById(R.id.edit_mixture_list);
        if(materialMixture!=null&&materialMixture.size()!=0){
            for(int i=0;i<materialMixture.size();i++){
                View itemView= LayoutInflater.from(this).inflate(R.layout.edit_cookbook_food_item, null);
                TextView tv_materialName=itemView.findViewById(R.id.material_name);
                EditText amountEdit=itemView.findViewById(R.id.material_amount);
                TextView tv_unitName=itemView.findViewById(R.id.material_unit);
                tv_materialName.setText(materialMixture.get(i).name);
                amountEdit.setText(materialMixture.get(i).lastUnitNum+"");
                tv_unitName.setText(materialMixture.get(i).lastUnitName);

                mixtureAmountEdits.add(amountEdit);

                mixtureContainer.addView(itemView);
            }
        }else{
            mixtureContainer.setVisibility(View.GONE);
            TextView mixtureLabel=headerView.findViewById(R.id.edit_mixture_label);
            mixtureLabel.setVisibility(View.GONE);
        }

        TextView save=findViewById(R.id.edit_save);
        // The save listener gets both ingredient lists and their matching EditText lists. A null
        // ingredient list is passed as null, while its EditText list is empty.
        save.setOnClickListener(new EditCookBookSaveClickListener(this, mainMaterials, amountEdits, materialMixture, mixtureAmountEdits));
    }


}
