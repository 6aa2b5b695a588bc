// Stand-in for GDT's (com.qq.e) unified native ad: an image ad with a title; bindAdToView reports
// the exposure on the main thread and a tap on a click view reports a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {
    private final String title;
    private NativeADEventListener listener;

    NativeUnifiedADData(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }

    public String getDesc() { return "GDT native"; }

    public String getIconUrl() { return null; }

    public String getImgUrl() { return null; }

    public List<String> getImgList() { return null; }

    public int getAdPatternType() { return 1; }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams lp, List<View> clickViews) {
        for (View v : clickViews) {
            v.setOnClickListener(x -> listener.onADClicked());
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onADExposed());
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
    }

    public void resume() {
    }

    public void stopVideo() {
    }
}
