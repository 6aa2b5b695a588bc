/*
 * Holds foods in an in-memory list and binds each one to a row showing its name, calKcal, weight
 * and a circular image. The add, delete and clear methods each call notifyDataSetChanged so the
 * list view redraws. getItemId returns the position itself, and the calorie click listeners use
 * that id as an index into foods.
 */
package app.ui.calory.listener;

import android.annotation.SuppressLint;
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

public class FoodListAdapter extends BaseAdapter {
    /**
     * Stored on each row with setTag, so a recycled row reuses its child views and skips
     * findViewById.
     */
    public static class FoodViewHolder {
        public TextView nameView;
        public TextView kcalView;
        public TextView weightView;
        public ImageView imageView;
    }

    /**
     * This field is public and getAllData returns it as is, so edits made through it skip
     * notifyDataSetChanged and appear only after a later redraw.
     */
    public List<Food> foods = new ArrayList<>();
    public Context context;

    public FoodListAdapter(Context context) {
        this.context = context;
    }

    public void addData(Food food) {
        foods.add(food);
        notifyDataSetChanged();
    }

    /**
     * Later positions shift down by one. A position out of range throws IndexOutOfBoundsException.
     */
    public void deleteData(int position) {
        foods.remove(position);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        foods.clear();
        notifyDataSetChanged();
    }

    public List<Food> getAllData() {
        return foods;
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
        // Because the id is only the position, a row's id changes whenever an earlier row is
        // removed.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View rowView, ViewGroup viewGroup) {
        View view;
        FoodViewHolder holder;
        // A null rowView means there is no row to recycle, so a new one is inflated and its holder
        // attached; otherwise the holder is read back from the tag.
        if (rowView == null) {
            holder = new FoodViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.price_item, null);
            holder.nameView = view.findViewById(R.id.commodityName);
            holder.imageView = view.findViewById(R.id.commodityImage);
            holder.kcalView = view.findViewById(R.id.commodityPrice);
            holder.weightView = view.findViewById(R.id.commodityType);
            view.setTag(holder);
        } else {
            view = rowView;
            holder = (FoodViewHolder) view.getTag();
        }
        Food food = getItem(position);
        holder.nameView.setText(food.name);
        holder.kcalView.setText(food.calKcal + "kcal");
        holder.weightView.setText(food.weight + "g");
        // The default icon shows while the image loads and if loading fails; DiskCacheStrategy.ALL
        // keeps both the source and the transformed image on disk.
        Glide.with(context)
                .load(food.imgUrl)
                .error(R.drawable.icon_default)
                .placeholder(R.drawable.icon_default)
                .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);
        return view;
    }
}
