/*
 * Click handler that opens the second article of the home list in WebviewActivity, with its url,
 * share url and title as intent extras.
 */
package app.home.ui;

import android.content.Intent;
import android.view.View;

import java.util.List;

import www.codecate.cate.model.Article;
import www.codecate.cate.ui.home.HomeFragment;
import www.codecate.cate.ui.knowledge.WebviewActivity;

public class HomeArticleSecondClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final List<Article> articles;

    public HomeArticleSecondClickListener(HomeFragment fragment, List<Article> articles) {
        this.fragment = fragment;
        this.articles = articles;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Index 1 is fixed, so the list needs two or more entries at click time or get throws
        // IndexOutOfBoundsException. Entries added after construction are seen.
        intent.putExtra(WebviewActivity.PRODUCT_URL, this.articles.get(1).url);
        intent.putExtra(WebviewActivity.PRODUCT_SHARE_URL, this.articles.get(1).shareUrl);
        intent.putExtra(WebviewActivity.PRODUCT_TITLE, this.articles.get(1).title);
        intent.setClass(fragment.getContext(), WebviewActivity.class);
        fragment.startActivity(intent);
    }
}
