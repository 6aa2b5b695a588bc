/*
 * Backs a growing list of recipes. addData appends to the adapter's own list and tells the view to
 * redraw, and no method removes entries. Each row shows the title, the kcal value followed by the
 * food_kcal string, and a cover image loaded by Glide with centre crop and rounded corners. Row
 * ids equal positions, which lets a click listener use the id as an index.
 */
package app.ellevo.ui;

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
import www.codecate.cate.model.Recipe;

public class RecipeAdapter extends BaseAdapter {

    public List<Recipe> recipes = new ArrayList<>();
    public Context context = null;

    public RecipeAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * This appends rather than replaces. Passing the same recipes twice shows them twice.
     */
    public void addData(List<Recipe> recipes) {
        this.recipes.addAll(recipes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.recipes.size();
    }

    @Override
    public Recipe getItem(int position) {
        return recipes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so getItem((int) id) returns this row's recipe.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder vh;
        // A recycled row reuses the ViewHolder stored in its tag, so the view lookups run only for
        // newly inflated rows.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.recipe_list_item, null);
            vh.title = view.findViewById(R.id.cate_food_title_label);
            vh.cover = view.findViewById(R.id.cate_food_cover_img);
            vh.kcal = view.findViewById(R.id.cate_recipe_kcal);
            view.setTag(vh);
        }
        else {
            vh = (ViewHolder) view.getTag();
        }

        Recipe cookbook = getItem(position);

        vh.title.setText(cookbook.title);
        // A recipe with kcal 300 shows 300 followed directly by the food_kcal string.
        vh.kcal.setText(cookbook.kcal + this.context.getResources().getString(R.string.food_kcal));

        // Centre crop runs before the 5-unit corner rounding, so the corners are cut from the
        // cropped image. DiskCacheStrategy.ALL keeps both the source and the result on disk.
        Glide.with(this.context).load(cookbook.coverImgUrl)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundCornerTransform(this.context, 5))
                .placeholder(R.drawable.logo_default)
                .error( R.drawable.logo_default )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(vh.cover);

        return view;
    }

    public static class ViewHolder {
        public ImageView cover;
        public TextView  title;
        public TextView  kcal;
    }

}
