/*
 * Runs a self-refreshing banner ad inside a RelativeLayout, driven by one shared scheduler that
 * alternates visibility checks, ad requests and delayed retries. The constructor queues a first
 * DisplayCheckTask, which fetches at once when the banner is shown, the app is in the foreground
 * and the screen is unlocked; otherwise it backs off or re-enters requestAd through a RefreshTask.
 * handleMessage and the adapter callbacks (onReceived, onReady, onAdFailed, rotatedAd) act on the
 * fetched adsBean: they build an AdAdapter for the chosen entry, add its view and schedule the
 * next cycle after refreshInterval seconds. Every task shares the ended flag and the scheduler
 * field, and destroy sets ended before shutting the scheduler down.
 */
package com.jalnotra.ads;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.WebResourceResponse;
import android.widget.RelativeLayout;

import com.jalnotra.AdProvider;
import com.jalnotra.mraid.AdTouchInfo;
import com.jalnotra.interfaces.AdConfig;
import com.jalnotra.callback.BannerListener;
import com.jalnotra.model.AdItem;
import com.jalnotra.model.AgDataBean;
import com.jalnotra.model.AppInfo;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.OuterValueTable;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * banner广告
 */

public final class BannerAd extends AdProvider implements AdConfig {
    /**
     * Local cache path filled by loadIconImage and passed into every adapter bundle built in this
     * class.
     */
    public String iconPath;
    public AdAdapter adAdapter;
    public String adLogo;
    public String adIcon;
    public boolean showCloseBtn;
    /**
     * Seconds between refresh cycles; setRefreshInterval keeps it at -1, which turns refreshing
     * off, or at 15 or more.
     */
    public int refreshInterval = 30;
    public int slotId = 998;
    /**
     * Instance list that only DisplayCheckTask fills, and only with this banner itself, so it
     * holds at most one entry and marks that a fetch has been started.
     */
    public ArrayList<AdProvider> activeBanners = null;
    /**
     * Request layout stored by createAdLayout and reused for click reports and request
     * interception.
     */
    public AppInfo adLayout;
    public String appId;
    public String placementId;
    /**
     * Set by destroy; requestAd and DisplayCheckTask check it before doing more work.
     */
    public boolean ended = false;
    /**
     * Whether an impression was reported for the current ad; reset each time handleMessage sets up
     * a new ad.
     */
    public boolean displayed = false;
    /**
     * While true, requestAd skips its disabled, ended and visibility checks, so the first call
     * queues a display check whenever the queue is empty.
     */
    public boolean firstRequest = true;

    /**
     * Instantiates a new banner ad view.
     */
    public BannerAd(final Context context, final String appId,
            final String placementId, final int displayType, final int adSize) {
        super(context);
        this.displayType = displayType;
        // The fields below are reassigned after init(), so these values replace anything init()
        // set.
        init();
        this.refreshInterval = 30;
        this.slotId = 998;
        ended = false;
        this.appId = appId;
        this.placementId = placementId;
        if (null == activeBanners) {
            activeBanners = new ArrayList<AdProvider>();
        }
        // With firstRequest still true, this queues a DisplayCheckTask with delay 0 that runs at
        // once.
        requestAd(0);
    }

    /**
     * Delayed re-entry into requestAd; its interval becomes the delay of the next display check,
     * and -1 ends the cycle because requestAd returns on it.
     */
    public final class RefreshTask implements Runnable {
        public BannerAd bannerAd = BannerAd.this;
        public int refreshInterval = -1;

        public RefreshTask(int refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        public final void run() {
            requestAd(refreshInterval);
        }
    }

    /**
     * Adds the adapter's view only when it has no parent, since Android throws if a view that
     * already has a parent is added again; the view is centered at the inherited width and height.
     */
    private void addAdViewToLayout() {
        if (null != adAdapter.getAdView()
                && null == adAdapter.getAdView().getParent()) {
            RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(width, height);
            if (adAdapter.getAdapterId().equals("1006")) {
                // Adapter "1006" gets a fixed 50 dp height, e.g. density 2.0 gives 100 px.
                layParams = new RelativeLayout.LayoutParams(width, (int) (50.0 * density));
            }
            layParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.addView(adAdapter.getAdView(), layParams);
        }
    }

    /**
     * One visibility check, carrying the delay in seconds that led to it; 0 marks the first check.
     */
    public final class DisplayCheckTask implements Runnable {
        public int delay = 0;
        public BannerAd bannerAd = BannerAd.this;

        public DisplayCheckTask(int delay) {
            this.delay = delay;
        }

        public final void run() {
            // Stops the chain once destroy has run; no new task is queued.
            if (bannerAd.ended) {
                AdUtils.log("Banner should be cancel ,isEended="
                        + bannerAd.ended);
                return;
            }
            // The first check proceeds even before the view is shown; later checks need isShown(),
            // otherwise they wait in the last branch.
            if (delay == 0 || bannerAd.isShown()) {
                if (scheduler == null || scheduler.isTerminated()) {
                    scheduler = Executors.newScheduledThreadPool(1);
                }
                // A -1 delay gets past the first test only when the banner is shown, and here it
                // ends the chain without fetching.
                if (delay == -1) {
                    return;
                }
                // App in the background: hand back to requestAd after d seconds, which checks
                // visibility again.
                if (!AdUtils.isAppForeground(getContext())) {
                    int d = delay;
                    if (d == -1) {
                        d = 15;
                    }
                    scheduler.schedule(new RefreshTask(d), d,
                            TimeUnit.SECONDS);
                    return;
                }
                if (AdUtils.isScreenLocked(getContext())) {
                    AdUtils.log("isScreenLocked");
                    // Locked but not yet registered: the list cannot hold this banner, so the loop
                    // removes nothing before the 15 s recheck.
                    if (!bannerAd.activeBanners.contains(bannerAd)) {
                        for (int i = 0; i < bannerAd.activeBanners.size(); i++) {
                            if (bannerAd.activeBanners.get(i)
                                    .equals(bannerAd)) {
                                ((BannerAd) bannerAd.activeBanners.get(i))
                                        .scheduler.shutdownNow();
                                bannerAd.activeBanners.remove(i);
                            }
                        }
                        // Not registered yet (the first check): look again in 15 s.
                        scheduler.schedule(new DisplayCheckTask(15), 15, TimeUnit.SECONDS);
                        return;
                    } else {
                        // Registered and locked: the wait doubles each time, e.g. 30 → 60 → 120
                        // seconds, until the screen is unlocked.
                        scheduler.schedule(new DisplayCheckTask(delay << 1),
                                delay << 1, TimeUnit.SECONDS);
                        return;
                    }
                } else {
                    if (!bannerAd.activeBanners.contains(bannerAd)) {
                        // Registering here sends later locked-screen checks into the doubling
                        // branch.
                        bannerAd.activeBanners.add(bannerAd);
                    }
                    String strURL = getAdUrl(bannerAd.slotId);
                    // createAdLayout also stores adLayout; spaces are stripped from the body
                    // before it is sent.
                    String requestBody = buildRequestParams(createAdLayout(bannerAd.appId, bannerAd.placementId, bannerAd.slotId, 0));
                    // The request runs immediately on the same single-thread scheduler.
                    scheduler.schedule(bannerAd.new RequestThread(requestBody.replace(" ", ""), strURL),
                            0, TimeUnit.SECONDS);
                }
            } else {
                if (scheduler == null || scheduler.isTerminated()) {
                    scheduler = Executors.newScheduledThreadPool(1);
                }
                // Not shown and not the first check: retry after the same delay through requestAd.
                scheduler.schedule(new RefreshTask(delay), delay,
                        TimeUnit.SECONDS);
                return;
            }
        }
    }
    
    /**
     * Gatekeeper for every refresh: returns if a task is already queued, if refresh is off (-1),
     * if destroyed, or if the view is hidden (then it polls again after delay seconds); otherwise
     * it queues a DisplayCheckTask after delay seconds.
     */
    private void requestAd(int delay) {
        final ScheduledThreadPoolExecutor stExecutor = ((ScheduledThreadPoolExecutor) scheduler);
        // After destroy() the scheduler is null: nothing is queued, and the ended guard stops it.
        final int num = stExecutor == null ? 0 : stExecutor.getQueue().size();
        // Keeps at most one pending task: if a RefreshTask is already queued, a call from onReady
        // adds nothing.
        if (num > 0) {
            AdUtils.log("queue only need 1 thread,returned. ");
            return;
        }
        if (firstRequest == false && -1 == delay) {
            return;
        }
        
        if (firstRequest == false && ended) {
            return;
        }       
        if (firstRequest == false && !isShown()) {
            if (scheduler == null || scheduler.isTerminated()) {
                scheduler = Executors.newScheduledThreadPool(1);
            }
            scheduler.schedule(new RefreshTask(delay), delay,
                    TimeUnit.SECONDS);
            return;
        }
        if (scheduler == null || scheduler.isTerminated()) {
            scheduler = Executors.newScheduledThreadPool(1);
        }
        scheduler.schedule(new DisplayCheckTask(delay), delay,
                TimeUnit.SECONDS);
        firstRequest = false;
    }

    /**
     * Handles a fetch result: without adsBean it reports failure and retries; what 0 builds the
     * adapter through initAdAdapter, what 1 loads the aggregated AgDataBean through createAdapter.
     */
    @Override
    public final void handleMessage(final Message msg) {
        try {
            if (null == adsBean) { 
                if (null != listener) {
                    // msg.obj + "" yields "null" when obj is null.
                    listener.onAdFailedReceived(msg.obj + "");
                }
                if (refreshInterval != -1) {
                    requestAd(refreshInterval);
                }
            } else {
                switch (msg.what) {
                case 0:
                    if (null != listener) {
                        listener.onAdReceived();
                    }
                    displayed = false;
                    removeAllViews();
                    adAdapter = initAdAdapter(true, -1, 0, null, this);

                    if (null == adAdapter) {
                        if (null != listener) {
                            listener.onAdFailedReceived("adAdapterManager create failed");
                        }
                        // Returns without queuing a refresh, so the cycle stops until something
                        // else calls requestAd.
                        return;
                    }
                    addAdViewToLayout();
                    break;

                case 1:
                    try {
                        displayed = false;
                        // Loads an adapter only when the bean names a non-empty aggsrc; otherwise
                        // it falls through to the retry below.
                        if (adsBean != null && adsBean.getAgDataBean() != null
                                && !TextUtils.isEmpty(adsBean.getAgDataBean().getAggsrc())) {
                            removeAllViews();
                            final AgDataBean agDataBean = adsBean.getAgDataBean();
                            final Bundle extraData = getAdapterBundle(false,
                                    iconPath, agDataBean, this);
                            adAdapter = AdAdapter.createAdapter(
                                    getContext(),
                                    0,
                                    extraData.getString("aggsrc"),
                                    agDataBean == null ? 0 : agDataBean.getRequestType());
                            if (null != adAdapter) {
                                AdUtils.log(adAdapter + " init");
                                adAdapter.setCallback(this);
                                // Index -1 here, where rotatedAd and onAdFailed pass list
                                // positions.
                                adAdapter.setAdItem(-1, agDataBean);
                                adAdapter.loadAd(getContext(), extraData);
                                // Returning skips the retry below; the adapter callbacks queue the
                                // next cycle.
                                return;
                            }
                        }
                        if (refreshInterval != -1) {
                            requestAd(refreshInterval);
                        }

                        String error = msg.obj + "";
                        // Only an exact empty string becomes "UNKNOW_ERROR"; a null obj stays
                        // "null".
                        if (error.equals("")) {
                            error = "UNKNOW_ERROR";
                        }
                        AdUtils.log(error);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        String message = t.toString();
                        if (null != listener) {
                            listener.onAdFailedReceived(message);
                        }
                    }
                    break;

                default:
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onAdFailedReceived(e.toString());
            }
        }
    }

    @Override
    public final boolean tryDownloadConfirm() {
        // Whichever branch runs, this always returns false. Off Wi-Fi, with download confirmation
        // enabled and action type 2, the download is asked for and started here.
        if (!AdUtils.isWifi(getContext())
                && (sdkConfig.getDownloadConfirm() == 1 || OuterValueTable.downloadConfirm)
                && adsBean.getInteractType() == 2) {
            handleDownload(getContext(), adsBean, null, true, null, null);
            return false;
        } else {
            return false;
        }
    }

    /**
     * Loads the list entry at msg.arg1, or queues a refresh when there is no list, the index is
     * past the end, or anything throws.
     */
    @Override
    public final void rotatedAd(Message message) {
        try {
            Message msg = Message.obtain(message);
            if (null == adsBean.getAgDataList()) {
                // With refreshInterval -1 the negative delay runs at once, as
                // ScheduledThreadPoolExecutor treats it as zero, and requestAd(-1) then returns,
                // so rotation ends there.
                if (scheduler == null || scheduler.isTerminated()) {
                    scheduler = Executors.newScheduledThreadPool(1);
                }
                scheduler.schedule(new RefreshTask(refreshInterval),
                        refreshInterval, TimeUnit.SECONDS);

            } else {
                // arg1 is used as the list index; a negative value throws and lands in the catch,
                // which queues a refresh.
                if (msg.arg1 < adsBean.getAgDataList().size()) {
                    removeAllViews();
                    final AgDataBean agDataBean = adsBean.getAgDataList()
                            .get(msg.arg1);
                    final Bundle extraData = getAdapterBundle(false, iconPath,
                            agDataBean, this);
                    adAdapter = AdAdapter.createAdapter(
                            getContext(),
                            0,
                            extraData.getString("aggsrc"),
                            agDataBean == null ? 0 : agDataBean.getRequestType());
                    if (null == adAdapter) {
                        if (null != listener) {
                            listener.onAdFailedReceived("adAdapterManager create failed");
                        }
                        return;
                    }
                    adAdapter.setCallback(this);
                    adAdapter.setAdItem(msg.arg1, agDataBean);
                    adAdapter.loadAd(getContext(), extraData);
                } else {
                    if (scheduler == null || scheduler.isTerminated()) {
                        scheduler = Executors.newScheduledThreadPool(1);
                    }
                    scheduler.schedule(new RefreshTask(refreshInterval),
                            refreshInterval, TimeUnit.SECONDS);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (scheduler == null || scheduler.isTerminated()) {
                scheduler = Executors.newScheduledThreadPool(1);
            }
            scheduler.schedule(new RefreshTask(refreshInterval),
                    refreshInterval, TimeUnit.SECONDS);
        }
    }

    @Override
    public final void onCloseBtnClicked() {
        if (null != listener) {
            listener.onAdClosed();
        }
    }

    @Override
    public final AdItem getAdsBean() {
        return adsBean;
    }

    @Override
    public final String getIconPath() {
        return iconPath;
    }

    /**
     * Caches the image (type 0) or icon (types 1 and 2) and returns whether a usable path exists.
     */
    @Override
    public final boolean loadIconImage(Object adItem) {
        final AdItem item = (AdItem) adItem;
        try {
            switch (item.getAdType()) {
            case 0:
                // cache img
                String imgurl = null;
                if (item.getAdPic() != null) {
                    imgurl = item.getImagePrefix() + item.getAdPic();
                }
                // imgurl stays null when there is no picture, and that null goes to getCachePath.
                iconPath = (String) AdUtils.getCachePath(getContext(), imgurl, 1);
                break;
            case 1:
            case 2:
                // cache icon
                String adIconUrl = item.getAdIcon();
                String iconUrl = null;
                if ((adIconUrl != null) && (!adIconUrl.trim().equals(""))) {
                    iconUrl = item.getImagePrefix() + adIconUrl;
                }

                iconPath = (String) AdUtils.getCachePath(getContext(), iconUrl, 1);
                break;

            // Other types leave iconPath as it was, so the result below reflects an earlier cache.
            default:
                break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Types 1 and 2 succeed even without an icon; other types need a non-null iconPath.
        if (item.getAdType().intValue() == 1 || item.getAdType().intValue() == 2) {
            return true;
        } else {
            return null != iconPath;
        }
    }

    @Override
    public final boolean loadAdImages(Object adItem) {
        AdItem ad = adsBean;
        if (!TextUtils.isEmpty(ad.getAdLogoUrl())) {
            adLogo = (String) AdUtils.getCachePath(getContext(), ad.getAdLogoUrl(), 1);
        }
        if (!TextUtils.isEmpty(ad.getAdIconUrl())) {
            adIcon = (String) AdUtils.getCachePath(getContext(), ad.getAdIconUrl(), 1);
        }
        return true;
    }

    @Override
    public final boolean hasLoadedImages() {
        // Always true, since loadAdImages always returns true.
        return loadAdImages(adsBean);
    }

    @Override
    public final void onDisplay(AgDataBean bean, boolean isNew) {
        try {
            if (!displayed && null != listener) {
                listener.onAdDisplayed();
            }
            if (isNew || !displayed) {
                if (bean != null && bean.getShowTrackUrl() != null) {
                    // A non-zero sufId adds a suffix, e.g. sufId 3 gives url + "&sufid=3"; 0
                    // leaves the URL unchanged.
                    reportUrl(bean.getShowTrackUrl()
                            +
                                    ((adAdapter.getSufId() == 0) ? "" : ("&sufid=" + adAdapter
                                            .getSufId())), null);
                    displayed = true;
                }
                // With no bean, displayed follows the result of reportImpression.
                if (null == bean && reportImpression(adsBean, sdkConfig)) {
                    displayed = true;
                }
            }
        } catch (Throwable t) {
            try{
                t.printStackTrace();
            } catch (Throwable p) {
                p.printStackTrace();
            }
            
        }
        
    }

    @Override
    public final void onReceived(AgDataBean bean, boolean succeed) {
        try {
            if (succeed && null != listener) {
                listener.onAdReceived();
            }
            if (bean != null && bean.getSuccessReportUrl() != null) {
                reportUrl(bean.getSuccessReportUrl(), null);
            }
            // Safe to repeat: addAdViewToLayout skips a view that already has a parent.
            addAdViewToLayout();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        
    }

    @Override
    public final void onReady(AgDataBean bean, boolean succeed) {
        if (succeed && null != listener) {
            listener.onAdReady();
        }
        requestAd(refreshInterval);
    }

    @Override
    public final void onAdFailed(AgDataBean ad, final String reason, final boolean willRetry) {
        try {
            if (reason.startsWith("CustomError://")) {
                handleCustomError(adsBean, appId, Integer.valueOf(reason
                        .replace("CustomError://", "")).intValue());
                return;
            }
            if (ad != null && ad.getFailReportUrl() != null)
                reportUrl(ad.getFailReportUrl(), reason);
            // 尝试切下一个广告
            int rotateIndex = getNextRotatedIndex(adsBean, ad);
            // No entry left: refresh after refreshInterval, and tell the listener only when
            // willRetry is set.
            if (rotateIndex == -1) {
                if (scheduler == null || scheduler.isTerminated()) {
                    scheduler = Executors.newScheduledThreadPool(1);
                }
                scheduler.schedule(new RefreshTask(refreshInterval),
                        refreshInterval, TimeUnit.SECONDS);
                if (willRetry && null != listener) {
                    listener.onAdFailedReceived(reason);
                }
                return;
            } else {
                // Loads the next entry with its own list index, the same way rotatedAd does.
                removeAllViews();
                final AgDataBean agDataBean = adsBean.getAgDataList()
                        .get(rotateIndex);
                final Bundle extraData = getAdapterBundle(false, iconPath,
                        agDataBean, this);
                adAdapter = AdAdapter.createAdapter(getContext(), 0,
                        extraData.getString("aggsrc"),
                        agDataBean == null ? 0 : agDataBean.getRequestType());
                if (null == adAdapter) {
                    if (null != listener) {
                        listener.onAdFailedReceived("adAdapterManager create failed");
                    }
                    return;
                }
                adAdapter.setCallback(this);
                adAdapter.setAdItem(rotateIndex, agDataBean);
                adAdapter.loadAd(getContext(), extraData);
            } 
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
    }

    @Override
    public final void onAdClick(MotionEvent ev, int x, int y, final String paramSrc) {
        if (x == 888 && y == 888) {
            if (null != listener) {
                listener.onAdClicked();
            }
            return;
        }

        // 1200000 ms is 20 minutes after getAdTime; older clicks are dropped without reporting or
        // notifying the listener.
        if (System.currentTimeMillis() - adsBean.getAdTime() > 1200000L) {
            AdUtils.log("ad has expired");
            return;
        }
        reportClick(ev, x, y, adLayout, adsBean, sdkConfig);
        handleClick(getContext(), adsBean, paramSrc);
        if (null != listener) {
            listener.onAdClicked();
        }
        
    }

    @Override
    public final void onAdTouched(MotionEvent event, final AgDataBean bean, final String paramSrc,
            final float vx, final float vy) {
        try {
            if (bean != null) {
                reportUrl(bean.getClickTrackUrl()
                        +
                                ((adAdapter.getSufId() == 0) ? "" : ("&sufid=" + adAdapter
                                        .getSufId())), null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The coordinates are truncated, so 888.7 becomes 888 and takes the listener-only path in
        // onAdClick.
        onAdClick(event, (int) vx, (int) vy, paramSrc);
        
    }

    @Override
    public final void onAdExposed(AdTouchInfo adInfo, final Rect exposedRect) {
        reportExposure(adInfo, adsBean, null);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(final String url) {
        return interceptRequest(url, adsBean, adLayout);
    }

    @Override
    public final void loadUrl(String url) {
        openUrl(url, adsBean, sdkConfig);
    }

    @Override
    public final void setBannerListener(BannerListener listener) {
        super.setBannerListener(listener);
    }

    @Override
    public final AppInfo createAdLayout(String appid, String placementid, int slotid, int viewwidth) {
        adLayout = super.createAdLayout(appid, placementid, slotid, viewwidth);
        return adLayout;
    }

    @Override
    public final boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    public final void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    /**
     * Change the refresh time interval for the {@link BannerAd}.
     * 
     * @param interval
     *            the time interval (units:second)
     */
    public final void setRefreshInterval(final int interval) {
        int in = interval;
        // Examples: 5 → 15, -3 → 15, -1 stays -1 and turns refreshing off, 45 stays 45.
        if (in >= 0 && in < 15) {
            in = 15;
        }
        refreshInterval = in < -1 ? 15 : in;
    }

    /**
     * Do destroy.
     */
    public final void destroy() {
        try {
            // ended is set first, so even if shutdownNow throws on a null scheduler, every later
            // task stops at the ended checks.
            ended = true;
            // Cancels queued tasks and interrupts a running one; callbacks may build a new
            // scheduler later, but its tasks still return on ended.
            scheduler.shutdownNow();
            scheduler = null;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    
    
    
    @Override
    public final String getAdLogo() {
        return adLogo;
    }

    @Override
    public final String getAdIcon() {
        return adIcon;
    }
}
