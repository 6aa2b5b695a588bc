/*
 * Adapts Glide to the banner library's image loader, so each banner slide loads its image from
 * whatever path object it is given into the slide's ImageView.
 */
package app.ui.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

import www.codecate.cate.R;

/**
 * Glide的加载图片的类
 */
public class GlideImageLoader extends ImageLoader
{

    @Override
    public void displayImage(Context context, Object path, ImageView imageview)
    {

        // One color resource serves both as the placeholder while loading and as the fallback on
        // error.
        RequestOptions options = new RequestOptions().placeholder(R.color.image_place_holder).error(R.color.image_place_holder);

        Glide.with(context).load(path).apply(options).into(imageview);

    }

}
