// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) express ad: a plain coloured view with a
// dislike corner. render() reports success, then the show (an interaction ad's show comes with
// showInteractionExpressAd); a tap reports a click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0xf4, 0x51, 0x1e));
        view.setOnClickListener(v -> listener.onAdClicked(v, 1));
        View close = new View(context);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> dislike.onSelected(0, "close"));
        view.addView(close, new FrameLayout.LayoutParams(40, 40));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Render always succeeds at a fixed 320 by 50 here, unlike Pangle, whose render can
            // fail through onRenderFail and reports the ad's measured size.
            listener.onRenderSuccess(view, 320, 50);
            if (!(listener instanceof AdInteractionListener)) {
                listener.onAdShow(view, 1);
            }
        });
    }

    /** The interaction ad: shown in a plain dialog; closing it dismisses the ad. */
    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> ((AdInteractionListener) listener).onAdDismiss());
        dialog.show();
        listener.onAdShow(view, 2);
    }

    public View getExpressAdView() {
        return view;
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
