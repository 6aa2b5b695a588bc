/*
 * Loads native ads in two stages and hands them to a NativeAdListener. requestAd builds a signed
 * request and runs it on a single background thread through AdRequestTask, which stores the parsed
 * AdItem list in adItems and posts a result code to ResultHandler on the main looper. The handler
 * then starts an AdAdapter through startAdRequest, either for the whole returned list or for one
 * AgDataBean taken from the first item. The adapter reports back through the NativeAdCallback
 * methods, where onAdLoaded converts its results with buildNativeAds and onAdFailed moves on to
 * the next AgDataBean until none is left. adItems and provider are shared mutable state that every
 * new request overwrites.
 */
package com.jalnotra.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jalnotra.AdProvider;
import com.jalnotra.callback.NativeAdCallback;
import com.jalnotra.callback.NativeAdListener;
import com.jalnotra.model.AdClickHandler;
import com.jalnotra.model.AdItem;
import com.jalnotra.model.AgDataBean;
import com.jalnotra.model.AdViewInfo;
import com.jalnotra.model.AppInfo;
import com.jalnotra.model.NativeAdAdapter;
import com.jalnotra.open.NativeAd;
import com.jalnotra.utils.AdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passes itself as the NativeAdCallback to every adapter it creates, so all adapter results come
 * back to the same loader instance and its current adItems.
 */
public final class NativeAdLoader implements NativeAdCallback {
    public Context context;
    public NativeAdListener listener;

    /**
     * Created in the constructor before any request, because AdRequestTask reports only through
     * this handler.
     */
    public ResultHandler handler;
    /**
     * Replaced by each AdRequestTask run; element 0 holds the list of AgDataBean entries that the
     * failure and rotation paths step through.
     */
    public ArrayList<AdItem> adItems;
    public int width = -1;
    public int height = -2;
    /**
     * Kept at least 1 by requestAd and exposed to adapters through getAdCount.
     */
    public int adCount = 1;
    public String appId = "";
    public String posId = "";
    public int adAction = 3;
    public int requestType = 0;
    /**
     * A single worker thread, so request tasks run one after another in submission order.
     */
    public ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * Replaced on every startAdRequest; buildNativeAds attaches whichever adapter is current at
     * that moment to each ad it builds, and destroy releases only this one.
     */
    public AdAdapter provider;
    public AppInfo currentRequest;

    /**
     * requestType is fixed to 6 here and passed to createAppInfo on every requestAd.
     */
    public NativeAdLoader(Context context, String appId, String posId) {
        super();
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.requestType = 6;
        handler = new ResultHandler(this);
        AdUtils.init(context);
        AdProvider.init(this.context);
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final String getAppKey() {
        return appId;
    }

    @Override
    public final String getPosKey() {
        return posId;
    }

    @Override
    public final int getAdCount() {
        return this.adCount;
    }

    /**
     * Exposed to adapters only through getWidth and getHeight, so it should be set before
     * requestAd for a load to see the new size.
     */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded(AgDataBean adsBean, List nativeAdItems) {
        try {
            String aggsrc = "9999";
            if (null != listener) {
                listener.onNativeAdReceived(
                        buildNativeAds(nativeAdItems,
                                (adsBean == null) ? aggsrc : adsBean.getAggsrc()));
            }
            // The success report is sent only when this loader holds a response list and the bean
            // carries a report URL.
            if (adItems != null && adsBean != null
                    && adsBean.getSuccessReportUrl() != null) {
                //聚合报量
                AdProvider.reportSuccess(adsBean.getSuccessReportUrl());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAdFailed(AgDataBean bean, String error, boolean willRetry) {
        try {
            // 轮询广告流程
            if (adItems != null) {
                AdItem adItem = adItems.get(0);
                if (bean.getFailReportUrl() != null) {
                    //轮询报错次数统计
                    AdProvider.reportError(bean.getFailReportUrl(), error);
                }

                // For example, with three beans in the list, a result of 1 loads the bean at index
                // 1, while -1 ends rotation and passes this adapter's error text to the listener.
                int rotateIndex = AdProvider.getNextRotatedIndex(adItem, bean);
                if (rotateIndex != -1) {
                    AgDataBean agDataBean = adItem.getAgDataList().get(rotateIndex);
                    startAdRequest(false, adItem, agDataBean, this, rotateIndex);
                } else {
                    if (listener != null) {
                        listener.onNativeAdReceiveFailed(error);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //------------------------------------------轮询步骤
    @Override
    public final void rotatedAd(Message msg) {
        try {
            Message message = Message.obtain(msg);
            //从首条AdsBean开始轮询广告
            AdItem adItem = adItems.get(0);
            if (adItem.getAgDataList() == null) {
                if (this.listener != null) {
                    this.listener.onNativeAdReceiveFailed("request failed");
                }
                return;
            }
            // Bounds check on the index: with a list of size 2, arg1 == 2 fails with "rotated
            // error" instead of throwing.
            if (message.arg1 >= adItem.getAgDataList().size()) {
                if (this.listener != null) {
                    this.listener.onNativeAdReceiveFailed("rotated error");
                }
                return;
            }
            AgDataBean agDataBean = adItem.getAgDataList().get(message.arg1);
            startAdRequest(false, adItem, agDataBean, this, message.arg1);
        } catch (Throwable e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.onNativeAdReceiveFailed("rotated tc error");
            }
        }
    }

    /**
     * Accepts two element shapes, AdItem and HashMap, and skips anything else. sufId is the
     * element's position in the input, so skipped entries leave gaps in the numbering. Any
     * exception ends the loop and returns the ads built so far.
     */
    private ArrayList<NativeAd> buildNativeAds(final List nativeAdItems, final String agsrc) {
        ArrayList<NativeAd> nativeAds = new ArrayList<>();
        try {
            for (int i = 0; i < nativeAdItems.size(); i++) {
                NativeAdAdapter nativeAdAdapter = new NativeAdAdapter();
                Object object = nativeAdItems.get(i);
                nativeAdAdapter.setAdHandler(provider);
                nativeAdAdapter.setType(agsrc);
                nativeAdAdapter.setSufId(i);

                if (object instanceof AdItem) {
                    nativeAdAdapter.setAdObject(object);
                    // Items whose source is not 2 take their fields from AdViewInfo and start as
                    // type 1, becoming type 2 when a video interaction handler is present. Source
                    // 2 reads every field from the item's own interaction handler and is always
                    // type 2.
                    if (((AdItem) object).getAdSource() != 2) {
                        AdViewInfo adViewInfo = ((AdItem) object).getAdViewInfo();
                        nativeAdAdapter.setAdvertiser(adViewInfo.getAdvertiser());
                        nativeAdAdapter.setAdFlagIcon(adViewInfo.getReportUrl());
                        nativeAdAdapter.setAdFlagLogo(adViewInfo.getShareUrl());
                        nativeAdAdapter.setSecDescription(adViewInfo.getDeepLink());
                        adViewInfo.getDesc();
                        nativeAdAdapter.setTitle(adViewInfo.getTitle());
                        nativeAdAdapter.setAdImage(adViewInfo.getImageUrl());
                        nativeAdAdapter.setAdIcon(adViewInfo.getIconUrl());

                        nativeAdAdapter.setImageWidth(adViewInfo.getImageWidth());
                        nativeAdAdapter.setImageHeight(adViewInfo.getImageHeight());
                        nativeAdAdapter.setIconWidth(adViewInfo.getIconWidth());
                        nativeAdAdapter.setIconHeight(adViewInfo.getIconHeight());
                        View nativeView = adViewInfo.getNativeView();
                        nativeAdAdapter.setNativeView(nativeView);
                        nativeAdAdapter.setAdType(1);

                        // 添加视频属性
                        AdClickHandler adClickHandler = adViewInfo.getInteractionHandler();
                        if (adClickHandler != null) {
                            nativeAdAdapter.setVideoUrl(adClickHandler.getVideoUrl());
                            nativeAdAdapter.setIconUrl(adClickHandler.getIconUrl());
                            nativeAdAdapter.setDuration(adClickHandler.getDuration());
                            nativeAdAdapter.setPreImgUrl(adClickHandler.getPreImgUrl());
                            nativeAdAdapter.setEndHtml(adClickHandler.getEndHtml());
                            nativeAdAdapter.setEngHtmlUrl(adClickHandler.getEndHtmlUrl());
                            nativeAdAdapter.setAdType(2);
                        }
                    } else {
                        AdClickHandler adClickHandler = ((AdItem) object).getInteractionHandler();
                        nativeAdAdapter.setTitle(adClickHandler.getTitle());
                        nativeAdAdapter.setAdvertiser(adClickHandler.getAdvertiser());
                        nativeAdAdapter.setVideoUrl(adClickHandler.getVideoUrl());
                        nativeAdAdapter.setIconUrl(adClickHandler.getIconUrl());
                        nativeAdAdapter.setDuration(adClickHandler.getDuration());
                        nativeAdAdapter.setPreImgUrl(adClickHandler.getPreImgUrl());
                        nativeAdAdapter.setEndHtml(adClickHandler.getEndHtml());
                        nativeAdAdapter.setEngHtmlUrl(adClickHandler.getEndHtmlUrl());
                        adClickHandler.getDesc();
                        nativeAdAdapter.setAdType(2);
                    }
                } else if (object instanceof HashMap) {
                    // The map must hold "adType" as an Integer. If it is missing, the unboxing
                    // throws, the outer catch ends the loop, and later items are dropped.
                    Map<String, Object> map = (Map) nativeAdItems.get(i);
                    AgDataBean bean = (AgDataBean) map.get("agDataBean");
                    //聚合参数赋值
                    nativeAdAdapter.setAdBean(bean);
                    map.get("description");
                    nativeAdAdapter.setTitle((String) map.get("title"));
                    nativeAdAdapter.setAdImage((String) map.get("imageUrl"));
                    nativeAdAdapter.setAdIcon((String) map.get("iconUrl"));
                    nativeAdAdapter.setNativeView((View) map.get("nativeView"));
                    nativeAdAdapter.setAdFlagLogo((String) map.get("adLogoUrl"));
                    nativeAdAdapter.setAdFlagIcon((String) map.get("adIconUrl"));
                    nativeAdAdapter.setImageList((List) map.get("imageList"));
                    nativeAdAdapter.setAdType(((int) map.get("adType")));
                    nativeAdAdapter.setAdObject(map.get("adItem"));
                } else {
                    continue;
                }
                nativeAds.add(nativeAdAdapter);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return nativeAds;
    }

    /**
     * Non-positive counts are raised to 1, so both 0 and -3 request a single ad.
     */
    public final void requestAd(int adCount) {
        if (adCount <= 0) {
            adCount = 1;
        }
        this.adCount = adCount;

        AppInfo appInfo = AdProvider.createAppInfo(context, appId, posId, 998, this.requestType);
        appInfo.setAdCount(adCount);
        appInfo.setExtra("");
        // Runs after setAdCount and setExtra so that makeToken sees the final request fields.
        appInfo.setToken(AdUtils.makeToken(appInfo));
        currentRequest = appInfo;
        String requestParams = AdProvider.buildRequestParams(appInfo);
        // The network call runs off the caller's thread. Its outcome arrives later on the main
        // looper through ResultHandler, not as a return value.
        executor.execute(new AdRequestTask(context, requestParams, AdUtils.adServerUrl));
    }

    /**
     * With hasAggData the whole adItems list is sent under aggsrc "9999" and no rotation info is
     * set. Otherwise one bean's aggsrc, appId and posId plus the item's ad type are sent, and the
     * adapter learns which index it is serving so onAdFailed can rotate from there. reqType falls
     * back to 0 when no bean is given.
     */
    private void startAdRequest(boolean hasAggData, AdItem adItem, AgDataBean agDataBean, NativeAdLoader callback, int rotateIndex) {
        int reqType = agDataBean == null ? 0 : agDataBean.getRequestType();
        Bundle bundle = new Bundle();
        if (hasAggData) {
            bundle.putString("aggsrc", "9999");
            bundle.putSerializable("adsBeanList", adItems);
        } else {
            //填充需要的基本参数
            bundle.putString("aggsrc", agDataBean.getAggsrc());
            bundle.putString("appId", agDataBean.getAppId());
            bundle.putString("posId", agDataBean.getPosId());
            bundle.putInt("type", adItem.getAdType());
        }
        bundle.putSerializable("interface", callback);

        // The adapter kind is chosen from the aggsrc already placed in the bundle, so the bundle
        // must be filled before this call.
        provider = AdAdapter.create(context, 6, bundle.getString("aggsrc"), reqType);
        provider.setCallback(callback);
        if (!hasAggData) {
            provider.setRotatedInfo(rotateIndex, agDataBean);
        }
        provider.loadAd(context, bundle);
    }

    /**
     * Encodes its outcome as message.what: 0 means a usable ad list was stored, and 1 means
     * failure, with the reason string in message.obj.
     */
    public final class AdRequestTask implements Runnable {
        public String jsonData;
        public NativeAdLoader target = NativeAdLoader.this;
        public Context context;
        public String requestParams, agdURL;

        public AdRequestTask(Context context, String requestParams, String agdURL) {
            this.context = context;
            this.requestParams = requestParams;
            this.agdURL = agdURL;
        }

        @Override
        public final void run() {
            Message message = new Message();
            boolean isNetWorkOk = AdUtils.isNetworkAvailable(this.context);
            if (!isNetWorkOk) {
                message.what = 1;
                message.obj = "network is unavaliable";
            } else {
                jsonData = AdUtils.sendRequest(agdURL, requestParams);
                if (jsonData == null) {
                    message.what = 1;
                    message.obj = "connection_error";
                } else {
                    AdUtils.logInfo(jsonData);
                    if (!AdProvider.isResponseOk(jsonData)) {
                        // A response that is not OK can still carry fallback sources. A single
                        // placeholder item with id "0" gets the "agdata" bean as its primary
                        // source and the "agext" array as its rotation list.
                        final AdItem adItem = new AdItem();
                        target.setAdItems(new ArrayList());
                        target.getAdItems().add(adItem);
                        adItem.setAdId("0");
                        try {
                            JSONObject rootObj = new JSONObject(jsonData);
                            if (rootObj.has("agdata")) {
                                String agDataJson = rootObj.optString("agdata");
                                adItem.setAgDataBean(AdProvider.parseAgDataBean(agDataJson));
                            }
                            if (rootObj.has("agext")) {
                                JSONArray agExtArray = rootObj.getJSONArray("agext");
                                ArrayList<AgDataBean> extBeans = new ArrayList<>();
                                for (int i = 0; i < agExtArray.length(); i++) {
                                    String jsonStr = agExtArray.getJSONObject(i).toString();
                                    extBeans.add(AdProvider.parseAgDataBean(jsonStr));
                                }
                                adItem.setAgDataList(extBeans);
                            }

                        } catch (Throwable error) {
                            error.printStackTrace();
                        } finally {
                            // Set in finally, so this branch reports what 1 even if JSON parsing
                            // fails midway. ResultHandler then decides from the placeholder's bean
                            // whether a fallback is possible.
                            message.what = 1;
                            message.obj = AdProvider.getErrorMessage(jsonData);
                        }
                    } else {
                        //成功时为二次请求的数据list
                        target.setAdItems(AdProvider.parseAdList(AdProvider.getAdContent(jsonData), 6));
                        // A null or empty parse result is reported as "no_fill" rather than being
                        // handed to the aggregated path.
                        if (target.getAdItems() == null || target.getAdItems().isEmpty()) {
                            message.what = 1;
                            message.obj = "no_fill";
                        } else {
                            message.what = 0;
                        }
                    }
                }
            }
            // Posting to the main-looper handler moves all adapter creation and listener calls
            // onto the main thread.
            target.getHandler().sendMessage(message);
        }
    }

    public final void setAdAct(int adAct) {
        this.adAction = adAct;
    }

    @Override
    public final void onCloseBtnClicked() {
    }

    /**
     * Static, with an explicit loader reference, and bound to the main looper regardless of which
     * thread constructs it.
     */
    public static final class ResultHandler extends Handler {
        public NativeAdLoader loader;

        public ResultHandler(NativeAdLoader loader) {
            super(Looper.getMainLooper());
            this.loader = loader;
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                int type = msg.what;
                if (type == 0) {//聚合请求
                    // Code 0 hands the full parsed list to a single aggregated adapter.
                    loader.startAdRequest(true, null, null, loader, -1);
                } else if (type == 1) {//第一次请求外部平台json数据
                    ArrayList<AdItem> items = loader.getAdItems();
                    AdItem item = (items == null || items.isEmpty()) ? null : items.get(0);
                    // The first fallback is tried only when the first item has a bean with a
                    // non-empty aggsrc. It uses index -1, and later failures continue through
                    // onAdFailed's rotation.
                    if (item != null && item.getAgDataBean() != null
                            && !TextUtils.isEmpty(
                            item.getAgDataBean().getAggsrc())) {
                        loader.startAdRequest(false, item, item.getAgDataBean(), loader, -1);
                    } else {
                        if (loader.getListener() != null) {
                            // Otherwise the failure reason set by AdRequestTask goes straight to
                            // the listener.
                            loader.getListener().onNativeAdReceiveFailed((String) msg.obj);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (loader.getListener() != null) {
                    loader.getListener().onNativeAdReceiveFailed("unknow error");
                }
            }
        }
    }

    private ResultHandler getHandler() {
        return handler;
    }

    private ArrayList<AdItem> getAdItems() {
        return adItems;
    }

    private void setAdItems(ArrayList<AdItem> adItems) {
        this.adItems = adItems;
    }

    private NativeAdListener getListener() {
        return listener;
    }

    /**
     * shutdownNow interrupts a running task and stops the executor from accepting further work, so
     * requestAd cannot be used after this. Only the most recent provider is destroyed.
     */
    public final void destroy() {
        try {
            executor.shutdownNow();
            if (provider != null) {
                provider.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onReady(AgDataBean adsBean, boolean interstitialLoaderNext) {
    }

    @Override
    public final void onDisplay(AgDataBean adsBean, boolean interstitialLoaderNext) {
    }

    @Override
    public final void onReceived(AgDataBean adsBean, boolean interstitialLoaderNext) {
    }


}
