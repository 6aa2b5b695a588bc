/*
 * Stand-in for the youth Banner library's carousel (not served by the registries here), with the members the app
 * calls: after start() it shows its images in turn (one every few seconds), each with its title, and a click reports
 * the position shown to the OnBannerListener.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one picture at a time with no swiping, indicator or slide animation, where the library
 * pages through a ViewPager the user can swipe.
 */
public class Banner extends FrameLayout {
    /**
     * Fixed here; the library waits 2000 ms between pages by default and takes another delay from
     * setDelayTime.
     */
    public static final long DELAY_MILLIS = 3000;

    private final ImageView imageView;
    private final TextView titleView;
    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private OnBannerListener listener;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            postDelayed(this, DELAY_MILLIS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setBackgroundColor(0x66000000);
        titleView.setPadding(16, 8, 16, 8);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !images.isEmpty()) {
                    listener.OnBannerClick(current);
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** One look here: the picture with its title over its foot. */
    public Banner setBannerStyle(int style) {
        // The style is ignored; in the library it picks the indicator and whether titles show.
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        show(0);
        play();
        return this;
    }

    private void play() {
        removeCallbacks(next);
        if (images.size() > 1) {
            postDelayed(next, DELAY_MILLIS);
        }
    }

    private void show(int position) {
        if (images.isEmpty()) {
            return;
        }
        current = position % images.size();
        if (imageLoader != null) {
            imageLoader.displayImage(getContext(), images.get(current), imageView);
        }
        boolean hasTitle = current < titles.size();
        titleView.setVisibility(hasTitle ? VISIBLE : GONE);
        titleView.setText(hasTitle ? titles.get(current) : null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
