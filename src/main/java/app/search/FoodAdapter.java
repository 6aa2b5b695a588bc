/*
 * List adapter that shows food search results, one row per Food with its name, calorie text and a
 * round cover image. The owning screen fills it with addAllData for a fresh result set and with
 * addData to append more, and item click handlers read rows back through getItem. Rows are
 * recycled through a FoodViewHolder stored as the view's tag.
 */
package app.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.codecate.cate.R;
import www.codecate.cate.model.Food;

public class FoodAdapter extends BaseAdapter {

    public Context context;
    /**
     * Backing list owned by the adapter; the elements of callers' lists are copied into it.
     */
    public List<Food> foods = new ArrayList<>();

    public FoodAdapter(Context context){
        this.context = context;
    }

    public void addAllData(List<Food> foods){
        // Clearing first makes the new rows replace the old ones instead of being appended.
        this.foods.clear();
        this.foods.addAll(foods);
        notifyDataSetChanged();
    }

    public void addData(List<Food> foods){
        this.foods.addAll(foods);
        notifyDataSetChanged();
    }

    public void removeAllData(){
        this.foods.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    @Override
    public Food getItem(int position) {
        return foods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's index in foods, so an id handed to a click handler can be passed
        // straight back to getItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FoodViewHolder viewHolder;
        // A new row is inflated and its three child views are looked up once; a recycled row
        // brings its holder in its tag.
        if (convertView == null){
            viewHolder = new FoodViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_search_food_list , null);
            viewHolder.nameView = convertView.findViewById(R.id.item_search_food_name);
            viewHolder.coverView = convertView.findViewById(R.id.item_search_food_cover);
            viewHolder.kcalView = convertView.findViewById(R.id.item_search_food_kcal);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FoodViewHolder) convertView.getTag();
        }

        Food food = getItem(position);
        viewHolder.nameView.setText(food.name);
        // The calorie number has the kal string resource appended, so kcal 120 gives "120"
        // followed by that string.
        viewHolder.kcalView.setText(food.kcal +context.getResources().getString(R.string.kal));

        // The default image shows while loading and on failure. The image is cropped to a circle,
        // and both the source and the result are disk cached.
        com.bumptech.glide.Glide.with(this.context)
                .load(food.imgUrl)
                .error(R.drawable.default_img)
                .placeholder(R.drawable.default_img)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(viewHolder.coverView);

        return convertView;
    }

    public static class FoodViewHolder{
        public TextView nameView;
        public ImageView coverView;
        public TextView kcalView;
    }
}
