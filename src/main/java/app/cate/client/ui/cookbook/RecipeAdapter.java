/*
 * Backs a list of collected recipes. Callers replace the whole list with addAllData or append more
 * with addData, and each call redraws the list. getView fills a new or recycled row from the
 * RecipeCollect at that position, caching the row's child views in a holder and loading the cover
 * through Glide.
 */
package app.cate.client.ui.cookbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import app.util.RoundCornerTransform;
import www.codecate.cate.R;
import www.codecate.cate.model.RecipeCollect;

/**
 * The collected recipes in Mine; the item id is the position, which the Mine listeners read back.
 */
public class RecipeAdapter extends BaseAdapter {

    public Context context;
    /**
     * Starts empty, so getCount is 0 until data arrives; the adapter's own methods only clear and
     * refill this list.
     */
    public List<RecipeCollect> recipes = new ArrayList<>();

    public RecipeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing first makes this a replace, so passing the same page twice does not show it twice.
     */
    public void addAllData(List<RecipeCollect> recipes) {
        this.recipes.clear();
        this.recipes.addAll(recipes);
        notifyDataSetChanged();
    }

    /**
     * Appends after the rows already held; a page passed twice shows twice.
     */
    public void addData(List<RecipeCollect> recipes) {
        this.recipes.addAll(recipes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recipes.size();
    }

    @Override
    public RecipeCollect getItem(int position) {
        return recipes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returning the position lets a click listener hand the id straight back to getItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecipeViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new RecipeViewHolder();
            // The parent supplies layout params, and attachToRoot is false because the list
            // attaches the row itself.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_recipe_collect, parent, false);
            viewHolder.titleView = convertView.findViewById(R.id.item_cookbook_list_name);
            viewHolder.coverView = convertView.findViewById(R.id.item_cookbook_list_thumb);
            viewHolder.kcalView = convertView.findViewById(R.id.item_cookbook_list_tag);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps the holder made when it was inflated, so the three findViewById
            // lookups run once per row view.
            viewHolder = (RecipeViewHolder) convertView.getTag();
        }
        RecipeCollect recipe = getItem(position);
        viewHolder.titleView.setText(recipe.title);
        // A kcal of 350 gives "350kcal（", then fPeopleStr, then a full-width "）".
        viewHolder.kcalView.setText(recipe.kcal + "kcal（" + recipe.fPeopleStr + "）");
        // Each bind starts a new Glide load into the holder's view, which replaces any earlier
        // request on that recycled ImageView. The cover is center-cropped and then rounded with
        // radius 10, and one drawable serves for both loading and failure.
        Glide.with(this.context)
                .load(recipe.coverImgUrl)
                .transform(new CenterCrop(), new RoundCornerTransform(this.context, 10))
                .placeholder(R.drawable.defult3)
                .error(R.drawable.defult3)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.coverView);
        return convertView;
    }

    /**
     * Holds one row's child views, stored on the row's tag.
     */
    public static class RecipeViewHolder {
        public TextView titleView;
        public ImageView coverView;
        public TextView kcalView;
    }
}
