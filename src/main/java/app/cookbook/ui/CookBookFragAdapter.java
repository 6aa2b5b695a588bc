/*
 * Feeds a list view with rows built from CookBookFragVOModel items. Items with type 1 become a
 * group header showing the tag group's name, and every other type becomes a row of up to two tag
 * tiles, each with a name and a center-cropped, rounded image loaded by Glide. Tapping a tile
 * opens RecipeDayActivity when the tag id is 3, and otherwise opens CookBookListActivity with the
 * tag's id and name as extras. The item list is held by reference, not copied, and is read on each
 * getCount, getItem and getView call.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import app.util.RoundCornerTransform;
import www.codecate.cate.R;
import www.codecate.cate.model.CookBookFragVOModel;
import www.codecate.cate.ui.cookbook.CookBookListActivity;
import www.codecate.cate.ui.cookbook.RecipeDayActivity;

/**
 * 食谱adapter
 */
public class CookBookFragAdapter extends BaseAdapter {

    public Context context;
    /**
     * Rows in display order. The list is shared with the caller, so any change the caller makes is
     * seen here directly.
     */
    public List<CookBookFragVOModel> items;

    public CookBookFragAdapter(Context context, List<CookBookFragVOModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CookBookFragVOModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Android recycles each view type separately, so a recycled view passed to getView always
        // comes from a row of the same type, and the tag casts below rely on this.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a group header and maps to view type 0, and any other value maps to view
        // type 1. Returned values must stay below getViewTypeCount.
        CookBookFragVOModel item = items.get(position);
        if (item.type == 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final CookBookFragVOModel item = getItem(position);
        int type = getItemViewType(position);
        switch (type) {
            case 0: {
                // A new holder is made on each call, but it is replaced by the holder stored in
                // the tag when the view is recycled.
                GroupViewHolder viewHolder = new GroupViewHolder();
                if (view == null) {
                    // The view is inflated with no parent, so layout params on the XML root are
                    // not applied.
                    view = LayoutInflater.from(context).inflate(R.layout.item_tag_group, null);
                    viewHolder.groupName = view.findViewById(R.id.catelogy_tag);
                    viewHolder.groupName.setText(item.tagGroup.name);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (GroupViewHolder) view.getTag();
                }
                // This runs on every bind, so a recycled header shows this item's group name and
                // not the name it was first built with.
                viewHolder.groupName.setText(item.tagGroup.name);
            }
            break;

            case 1: {
                ItemViewHolder viewHolder = new ItemViewHolder();
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.home_fragment_item, null);
                    viewHolder.leftText = view.findViewById(R.id.left_name);
                    viewHolder.rightText = view.findViewById(R.id.right_name);
                    viewHolder.leftImage = view.findViewById(R.id.left_image);
                    viewHolder.rightImage = view.findViewById(R.id.right_image);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ItemViewHolder) view.getTag();
                }

                // Listeners are set again on every bind and capture this position's item, so a
                // recycled row opens the tag it now shows.
                viewHolder.leftImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        long cookBookId = item.lTag.id;
                        // Tag id 3 opens RecipeDayActivity with no extras. Any other id opens the
                        // tag's recipe list and passes both the id and the name.
                        if (cookBookId == 3) {
                            Intent intent = new Intent();
                            intent.setClass(context, RecipeDayActivity.class);
                            context.startActivity(intent);
                        } else {
                            String cookBookName = item.lTag.name;
                            Intent intent = new Intent();
                            intent.putExtra(CookBookListActivity.COOKBOOK_ID, cookBookId);
                            intent.putExtra(CookBookListActivity.COOKBOOK_NAME, cookBookName);
                            intent.setClass(context, CookBookListActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });


                // The listener reads rTag only when the tile is tapped. For rows without a right
                // tag, the tile is set INVISIBLE below.
                viewHolder.rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        long cookBookId = item.rTag.id;
                        if (cookBookId == 3) {
                            Intent intent = new Intent();
                            intent.setClass(context, RecipeDayActivity.class);
                            context.startActivity(intent);
                        } else {
                            String cookBookName = item.rTag.name;
                            Intent intent = new Intent();
                            intent.putExtra(CookBookListActivity.COOKBOOK_ID, cookBookId);
                            intent.putExtra(CookBookListActivity.COOKBOOK_NAME, cookBookName);
                            intent.setClass(context, CookBookListActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });


                viewHolder.leftText.setText(item.lTag.name);
                // lTag is read without a null check on every tile row. The image is
                // center-cropped, then given radius-5 corners. loading_bg shows while loading and
                // on error, and both the source and the transformed image are cached on disk.
                Glide.with(context)
                        .load(item.lTag.imgUrl)
                        .transform(new CenterCrop(), new RoundCornerTransform(context, 5))
                        .placeholder(R.mipmap.loading_bg)
                        .error(R.mipmap.loading_bg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.leftImage);
                if (item.rTag != null) {
                    viewHolder.rightText.setVisibility(View.VISIBLE);
                    viewHolder.rightImage.setVisibility(View.VISIBLE);
                    viewHolder.rightText.setText(item.rTag.name);
                    Glide.with(context)
                            .load(item.rTag.imgUrl)
                            .transform(new CenterCrop(), new RoundCornerTransform(context, 5))
                            .placeholder(R.mipmap.loading_bg)
                            .error(R.mipmap.loading_bg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewHolder.rightImage);
                } else {
                    // INVISIBLE keeps the right half's space, so a lone left tile stays in its
                    // column. Visibility is set in both branches because a recycled row may have
                    // shown a right tag.
                    viewHolder.rightText.setVisibility(View.INVISIBLE);
                    viewHolder.rightImage.setVisibility(View.INVISIBLE);
                }
            }

            break;
        }
        return view;
    }

    public static class GroupViewHolder {
        public TextView groupName;
    }

    public static class ItemViewHolder {
        public TextView leftText;
        public TextView rightText;
        public ImageView leftImage;
        public ImageView rightImage;
    }
}
