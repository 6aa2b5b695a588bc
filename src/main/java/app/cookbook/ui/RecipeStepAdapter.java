/*
 * Adapter for a list of recipe steps. Each row shows a numbered label built from its position, the
 * step text, an optional tip line and an optional rounded image loaded by Glide. addData replaces
 * the whole list and refreshes the view. The adapter keeps its own list, so later changes to the
 * caller's list do not show here.
 */
package app.cookbook.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import app.util.RoundCornerTransform;
import www.codecate.cate.R;
import www.codecate.cate.model.RecipeStep;

public class RecipeStepAdapter extends BaseAdapter {

    public Context context;

    public List<RecipeStep> steps = new ArrayList<>();

    public RecipeStepAdapter(Context context) {
        this.context = context;
    }
    /**
     * The list is cleared before adding, so each call replaces the rows rather than appending. An
     * empty list clears all rows, and a null list makes addAll throw.
     */
    public void addData(List<RecipeStep> list) {
        steps.clear();
        steps.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public RecipeStep getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        StepViewHolder viewHolder ;
        if (view == null) {
            viewHolder = new StepViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.recipe_step_item, null);
            viewHolder.stepIndex = view.findViewById(R.id.step_index);
            viewHolder.contentText = view.findViewById(R.id.step_content);
            viewHolder.stepImage = view.findViewById(R.id.step_img);
            viewHolder.tipText = view.findViewById(R.id.step_tip);
            view.setTag(viewHolder);
        } else {
            viewHolder = (StepViewHolder) view.getTag();
        }
        RecipeStep stepItem = getItem(position);
        // Numbering starts at 1 from the position: position 0 shows 步骤1：, and position 4 shows
        // 步骤5：.
        String indexText = "步骤"+(position+1)+"：";
        viewHolder.stepIndex.setText(indexText);
        viewHolder.contentText.setText(stepItem.content);

        // A null or empty tip hides the line with GONE, so it takes no space. Visibility is set in
        // both branches because rows are recycled.
        if (stepItem.tip != null && !stepItem.tip.equals("")) {
            viewHolder.tipText.setVisibility(View.VISIBLE);
            viewHolder.tipText.setText("Tips:  "+ stepItem.tip);
        } else {
            viewHolder.tipText.setVisibility(View.GONE);
        }

        // A missing or empty image URL hides the image.
        if (stepItem.imgUrl == null || stepItem.imgUrl.equals("")) {
            viewHolder.stepImage.setVisibility(View.GONE);
        } else {
            viewHolder.stepImage.setVisibility(View.VISIBLE);
            // One radius-10 round-corner transform is used for static images and, wrapped in
            // WebpDrawableTransformation, for animated WebP drawables. optionalTransform skips
            // resource types that have no matching transform instead of failing.
            RoundCornerTransform transform = new RoundCornerTransform(context, 10);
            Glide.with(context)
                    .load(stepItem.imgUrl)
                    .optionalTransform(transform)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transform))
                    .placeholder(R.mipmap.loading_bg)
                    .error(R.mipmap.loading_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.stepImage);
        }

        return view;
    }

    public static class StepViewHolder {
        public TextView  stepIndex;
        public TextView contentText;
        public TextView tipText;
        public ImageView stepImage;
    }
}
