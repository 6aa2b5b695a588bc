/*
 * Backs the list of food tags in the food library. Each row shows a tag's name, and the checked
 * tag gets different background and text colors from the rest. Unlike FoodAdapter, it keeps the
 * list it was given instead of copying it. Changes to that list, such as flipped checked flags,
 * therefore show whenever the list view next redraws.
 */
package app.ellevo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import www.codecate.cate.R;
import www.codecate.cate.model.FoodTag;

public class FoodTagAdapter extends BaseAdapter {

    /**
     * This list is shared with the caller, not copied, so getCount and getItem always read its
     * current contents.
     */
    public List<FoodTag>  tags;
    public Context        context;

    public FoodTagAdapter(Context context, List<FoodTag> tags) {
        super();
        this.context = context;
        this.tags    = tags;
    }


    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public FoodTag getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so the id and the position of an item click name the same tag.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder vh = null;
        // A recycled row reuses the ViewHolder stored in its tag, which skips the view lookups.
        if (view == null) {

            vh = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.food_tag_list_item, null);
            vh.label     = view.findViewById(R.id.cate_title_label);
            vh.container = view.findViewById(R.id.food_tag_label_background);
            view.setTag(vh);
        }
        else {
            vh = (ViewHolder) view.getTag();
        }

        FoodTag tag = getItem(position);

        vh.label.setText( tag.name );

        // Both branches set both colors. A recycled row that last showed a checked tag is
        // therefore fully repainted when reused for an unchecked one.
        if (tag.checked) {
            vh.container.setBackgroundColor( this.context.getResources().getColor(R.color.divideArea) );
            vh.label.setTextColor(this.context.getResources().getColor(R.color.gree));
        }
        else {
            vh.container.setBackgroundColor( this.context.getResources().getColor(R.color.dividerColor) );
            vh.label.setTextColor(this.context.getResources().getColor(R.color.greyDark));
        }

        return view;
    }

    public static class ViewHolder {
        public TextView        label;
        public RelativeLayout  container;
    }
}
