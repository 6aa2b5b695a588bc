/*
 * Supplies PictureSelector with one shared ImageEngine that loads pictures through Glide.
 * createGlideEngine builds the engine on its first call and returns that same instance afterward.
 * The engine loads plain images, the preview (with a loading indicator and a long-image view),
 * folder covers at 180 by 180 and grid thumbnails at 200 by 200, the last two center-cropped.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image engine on Glide: the picker shows its grid, folders and previews through it.
 */
public class GlideEngineFactory {

    /**
     * Cached here after the first createGlideEngine call.
     */
    private static ImageEngine engine;

    public static ImageEngine createGlideEngine() {
        if (engine == null) {
            engine = new GlideEngine();
        }
        return engine;
    }

    private static class GlideEngine implements ImageEngine {

        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            // There is no size override or transform here, so Glide sizes the image to fit the
            // view.
            Glide.with(context).load(url).into(imageView);
        }

        /**
         * The preview: a long picture goes to the scaling view when the picker shows it, others to the ImageView.
         */
        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                              final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
            // The callback is optional; when present, it shows the loading indicator now and hides
            // it when the load succeeds or fails.
            if (callback != null) {
                callback.onShowLoading();
            }
            // asBitmap with a CustomTarget hands the decoded bitmap to this code rather than to a
            // view, so the target view is picked after loading. The target gives no size, so the
            // bitmap is decoded at its original size.
            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    // Visibility is checked when the bitmap arrives, not when the load starts; the
                    // scaling view gets it wrapped by ImageSource.cachedBitmap.
                    if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                        longImageView.setImage(ImageSource.cachedBitmap(resource));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // On failure only the indicator is hidden, and both views keep whatever they
                    // showed before.
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }

        @Override
        public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            // override fixes the decode size at 180 by 180 instead of the view's size, and
            // CenterCrop fills that square.
            Glide.with(context).asBitmap().load(url).override(180, 180).transform(new CenterCrop()).into(imageView);
        }

        @Override
        public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            // Without asBitmap, an animated image still loads as its own drawable; the thumbnail
            // is center-cropped to 200 by 200.
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
        }
    }
}
