/*
 * List adapter that shows recipe search results: each row gets a title, an optional calorie line,
 * a rounded cover and a row of tappable tag labels. The owning screen loads it with addAllData for
 * a new result set and addData to append more, and removeAllData empties it. Rows are recycled
 * through a RecipeViewHolder kept in the view's tag, so getView sets or clears every part of the
 * row on each bind. Tapping a tag label opens CookBookListActivity for that tag.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.util.RoundCornerTransform;
import www.codecate.cate.R;
import www.codecate.cate.model.Recipe;
import www.codecate.cate.model.RecipeTag;
import www.codecate.cate.ui.cookbook.CookBookListActivity;
import www.codecate.cate.utils.view.AutoNextLineLinearlayout;

public class RecipeAdapter extends BaseAdapter {

    public Context context;
    public List<Recipe> recipes = new ArrayList<>();

    public RecipeAdapter(Context context){
        this.context = context;
    }

    public void addAllData(List<Recipe> recipes){
        this.recipes.clear();
        this.recipes.addAll(recipes);
        notifyDataSetChanged();
    }

    public void addData(List<Recipe> recipes){
        this.recipes.addAll(recipes);
        notifyDataSetChanged();
    }

    public void removeAllData(){
        this.recipes.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recipes.size();
    }

    @Override
    public Recipe getItem(int position) {
        return recipes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the index in recipes, so an id handed to a click handler can be passed
        // straight back to getItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecipeViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null){
            viewHolder = new RecipeViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_recipe_list , null);
            viewHolder.titleView = convertView.findViewById(R.id.item_cookbook_list_name);
            viewHolder.coverView = convertView.findViewById(R.id.item_cookbook_list_thumb);
            viewHolder.kcalView = convertView.findViewById(R.id.item_cookbook_list_tag);
            viewHolder.tagsLayout = convertView.findViewById(R.id.item_cookbook_list_category);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecipeViewHolder) convertView.getTag();
        }

        Recipe recipe = getItem(position);
        viewHolder.titleView.setText(recipe.title);

        // The calorie line appears only for a non-null, non-zero kcal, so kcal 350 gives
        // "350kcal（" followed by fPeopleStr. Otherwise the text is cleared so that a recycled row
        // drops the previous recipe's line.
        if (recipe.kcal != null && recipe.kcal != 0)
            viewHolder.kcalView.setText(recipe.kcal + "kcal（" + recipe.fPeopleStr);
        else
            viewHolder.kcalView.setText("");

        // remote cover when a URL is set, otherwise the bundled local cover
        if (recipe.coverImgUrl != null && !recipe.coverImgUrl.equals(""))
            com.bumptech.glide.Glide.with(this.context)
                    .load(recipe.coverImgUrl)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundCornerTransform(this.context , 10))
                    .placeholder(R.drawable.default_jiugongge_image)
                    .error(R.drawable.default_jiugongge_image)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(viewHolder.coverView);
        else
            com.bumptech.glide.Glide.with(this.context)
                    .load(recipe.localCover)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundCornerTransform(this.context , 10))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(viewHolder.coverView);

        // A recycled row still holds the previous recipe's tag labels. They are removed here,
        // before the early return below, so a recipe without tags shows none.
        viewHolder.tagsLayout.removeAllViews();
        final List<RecipeTag> tags = recipe.tags;
        if (tags == null || tags.size() == 0) return convertView;

        // Each tag becomes a 12sp white, centred label on the category selector background, added
        // in list order to the wrapping layout.
        for (int i = 0; i < tags.size(); i++) {
            // Per-iteration copy of i for the click listener to capture, since Java lets an inner
            // class capture only effectively final locals.
            final int tagIndex = i;
            TextView textView = new TextView(this.context);
            textView.setText(tags.get(i).name);
            textView.setTextSize(12);
            textView.setTextColor(this.context.getResources().getColor(R.color.white));

            textView.setBackground(this.context.getResources().getDrawable(R.drawable.recipe_category_selector));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(10, 5, 10, 10);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read from the captured list when tapped, and its id and name go
                    // to CookBookListActivity under COOKBOOK_ID and COOKBOOK_NAME.
                    long tagId = tags.get(tagIndex).id;
                    String tagTitle = tags.get(tagIndex).name;
                    Intent intent = new Intent();
                    intent.putExtra(CookBookListActivity.COOKBOOK_ID, tagId);
                    intent.putExtra(CookBookListActivity.COOKBOOK_NAME, tagTitle);
                    intent.setClass(context, CookBookListActivity.class);
                    context.startActivity(intent);
                }
            });
            viewHolder.tagsLayout.addView(textView);
        }


        return convertView;
    }

    /**
     * Child views of one row, found once at inflation and reused for as long as the row is
     * recycled.
     */
    public static class RecipeViewHolder{
        public TextView titleView;
        public ImageView coverView;
        public TextView kcalView;
        public AutoNextLineLinearlayout tagsLayout;
    }
}
