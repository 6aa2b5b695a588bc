/*
 * Backs the knowledge list with an in-memory list of Article objects. addAllData replaces the
 * contents, addData appends a page and removeAllData empties it, and each calls
 * notifyDataSetChanged so the list redraws. getView binds a row's title and loads its image with
 * Glide, reusing row views through a ViewHolder kept in the view's tag.
 */
package app.knowledge.listener;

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

import java.util.ArrayList;
import java.util.List;

import app.util.RoundCornerTransform;
import www.codecate.cate.R;
import www.codecate.cate.model.Article;

public class ArticleListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Shared with ArticleItemClickListener, which reads tapped rows back through getItem.
     */
    public List<Article> articles = new ArrayList<Article>();

    public ArticleListAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<Article> pageArticles) {
        articles.clear();
        articles.addAll(pageArticles);
        notifyDataSetChanged();
    }

    public void addData(List<Article> pageArticles) {
        articles.addAll(pageArticles);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        articles.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Article getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the index into articles, and ArticleItemClickListener depends on this to
        // call getItem with the id.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated and its child views are looked up once, then cached in the
        // tag. A recycled row reuses the holder, so findViewById does not run again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_knowledge_list_item, null);
            holder.title = convertView.findViewById(R.id.knowledge_list_item_title);
            holder.image = convertView.findViewById(R.id.knowledge_list_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Article article = getItem(position);
        holder.title.setText(article.title);
        // Center crop runs before the rounded-corner transform, so corners are cut on the cropped
        // image. The same drawable serves as placeholder and error image, and
        // DiskCacheStrategy.ALL caches both the source and the transformed result.
        Glide.with(context).load(article.imageNetUrl)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundCornerTransform(context, 10))
                .placeholder(R.drawable.product_default)
                .error(R.drawable.product_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);

        return convertView;
    }

    public static class ViewHolder {
        public TextView title;
        public ImageView image;
    }
}
