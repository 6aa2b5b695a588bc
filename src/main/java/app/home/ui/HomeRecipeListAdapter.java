/*
 * BaseAdapter over a caller-supplied list of HomeRecipe items for the home recipe list, binding
 * each to a row with a title and a rounded cover. It keeps the list reference it is given, so
 * callers change that list and must call notifyDataSetChanged themselves. Item ids are positions,
 * which CookbookItemClickListener relies on when it casts the id back to an index.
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

import java.util.List;

import app.util.RoundCornerTransform;
import www.codecate.cate.R;
import www.codecate.cate.model.HomeRecipe;

public class HomeRecipeListAdapter extends BaseAdapter {
    public Context context;
    public List<HomeRecipe> recipes;

    public HomeRecipeListAdapter(Context context, List<HomeRecipe> recipes) {
        this.context = context;
        this.recipes = recipes;
    }

    @Override
    public int getCount() {
        return recipes.size();
    }

    @Override
    public HomeRecipe getItem(int position) {
        return recipes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup adapterView) {
        RecipeListViewHolder viewHolder;
        View rowView;
        // Rows are inflated only when no recycled view is passed. The holder kept in the tag saves
        // repeated findViewById lookups on reuse.
        if (view == null) {
            viewHolder = new RecipeListViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.item_home_recipe_note, null);
            viewHolder.title = rowView.findViewById(R.id.title);
            viewHolder.coverImage = rowView.findViewById(R.id.cover_img);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (RecipeListViewHolder) view.getTag();
            rowView = view;
        }
        HomeRecipe recipe = getItem(position);
        viewHolder.title.setText(recipe.title);
        String coverUrl = recipe.coverUrl;
        // Without a remote cover the bundled local cover is shown
        if (coverUrl == null || coverUrl.equals("")) {
            // The local path uses the teach5 placeholder and sets no error image, while the remote
            // path below uses defult3 as its placeholder.
            Glide.with(context).load(recipe.localCover)
                    .placeholder(R.drawable.teach5)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundCornerTransform(context, 10))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.coverImage);
        } else {
            // Both branches apply center crop, then the rounded corner transform with argument 10,
            // and cache all variants on disk.
            Glide.with(context).load(recipe.coverUrl)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundCornerTransform(context, 10))
                    .placeholder(R.drawable.defult3)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.coverImage);
        }
        return rowView;
    }

    public static class RecipeListViewHolder {
        public ImageView coverImage;
        public TextView title;
    }
}
