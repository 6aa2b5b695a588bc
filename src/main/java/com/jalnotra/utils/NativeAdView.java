/*
 * Builds a vertical box of title, subtitle and either a VideoView (nativeType 3) or an ImageView,
 * with icon and logo images in the bottom corners and a close square at the top right. Every event
 * goes to callback, and also to adListener once setAdListener has set it, through callbacks().
 * setMediaPath fills the media from cached files and, for the image, reports rendered or failed.
 * The first attach reports displayed, a tap on the view reports clicked, and the close square
 * reports closed.
 */
package com.jalnotra.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalnotra.listener.NativeInteractionCallback;

import www.codecate.cate.R;

/**
 * The SDK's own native view: title, subtitle and its media (image or video; the logo and icon in
 * the corners), a close corner. It reports rendered (media set), displayed (first attached),
 * clicked and closed to its loader's callback and to the caller's listener.
 */
public final class NativeAdView extends NativeAdLayout {
    public String adId;
    public int nativeType;
    public String appKey, posKey;
    public NativeInteractionCallback callback, adListener;
    public TextView title, subTitle;
    public ImageView image, icon, logo;
    public VideoView video;
    public boolean displayed;

    public NativeAdView(Context context, String adId, int nativeType, String appKey, String posKey, NativeInteractionCallback callback) {
        super(context);
        this.adId = adId;
        this.nativeType = nativeType;
        this.appKey = appKey;
        this.posKey = posKey;
        this.callback = callback;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        subTitle = new TextView(context);
        box.addView(title);
        box.addView(subTitle);
        // Only one of video and image is created, and the other field stays null.
        if (nativeType == 3) {
            video = new VideoView(context);
            box.addView(video, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            image = new ImageView(context);
            box.addView(image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(box);
        // Both images sit at the bottom, and the logo shares the right side with the close square,
        // which sits at the top.
        icon = corner(ALIGN_PARENT_LEFT);
        logo = corner(ALIGN_PARENT_RIGHT);
        View close = new View(context);
        close.setId(R.id.ad_close);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            for (NativeInteractionCallback c : callbacks()) {
                c.onViewClosed(this);
            }
        });
        // The close square is 40 by 40 raw pixels.
        LayoutParams lp = new LayoutParams(40, 40);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(close, lp);
        setOnClickListener(v -> {
            for (NativeInteractionCallback c : callbacks()) {
                c.onViewClicked(this.adId, this);
            }
        });
    }

    private ImageView corner(int side) {
        ImageView v = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(side);
        addView(v, lp);
        return v;
    }

    /**
     * Returns a new array on each call, in a fixed order: the loader's callback first, then the
     * listener when one is set.
     */
    private NativeInteractionCallback[] callbacks() {
        return adListener == null ? new NativeInteractionCallback[]{callback} : new NativeInteractionCallback[]{callback, adListener};
    }

    public void setAdListener(NativeInteractionCallback listener) {
        this.adListener = listener;
    }

    public void setData(Bundle data) {
        title.setText(data.getString("title"));
        subTitle.setText(data.getString("subTitle"));
    }

    public void setVideoData(Bundle data) {
        setData(data);
    }

    /** The cached file of a media: 0 the logo, 1 the icon, 2 the image, 3 the video. */
    public void setMediaPath(int type, String path) {
        if (type == 3) {
            if (path != null) {
                video.setVideoPath(path);
            }
            return;
        }
        // Type 0 selects the logo, 1 the icon and any other value the image. On a video view the
        // image is null, so nothing is drawn for it.
        ImageView target = type == 0 ? logo : type == 1 ? icon : image;
        if (path != null && target != null) {
            target.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        // Only the image (type 2) reports a render: a path gives onViewRendered and a null path
        // gives onRenderFailed, while the logo and icon never report.
        if (type == 2) {
            for (NativeInteractionCallback c : callbacks()) {
                if (path != null) {
                    c.onViewRendered(this);
                } else {
                    c.onRenderFailed("image not loaded");
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The displayed flag limits this to the first attach, so detaching and attaching again
        // reports nothing.
        if (!displayed) {
            displayed = true;
            for (NativeInteractionCallback c : callbacks()) {
                c.onViewDisplayed(adId, this);
            }
        }
    }
}
