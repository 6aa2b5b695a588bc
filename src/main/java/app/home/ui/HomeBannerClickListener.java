/*
 * Click handler for the home banner carousel. It finds the clicked banner by its position in the
 * banners list and picks a destination by its type. Types 1 and 4 parse jumpParam as a number, for
 * a recipe detail page or a cookbook category list. Type 2 passes jumpParam as the page address to
 * WebviewActivity. Type 3 hands the banner's goods to HomeFragment.showGoodsDialog.
 */
package app.home.ui;

import android.content.Intent;

import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import www.codecate.cate.model.HomeLoop;
import www.codecate.cate.ui.cookbook.CookBookListActivity;
import www.codecate.cate.ui.cookbook.CookbookDetailActivity;
import www.codecate.cate.ui.home.HomeFragment;
import www.codecate.cate.ui.knowledge.WebviewActivity;

public class HomeBannerClickListener implements OnBannerListener {
    public final HomeFragment fragment;
    public final List<HomeLoop> banners;

    public HomeBannerClickListener(HomeFragment fragment, List<HomeLoop> banners) {
        this.fragment = fragment;
        this.banners = banners;
    }


    @Override
    public void OnBannerClick(int position) {
        // The banner type decides where the click jumps to
        switch (this.banners.get(position).type) {
            // Only types 1 to 4 have a case. Any other type falls out of the switch and the click
            // does nothing.
            case 1:
                // Example: jumpParam "42" opens recipe 42. A non-numeric jumpParam makes
                // Long.parseLong throw NumberFormatException.
                long recipeId = Long.parseLong(this.banners.get(position).jumpParam);
                Intent intent = new Intent();
                intent.putExtra(CookbookDetailActivity.RECIPE_ID, recipeId);
                intent.setClass(fragment.requireActivity(), CookbookDetailActivity.class);
                fragment.startActivity(intent);
                return;
            case 2:
                Intent webIntent = new Intent();
                webIntent.putExtra(WebviewActivity.PRODUCT_URL, this.banners.get(position).jumpParam);
                webIntent.putExtra(WebviewActivity.PRODUCT_TITLE, this.banners.get(position).name);
                webIntent.setClass(fragment.requireActivity(), WebviewActivity.class);
                fragment.startActivity(webIntent);
                return;
            case 3:
                HomeFragment.showGoodsDialog(fragment, this.banners.get(position).goods);
                return;
            case 4:
                long categoryId = Long.parseLong(this.banners.get(position).jumpParam);
                String categoryName = this.banners.get(position).name;
                Intent listIntent = new Intent();
                // The banner's name travels as COOKBOOK_NAME next to the parsed category id.
                listIntent.putExtra(CookBookListActivity.COOKBOOK_ID, categoryId);
                listIntent.putExtra(CookBookListActivity.COOKBOOK_NAME, categoryName);
                listIntent.setClass(fragment.requireContext(), CookBookListActivity.class);
                fragment.startActivity(listIntent);
                return;
        }
    }
}
