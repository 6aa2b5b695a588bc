/*
 * Runs the full-screen splash ad. The constructor fills the container with this view and queues
 * one request for slot 997. handleMessage takes the answer, creates a type 0 adapter or a type 5
 * video adapter and adds the matching view. onReady starts a once-a-second countdown on handler,
 * and when it runs out, or on any close, onCloseBtnClicked ends the ad once. Impressions, clicks
 * and exposures are reported through the inherited helpers using adsBean.
 */
package com.jalnotra.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.os.Message;
import android.view.MotionEvent;
import android.webkit.WebResourceResponse;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.AdProvider;
import com.jalnotra.interfaces.AdConfig;
import com.jalnotra.model.AdItem;
import com.jalnotra.model.AgDataBean;
import com.jalnotra.mraid.AdTouchInfo;

import ad.video.VideoLoadTask;

/**
 * The spread (splash) ad: asks for an ad once, shows it over the given container and closes
 * after the ad's display time. With notify type 1 the seconds left are shown in a corner.
 */
public final class SpreadAd extends AdProvider implements AdConfig {
    /**
     * Used both for the layout and for getAdUrl of the single request.
     */
    public static final int SLOT_ID = 997;
    public AdAdapter adAdapter;
    /**
     * Only value 1 is checked: it adds the seconds-left view in onReady, so set it before the ad
     * becomes ready.
     */
    public int notifyType;
    /**
     * Starts at the ad's display time and is decremented by countdown.
     */
    public int secondsLeft;
    public TextView countView;
    /**
     * Guard that makes onCloseBtnClicked act once.
     */
    public boolean closed;
    /**
     * Non-null only for an answer with VAST XML; onReady then starts its load.
     */
    public SpreadVideoAd videoAd;

    public SpreadAd(Context context, String appId, String posId, RelativeLayout container) {
        super(context);
        init();
        height = context.getResources().getDisplayMetrics().heightPixels;
        container.addView(this, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        scheduler.execute(new RequestThread(buildRequestParams(createAdLayout(appId, posId, SLOT_ID, 0)),
                getAdUrl(SLOT_ID)));
    }

    @Override
    public void handleMessage(Message msg) {
        // The SDK has no network adapter for spread ads, so only its own ad (what 0) can show.
        if (null == adsBean || msg.what != 0) {
            // A null msg.obj gives "no_fill"; otherwise its string form is the reason.
            onAdFailed(null, msg.obj == null ? "no_fill" : msg.obj + "", true);
            return;
        }
        if (null != listener) {
            listener.onAdReceived();
        }
        // a VAST video ad (type 5) loads through the VAST adapter and plays in the spread's video form
        boolean video = !TextUtils.isEmpty(adsBean.getVastXml());
        adAdapter = initAdAdapter(true, -1, video ? 5 : 0, null, this);
        if (null == adAdapter) {
            onAdFailed(null, "adAdapterManager create failed", true);
            return;
        }
        // In video form the spread shows SpreadVideoAd, whose holder receives the player's events;
        // otherwise it shows the adapter's own view.
        addView(video ? (videoAd = new SpreadVideoAd(this)) : adAdapter.getAdView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Posted on handler: with N seconds left it shows "Ns", decrements and reposts after 1000 ms;
     * at 0 or below it closes. A display time of 3 shows 3s, 2s and 1s, then closes about three
     * seconds after onReady; 0 closes on the first tick.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                onCloseBtnClicked();
                return;
            }
            if (countView != null) {
                countView.setText(secondsLeft + "s");
            }
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onReady(AgDataBean adItem, boolean succeed) {
        if (null != listener) {
            // Render success is told before the countdown view and the video load are set up.
            listener.onRenderSuccess();
        }
        if (notifyType == 1) {
            countView = new TextView(getContext());
            countView.setTextColor(Color.WHITE);
            countView.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_RIGHT);
            addView(countView, lp);
        }
        if (null != videoAd) {
            // The video starts loading only once the ad is ready, and VideoLoadTask runs on the
            // calling thread rather than being posted.
            new VideoLoadTask(videoAd.holder).run();
        }
        // adsBean is non-null here, since handleMessage only creates an adapter when it has one.
        secondsLeft = adsBean.getDisplayTime();
        handler.post(countdown);
    }

    @Override
    public void onCloseBtnClicked() {
        // Reached from the countdown, the video's close or the close button; only the first call
        // stops the timer and tells onAdClosed.
        if (closed) {
            return;
        }
        closed = true;
        // Removing the callback stops further ticks, and shutdownNow interrupts any request still
        // on the scheduler.
        handler.removeCallbacks(countdown);
        scheduler.shutdownNow();
        if (null != listener) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onDisplay(AgDataBean adItem, boolean isNew) {
        if (null != listener) {
            listener.onAdDisplayed();
        }
        // Each display reports an impression; for video, the holder calls this when playback
        // starts.
        reportImpression(adsBean, sdkConfig);
    }

    @Override
    public void onAdClick(MotionEvent ev, int x, int y, String paramSrc) {
        reportClick(ev, x, y, null, adsBean, sdkConfig);
        handleClick(getContext(), adsBean, paramSrc);
        if (null != listener) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdTouched(MotionEvent ev, AgDataBean adItem, String paramSrc, float vx, float vy) {
        // A touch is handled as a full click, with vx and vy truncated to int as the coordinates.
        onAdClick(ev, (int) vx, (int) vy, paramSrc);
    }

    @Override
    public void onAdFailed(AgDataBean adItem, String reason, boolean willRetry) {
        // Failure only tells the listener; nothing is reported and the view stays in the
        // container.
        if (null != listener) {
            listener.onAdFailedReceived(reason);
        }
    }

    @Override
    public void onAdExposed(AdTouchInfo adInfo, Rect exposedRect) {
        // Exposure is reported with the touch info from the ad's view and this provider's adsBean.
        reportExposure(adInfo, adsBean, null);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        return interceptRequest(url, adsBean, null);
    }

    @Override
    public void loadUrl(String url) {
        openUrl(url, adsBean, sdkConfig);
    }

    @Override
    public AdItem getAdsBean() {
        return adsBean;
    }
}
