/*
 * BaseAdapter for the home recipe grid that binds each HomeRecipe to a cell showing its title,
 * calorie text and a rounded cover loaded by Glide. addAllData replaces the list and addData
 * appends to it. Both then call notifyDataSetChanged so the grid redraws.
 */
package app.home.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import app.util.RoundCornerTransform;
import www.codecate.cate.R;
import www.codecate.cate.model.HomeRecipe;

public class HomeRecipeGridAdapter extends BaseAdapter {
    public Context context;
    /**
     * The adapter's own list, created empty. Incoming lists are copied in by addAll, not kept by
     * reference.
     */
    public List<HomeRecipe> recipes;


    public HomeRecipeGridAdapter(Context context) {
        this.recipes = new ArrayList<>();
        this.context = context;
    }

    public void addAllData(List<HomeRecipe> homeRecipes) {
        this.recipes.clear();
        this.recipes.addAll(homeRecipes);
        notifyDataSetChanged();
    }

    public void addData(List<HomeRecipe> homeRecipes) {
        this.recipes.addAll(homeRecipes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.recipes.size();
    }

    @Override
    public HomeRecipe getItem(int position) {
        return recipes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which lets click handlers cast the id straight back to an index.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup adapterView) {
        RecipeGridViewHolder viewHolder;
        View rowView;
        // A null view means no recycled cell is available, so one is inflated and its subviews are
        // cached in a holder stored as the tag. A recycled cell reuses that holder without further
        // findViewById calls.
        if (view == null) {
            viewHolder = new RecipeGridViewHolder();
            rowView = LayoutInflater.from(this.context).inflate(R.layout.home_recipe_grid_item, null);
            viewHolder.title = rowView.findViewById(R.id.title);
            viewHolder.coverImage = rowView.findViewById(R.id.cover_img);
            viewHolder.kcalText = rowView.findViewById(R.id.text_kcal);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (RecipeGridViewHolder) view.getTag();
            rowView = view;
        }
        HomeRecipe recipe = getItem(position);
        viewHolder.title.setText(recipe.title);
        StringBuilder sb = new StringBuilder();
        // Example: kcal 350 gives text that starts with "350kcal（" and is followed by fPeopleStr.
        sb.append(recipe.kcal);
        sb.append("kcal（");
        sb.append(recipe.fPeopleStr);
        viewHolder.kcalText.setText(sb.toString());
        // Center crop runs before the rounded corner transform with argument 10. The same drawable
        // serves as placeholder and error image, and all variants are cached on disk.
        Glide.with(context).load(recipe.coverUrl)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundCornerTransform(this.context, 10))
                .placeholder(R.drawable.defult3)
                .error(R.drawable.defult3)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.coverImage);
        return rowView;
    }

    public static class RecipeGridViewHolder {
        public ImageView coverImage;
        public TextView kcalText;
        public TextView title;
    }
}
