/*
 * Drives one interstitial or reward video placement. loadAd queues a request on the scheduler, and
 * handleMessage takes the answer, builds an AdAdapter through initAdAdapter and passes it the
 * video listener; showAd later hands the activity to that adapter. The adapter calls back through
 * the AdConfig methods here for received, ready, display, failure, click and close. Where a bean
 * is given, these report to the server, then route each event by displayType to either
 * videoListener or the inherited listener. Set the listeners before loadAd, because handleMessage
 * copies videoListener into the adapter only at creation.
 */
package com.jalnotra.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.webkit.WebResourceResponse;

import com.jalnotra.AdProvider;
import com.jalnotra.interfaces.AdConfig;
import com.jalnotra.model.AdItem;
import com.jalnotra.model.AgDataBean;
import com.jalnotra.open.interfaces.AdViewInstlListener;
import com.jalnotra.open.interfaces.AdViewVideoListener;
import com.jalnotra.video.VideoEventListener;

import ad.listener.InterstitialListenerAdapter;
import ad.listener.VideoListenerAdapter;

/**
 * An interstitial (INSTL) or a reward video (VIDEO): asks the ad server for the position's ad,
 * loads the adapter that the answer names (the SDK's own HTML interstitial, GDT, Pangle) through
 * AdAdapter's factory, shows it when asked, reports to the server and tells the listener.
 */
public final class AdapterAd extends AdProvider implements AdConfig {
    /**
     * Values of displayType; every routing method below checks only these two, so any other type
     * gets no listener callbacks.
     */
    public static final int INSTL = 2, VIDEO = 5;
    public String appId, posId;
    /**
     * Null until handleMessage runs, and stays null when creation fails; showAd then returns
     * false.
     */
    public AdAdapter adapter;
    /**
     * Copied into the adapter in handleMessage, so setting it after the adapter exists does not
     * reach that adapter.
     */
    public VideoEventListener videoListener;

    public AdapterAd(Context context, String appId, String posId, int type) {
        super(context);
        this.appId = appId;
        this.posId = posId;
        displayType = type;
        init();
    }

    public void setInstlListener(AdViewInstlListener listener) {
        // The INSTL branches below notify the inherited listener field rather than videoListener.
        setBannerListener(new InterstitialListenerAdapter(listener));
    }

    public void setVideoListener(AdViewVideoListener listener) {
        videoListener = new VideoListenerAdapter(listener);
    }

    public void loadAd() {
        // Slot 999 goes to both the layout and getAdUrl; the request runs on scheduler, and its
        // outcome is handled in handleMessage.
        scheduler.execute(new RequestThread(buildRequestParams(createAdLayout(appId, posId, 999, 0)), getAdUrl(999)));
    }

    /** Shows the loaded ad; false when there is none ready. */
    public boolean showAd(Activity activity) {
        // Reward video adapters get the activity through showAd(Context), interstitials through
        // showAd(Activity); the null check keeps a missing adapter from being called.
        boolean shown = adapter != null && (displayType == VIDEO ? adapter.showAd((Context) activity) : adapter.showAd(activity));
        // Only an interstitial whose adapter holds an adBean notifies displayed at show time.
        if (shown && displayType == INSTL && adapter.adBean != null && listener != null) {
            listener.onAdDisplayed();
        }
        return shown;
    }

    public void destroy() {
        // shutdownNow interrupts a request still running on the scheduler before the adapter is
        // released.
        scheduler.shutdownNow();
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // What 0 builds the SDK's own adapter with no bean. Any other what needs the network's
        // AgDataBean from the answer; without one, msg.obj becomes the failure reason, so what 1
        // with no bean fails with the message text.
        if (msg.what == 0) {
            adapter = initAdAdapter(true, -1, displayType, null, this);
        } else if (adsBean != null && adsBean.getAgDataBean() != null) {
            adapter = initAdAdapter(false, -1, displayType, adsBean.getAgDataBean(), this);
        } else {
            // msg.obj must be a String or null here, or the cast throws.
            failed((String) msg.obj);
            return;
        }
        if (adapter == null) {
            failed("adapter create failed");
        } else {
            // Lets the adapter call the video callbacks itself.
            adapter.videoListener = videoListener;
        }
    }

    private void failed(String reason) {
        // Nothing is told when the listener for the current type is null.
        if (displayType == VIDEO && videoListener != null) {
            videoListener.onFailedReceivedVideo(reason);
        } else if (displayType == INSTL && listener != null) {
            listener.onAdFailedReceived(reason);
        }
    }

    private void clicked() {
        if (displayType == VIDEO && videoListener != null) {
            videoListener.onVideoClicked();
        } else if (displayType == INSTL && listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onReceived(AgDataBean bean, boolean succeed) {
        if (bean != null) {
            // A network answer's success url is reported before the listener hears of the ad.
            reportSuccess(bean.getSuccessReportUrl());
        }
        if (displayType == VIDEO && videoListener != null) {
            videoListener.onReceivedVideo();
        } else if (displayType == INSTL && listener != null) {
            listener.onAdReceived();
        }
    }

    @Override
    public void onReady(AgDataBean bean, boolean succeed) {
        if (displayType == VIDEO && videoListener != null) {
            videoListener.onVideoReady(false);
        } else if (displayType == INSTL && listener != null) {
            listener.onAdReady();
        }
    }

    /** Shown: the own ad reports its impression here (a network's adapter reports its own). */
    @Override
    public void onDisplay(AgDataBean bean, boolean isNew) {
        if (bean == null) {
            reportImpression(adsBean, sdkConfig);
        }
        if (displayType == VIDEO && videoListener != null) {
            videoListener.onVideoStartPlayed();
        } else if (displayType == INSTL && listener != null) {
            listener.onAdDisplayed();
        }
    }

    @Override
    public void onAdFailed(AgDataBean bean, String reason, boolean willRetry) {
        if (bean != null) {
            // The network bean's failure url gets the reason; the listener is told whether or not
            // a bean is given.
            reportError(bean.getFailReportUrl(), reason);
        }
        failed(reason);
    }

    @Override
    public void onAdClick(MotionEvent ev, int x, int y, String paramSrc) {
        // Report, then click handling, then the listener notice, all using this provider's
        // adsBean.
        reportClick(ev, x, y, null, adsBean, sdkConfig);
        handleClick(getContext(), adsBean, paramSrc);
        clicked();
    }

    @Override
    public void onAdTouched(MotionEvent ev, AgDataBean bean, String paramSrc, float vx, float vy) {
        if (bean != null) {
            // A touch only pings the bean's click-track url; unlike onAdClick it neither calls
            // reportClick nor runs handleClick.
            sendTrack(bean.getClickTrackUrl());
        }
        clicked();
    }

    @Override
    public void onCloseBtnClicked() {
        if (displayType == VIDEO && videoListener != null) {
            videoListener.onVideoClosed();
        } else if (displayType == INSTL && listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public AdItem getAdsBean() {
        return adsBean;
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
    public boolean isShowCloseBtn() {
        return true;
    }

    @Override
    public String getAdLogo() {
        // Null before any answer has arrived.
        return adsBean == null ? null : adsBean.getAdLogoUrl();
    }

    @Override
    public String getAdIcon() {
        return adsBean == null ? null : adsBean.getAdIconUrl();
    }
}
