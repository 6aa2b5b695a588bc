/*
 * Binds a list of Goods to ListView rows. Callers fill, extend or clear the backing list through
 * the add and remove methods, and each one notifies the list so it redraws. getView then inflates
 * a row or reuses one, and fills in the name, favorable price, price and image. Each row keeps its
 * child views in a ViewHolder stored as the view's tag, so recycled rows skip the lookups. A row's
 * item id equals its position, so click listeners can use the id as the list index.
 */
package k.a.a.f.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.RoundCornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import www.codecate.cate.R;
import www.codecate.cate.model.Goods;

public class GoodsAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount and getItem; it is public, but changes made to it directly do
     * not notify the list to redraw.
     */
    public List<Goods> goods = new ArrayList<Goods>();
    public Context context;

    public GoodsAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the contents because clear runs before addAll: a list of 3 followed by a call with
     * 2 items leaves 2, not 5.
     */
    public void addAllData(List<Goods> data){
        this.goods.clear();
        this.goods.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so 3 existing items plus 2 new ones gives 5 rows.
     */
    public void addData(List<Goods> data){
        this.goods.addAll(data);
        this.notifyDataSetChanged();
    }

    public void removeAllData(){
        this.goods.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.goods.size();
    }

    @Override
    public Goods getItem(int position) {
        return this.goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // With no recycled view, a row is inflated without a parent and its views are cached in a
        // holder in the tag; otherwise the tag set here is read back.
        if (convertView == null){
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_goods,null);
            holder.nameText = view.findViewById(R.id.name_text);
            holder.imageView = view.findViewById(R.id.goods_image);
            holder.favorableText = view.findViewById(R.id.favora_price_text);
            holder.priceText = view.findViewById(R.id.price_text);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }
        Goods goods = this.getItem(position);
        holder.nameText.setText(goods.name);
        holder.favorableText.setText(goods.favorable+"");
        // INVISIBLE rather than GONE keeps the row layout the same size; the favorable text is
        // hidden when the value is empty or "0".
        if(goods.favorable.equals("") || goods.favorable.equals("0")){
            holder.favorableText.setVisibility(View.INVISIBLE);
        }else{
            holder.favorableText.setVisibility(View.VISIBLE);
        }
        holder.priceText.setText(""+goods.price);
        // CenterCrop runs before the rounded-corner transform with radius 10; one drawable serves
        // as placeholder and error image, and ALL caches both source and transformed images on
        // disk.
        Glide.with(context).load(goods.imgUrl)
                .transform(new CenterCrop(),
                        new RoundCornerTransform(context,10)).placeholder(R.drawable.driver_loading)
                .error(R.drawable.driver_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);
        return view;
    }

    /**
     * Holds the row's looked-up views so a recycled row can be refilled without findViewById.
     */
    public static class ViewHolder{
        public TextView nameText;
        public ImageView imageView;
        public TextView favorableText;
        public TextView priceText;
    }

}
