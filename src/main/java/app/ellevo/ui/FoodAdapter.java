/*
 * Backs a list view of foods. Each row shows the food's name, its kcal value followed by a
 * per-100g label string, and a circle-cropped image loaded by Glide. The adapter fills its own
 * list by copying the caller's items, so changeData and clearData are the ways to change what is
 * shown, and both tell the list to redraw. Row ids equal positions, which lets click listeners
 * pass an id straight to getItem.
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
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import www.codecate.cate.R;
import www.codecate.cate.model.Food;

public class FoodAdapter extends BaseAdapter {

    /**
     * This is the adapter's own list. The constructor and changeData add entries from the given
     * list rather than keeping it, so later changes to the caller's list do not show here.
     */
    public List<Food> foods = new ArrayList<>();
    public Context context = null;

    public FoodAdapter(Context context, List<Food> foods) {
        super();
        this.context = context;
        this.foods.addAll(foods);
    }

    public void changeData(List<Food> foods) {
        this.foods.clear();
        this.foods.addAll(foods);
        // Without this notification the list view keeps drawing the old rows.
        notifyDataSetChanged();
    }

    public void clearData() {
        this.foods.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.foods.size();
    }

    @Override
    public Food getItem(int position) {
        return this.foods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the id handed to an item click indexes getItem directly.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder vh;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (view == null) {
            vh = new ViewHolder();
            // The row is inflated with no parent, so the row root's layout attributes are not
            // resolved against the list.
            view = LayoutInflater.from(this.context).inflate(R.layout.food_list_item, null);
            vh.name = view.findViewById(R.id.cate_food_label);
            vh.image = view.findViewById(R.id.cate_food_img);
            vh.kcal = view.findViewById(R.id.cate_food_kcal);
            view.setTag(vh);
        }
        else {
            vh = (ViewHolder) view.getTag();
        }

        Food food = getItem(position);

        vh.name.setText(food.name);
        // For kcal 52 the text is 52 followed directly by the per100g string, with no space added.
        vh.kcal.setText(food.kcal + this.context.getResources().getString(R.string.per100g));

        // The same default logo shows while loading and on failure. DiskCacheStrategy.ALL keeps
        // both the source image and the circle-cropped result in the disk cache.
        Glide.with(this.context).load(food.imgUrl)
                .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .error(R.drawable.logo_default2)
                .placeholder(R.drawable.logo_default2)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(vh.image);

        return view;
    }

    public static class ViewHolder {
        public TextView   name;
        public TextView   kcal;
        public ImageView  image;
    }

}
