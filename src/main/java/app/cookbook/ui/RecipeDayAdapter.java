/*
 * Backs a list in which each row is one day's meal plan: a title, a kcal total, and a cover image
 * and title for breakfast, lunch, dinner and a snack. Rows are added through addData. getView
 * reuses row views through a ViewHolder kept in each view's tag, and it rebinds both text and
 * click handlers on every call. Tapping a meal image opens CookbookDetailActivity with that
 * recipe's id, and tapping the snack opens SnackListActivity with the snack serialized to JSON.
 */
package app.cookbook.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import www.codecate.cate.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.util.RoundCornerTransform;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import www.codecate.cate.model.RecipeDay;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.foodlibrary.SnackListActivity;

public class RecipeDayAdapter extends BaseAdapter {

	/**
	 * Grows only through addData and is never cleared in this class, so each call appends after
	 * the days already shown.
	 */
	public List<RecipeDay> recipeDays = new ArrayList<RecipeDay>();
	public Context context;
	
	public RecipeDayAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Appends rather than replaces. notifyDataSetChanged makes the list ask again for getCount and
	 * getView. A null argument throws from addAll.
	 */
	public void addData(List<RecipeDay> recipeDays) {
		this.recipeDays.addAll(recipeDays);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return recipeDays.size();
	}

	@Override
	public RecipeDay getItem(int position) {
		return recipeDays.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions; because data is only appended, an existing row keeps its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row. The layout is inflated, all ten child
		// views are looked up once, and they are cached in a ViewHolder tag so later binds skip
		// findViewById.
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.recipe_day_item, null);
			viewHolder.titleView = convertView.findViewById(R.id.title);
			viewHolder.kcalView = convertView.findViewById(R.id.recipe_kcal);
			viewHolder.breakfastImageView = convertView.findViewById(R.id.day_breakfast);
			viewHolder.lunchImageView = convertView.findViewById(R.id.day_lunch);
			viewHolder.dinnerImageView = convertView.findViewById(R.id.day_dinner);
			viewHolder.snackImageView = convertView.findViewById(R.id.day_snack);

			viewHolder.breakfastTitleView = convertView.findViewById(R.id.day_breakfast_title);
			viewHolder.lunchTitleView = convertView.findViewById(R.id.day_lunch_title);
			viewHolder.dinnerTitleView = convertView.findViewById(R.id.day_dinner_title);
			viewHolder.snackTitleView = convertView.findViewById(R.id.day_snack_title);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries the holder from its first inflate.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below can capture this day. The listeners are replaced on
		// every bind, so a recycled row never opens an earlier day's recipe.
		final RecipeDay day = getItem(position);

		viewHolder.breakfastImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is read from the captured day at click time and passed as a long extra
				// under CookbookDetailActivity.RECIPE_ID.
				long recipeId = day.breakfastRecipe.id;

				Intent intent = new Intent();
				intent.putExtra(CookbookDetailActivity.RECIPE_ID,recipeId);
				intent.setClass(context , CookbookDetailActivity.class);
				context.startActivity(intent);
			}
		});
		viewHolder.lunchImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long recipeId = day.lunchRecipe.id;

				Intent intent = new Intent();
				intent.putExtra(CookbookDetailActivity.RECIPE_ID,recipeId);
				intent.setClass(context , CookbookDetailActivity.class);
				context.startActivity(intent);
			}
		});
		viewHolder.dinnerImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dinner comes from the dannerRecipe field, both here and in the title and cover
				// below.
				long recipeId = day.dannerRecipe.id;

				Intent intent = new Intent();
				intent.putExtra(CookbookDetailActivity.RECIPE_ID,recipeId);
				intent.setClass(context , CookbookDetailActivity.class);
				context.startActivity(intent);
			}
		});
		viewHolder.snackImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The snack is passed whole as JSON under "data", not by id as the meals are.
				String json = new Gson().toJson(day.snackFood);

				Intent intent = new Intent();
				intent.putExtra("data" , json);
				intent.setClass(context , SnackListActivity.class);
				context.startActivity(intent);
			}
		});
		viewHolder.titleView.setText(day.title);
		// The number and text are joined with no space, so a kcal of 350 shows as "350kcal)".
		viewHolder.kcalView.setText(new StringBuilder().append(day.kcal).append("kcal)").toString());

		// breakfastRecipe, lunchRecipe, dannerRecipe and snackFood must all be non-null here and
		// in loadCovers, or binding throws a NullPointerException.
		viewHolder.breakfastTitleView.setText(day.breakfastRecipe.title);
		viewHolder.lunchTitleView.setText(day.lunchRecipe.title);
		viewHolder.dinnerTitleView.setText(day.dannerRecipe.title);
		viewHolder.snackTitleView.setText("");
		loadCovers(viewHolder, day);
		return convertView;
	}
	
	/**
	 * Starts four separate Glide loads, one per meal image. Each shows R.drawable.defult3 while
	 * loading and on failure, and caches on disk. Glide ties a load to its target view, so binding
	 * a recycled row replaces that view's earlier request.
	 */
	private void loadCovers(ViewHolder viewHolder , RecipeDay day) {
		  Glide.with(context)
		    .load(day.breakfastRecipe.coverImgUrl)
		    .transform(new CenterCrop(), new RoundCornerTransform(context, 5))
		    .placeholder(R.drawable.defult3)
		    .error(R.drawable.defult3)
		    .diskCacheStrategy(DiskCacheStrategy.ALL)
		    .into(viewHolder.breakfastImageView);

		  Glide.with(context)
		    .load(day.lunchRecipe.coverImgUrl)
		    .transform(new CenterCrop(), new RoundCornerTransform(context, 5))
		    .placeholder(R.drawable.defult3)
		    .error(R.drawable.defult3)
		    .diskCacheStrategy(DiskCacheStrategy.ALL)
		    .into(viewHolder.lunchImageView);

		  Glide.with(context)
		    .load(day.dannerRecipe.coverImgUrl)
		    .transform(new CenterCrop(), new RoundCornerTransform(context, 5))
		    .placeholder(R.drawable.defult3)
		    .error(R.drawable.defult3)
		    .diskCacheStrategy(DiskCacheStrategy.ALL)
		    .into(viewHolder.dinnerImageView);

		  // The snack image comes from snackFood.coverUrl, not from a recipe's coverImgUrl.
		  Glide.with(context)
		    .load(day.snackFood.coverUrl)
		    .transform(new CenterCrop(), new RoundCornerTransform(context, 5))
		    .placeholder(R.drawable.defult3)
		    .error(R.drawable.defult3)
		    .diskCacheStrategy(DiskCacheStrategy.ALL)
		    .into(viewHolder.snackImageView);
	}
	
	/**
	 * Holds a row's child views; one instance is stored in the tag of each inflated row.
	 */
	public static class ViewHolder {
		public ImageView breakfastImageView;
		public TextView titleView;
		public TextView kcalView;
		public ImageView lunchImageView;
		public ImageView dinnerImageView;
		public ImageView snackImageView;
		public TextView breakfastTitleView;
		public TextView lunchTitleView;
		public TextView dinnerTitleView;
		public TextView snackTitleView;
	}
}
