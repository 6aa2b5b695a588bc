/*
 * Base view for the SDK's ads. init fixes the size (screen width, 50 dp high) and a one-thread
 * scheduler, createAdLayout builds the AppInfo that buildRequestParams turns into JSON, and
 * RequestThread posts it to the server off the main thread. RequestThread stores its result in
 * adsBean and then sends a message to handler, which calls the subclass's handleMessage on the
 * main looper. From there subclasses create adapters with initAdAdapter, place views with
 * showAdView and fire tracker URLs whose macros are filled in from the AdItem.
 */
package com.jalnotra;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.jalnotra.ads.AdAdapter;
import com.jalnotra.callback.BannerListener;
import com.jalnotra.interfaces.AdConfig;
import com.jalnotra.model.AdItem;
import com.jalnotra.model.AgDataBean;
import com.jalnotra.model.AppInfo;
import com.jalnotra.model.SdkConfig;
import com.jalnotra.mraid.AdTouchInfo;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.open.InitSDKManager;
import com.jalnotra.utils.OuterValueTable;
import com.jalnotra.utils.RetryRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import www.codecate.cate.R;

/**
 * The base of the SDK's ad views: the request (AppInfo as JSON) on its own thread, the answer
 * parsed into adsBean and handed to handleMessage on the main thread (what 0: the SDK's own ad,
 * what 1: a network's slot or a failure in obj), the adapters, and the reports with their macros.
 */
public abstract class AdProvider extends RelativeLayout {
    /**
     * Set by the subclass before a request; createAdLayout copies it into the AppInfo.
     */
    public int displayType;
    public int width;
    public int height;
    public float density;
    public ScheduledExecutorService scheduler;
    public BannerListener listener;
    /**
     * Written by RequestThread just before its message is sent, and read by handleMessage and
     * getAdapterBundle; null after a failure that brought no network slots.
     */
    public AdItem adsBean;
    /** The battery level (ad.interact.BatteryReceiver), -1 until known. */
    public static int batteryLevel = -1;
    /**
     * downloadConfirm here is overwritten by the "confirm" value of each parsed answer.
     */
    public SdkConfig sdkConfig = new SdkConfig();
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whatever thread sends the
     * message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AdProvider.this.handleMessage(msg);
        }
    };

    public AdProvider(Context context) {
        super(context);
    }

    public abstract void handleMessage(Message msg);

    /**
     * Must run before createAdLayout, because width and height stay 0 until then. height is 50 dp
     * in pixels, truncated: with density 2.75 it is (int) 137.5 = 137.
     */
    public void init() {
        AdUtils.init(getContext());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        width = dm.widthPixels;
        height = (int) (50 * density);
        scheduler = Executors.newScheduledThreadPool(1);
    }

    public String getAdUrl(int slotId) {
        return AdUtils.adServerUrl + "/ad?slot=" + slotId;
    }

    /**
     * A viewWidth of 0 or less falls back to the screen width found by init.
     */
    public AppInfo createAdLayout(String appId, String posId, int slotId, int viewWidth) {
        AppInfo info = createAppInfo(getContext(), appId, posId, slotId, 0);
        info.setWidth(viewWidth > 0 ? viewWidth : width);
        info.setHeight(height);
        info.setDisplayType(displayType);
        return info;
    }

    public static AppInfo createAppInfo(Context context, String appId, String posId, int slotId, int requestType) {
        AppInfo info = new AppInfo();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        info.setAppId(appId);
        info.posId = posId;
        info.setAdSlotId(slotId);
        info.setRequestType(requestType);
        info.setAppPackageName(context.getPackageName());
        info.setOsType("android");
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setBrand(Build.BRAND);
        info.setModel(Build.MODEL);
        info.setDensity((double) dm.density);
        info.setResolution(dm.widthPixels + "x" + dm.heightPixels);
        // Wi-Fi is checked first; any other available connection is reported as "mobile", and no
        // connection as "none".
        info.setNetwork(AdUtils.isWifi(context) ? "wifi" : AdUtils.isNetworkAvailable(context) ? "mobile" : "none");
        info.setLanguage(Locale.getDefault().getLanguage());
        SharedPreferences ids = context.getSharedPreferences(InitSDKManager.PREFS, Context.MODE_PRIVATE);
        // Takes "oaid" when stored, else "gpid", else null.
        info.setDeviceId(ids.getString("oaid", ids.getString("gpid", null)));
        // Copies the static battery level, which is still -1 if no level has been received yet.
        info.battery = batteryLevel;
        return info;
    }

    public static String buildRequestParams(AppInfo info) {
        return new Gson().toJson(info);
    }

    /**
     * True only when "res" is 1; a missing "res" reads as 0, and text that is not a JSON object
     * gives false.
     */
    public static boolean isResponseOk(String json) {
        try {
            return new JSONObject(json).optInt("res") == 1;
        } catch (Throwable t) {
            return false;
        }
    }

    public static String getErrorMessage(String json) {
        try {
            return new JSONObject(json).optString("msg", "UNKNOW_ERROR");
        } catch (Throwable t) {
            return "UNKNOW_ERROR";
        }
    }

    /**
     * A missing "ads" array or unreadable text yields "[]", which parseAdList turns into an empty
     * list.
     */
    public static String getAdContent(String json) {
        try {
            return new JSONObject(json).getJSONArray("ads").toString();
        } catch (Throwable t) {
            return "[]";
        }
    }

    public static ArrayList<AdItem> parseAdList(String content, int type) {
        // Every parsed ad is stamped with the same moment of parsing as its ad time.
        ArrayList<AdItem> ads = new ArrayList<>(Arrays.asList(new Gson().fromJson(content, AdItem[].class)));
        for (AdItem ad : ads) {
            ad.setAdTime(System.currentTimeMillis());
        }
        return ads;
    }

    public static AgDataBean parseAgDataBean(String json) {
        AgDataBean bean = new Gson().fromJson(json, AgDataBean.class);
        // The original text is kept so that reportClick(String) can later read "clickTrackUrl"
        // from it.
        bean.rawData = json;
        return bean;
    }

    /** The index in the answer's "agext" list of the slot to try after the failed one, -1 for none. */
    public static int getNextRotatedIndex(AdItem item, AgDataBean failed) {
        if (item == null || item.getAgDataList() == null) {
            return -1;
        }
        // indexOf compares with equals. A slot not in the list, such as the main slot, gives -1 +
        // 1 = 0, so the first "agext" entry is tried next. With three entries, a failure at 1
        // gives 2, and a failure at 2 gives 3, which is not below 3, so -1.
        int next = item.getAgDataList().indexOf(failed) + 1;
        return next < item.getAgDataList().size() ? next : -1;
    }

    /**
     * The request and parsing run on whatever thread runs this; only the result is passed to the
     * main thread, through handler.
     */
    public final class RequestThread implements Runnable {
        public String body;
        public String url;

        public RequestThread(String body, String url) {
            this.body = body;
            this.url = url;
        }

        @Override
        public final void run() {
            // The message starts as a failure (what 1); only the path that finds an ad switches it
            // to 0.
            Message msg = handler.obtainMessage(1);
            AdItem ad = null;
            try {
                // With no network the request is skipped and handled like a missing answer, as
                // "connection_error".
                String json = AdUtils.isNetworkAvailable(getContext()) ? AdUtils.sendRequest(url, body) : null;
                if (json == null) {
                    msg.obj = "connection_error";
                } else if (isResponseOk(json)) {
                    ArrayList<AdItem> ads = parseAdList(getAdContent(json), displayType);
                    if (ads.isEmpty()) {
                        msg.obj = "no_fill";
                    } else {
                        ad = ads.get(0);
                        msg.what = 0;
                    }
                } else {
                    // A non-OK answer still carries the server's msg in obj. If it also has
                    // "agdata", a placeholder AdItem with id "0" holds that main slot plus the
                    // "agext" list, so a what-1 message with adsBean set means network slots to
                    // try rather than a plain failure.
                    JSONObject root = new JSONObject(json);
                    msg.obj = getErrorMessage(json);
                    if (root.has("agdata")) {
                        ad = new AdItem();
                        ad.setAdId("0");
                        ad.setAdTime(System.currentTimeMillis());
                        ad.setAgDataBean(parseAgDataBean(root.optString("agdata")));
                        ArrayList<AgDataBean> ext = new ArrayList<>();
                        JSONArray arr = root.optJSONArray("agext");
                        // With no "agext" array the loop is skipped and the list stays empty.
                        for (int i = 0; arr != null && i < arr.length(); i++) {
                            ext.add(parseAgDataBean(arr.getJSONObject(i).toString()));
                        }
                        ad.setAgDataList(ext);
                    }
                }
                if (json != null) {
                    // An answer without "confirm" keeps the previous setting.
                    sdkConfig.downloadConfirm = new JSONObject(json).optInt("confirm", sdkConfig.downloadConfirm);
                }
            } catch (Throwable t) {
                // Any exception, including a JSON parse error, drops the ad and sends the
                // exception text as the failure reason.
                ad = null;
                msg.obj = t.toString();
            }
            // adsBean is set before the message is queued, so handleMessage always sees the result
            // of this request.
            adsBean = ad;
            handler.sendMessage(msg);
        }
    }

    public Bundle getAdapterBundle(boolean own, String iconPath, AgDataBean bean, AdConfig cfg) {
        Bundle bundle = new Bundle();
        // The own ad, or a missing slot, uses the fixed id "9999"; whatever id is used must match
        // a row of AdAdapter.ADAPTERS for the ad type, or no adapter is created.
        bundle.putString("aggsrc", own || bean == null ? "9999" : bean.getAggsrc());
        if (bean != null) {
            bundle.putString("appId", bean.getAppId());
            bundle.putString("posId", bean.getPosId());
        }
        bundle.putString("iconPath", iconPath);
        bundle.putSerializable("interface", cfg);
        bundle.putSerializable("adsBean", adsBean);
        return bundle;
    }

    /** Creates and loads the adapter of a slot (own: the SDK's own ad). */
    public AdAdapter initAdAdapter(boolean own, int index, int adType, AgDataBean bean, AdConfig cfg) {
        Bundle bundle = getAdapterBundle(own, null, bean, cfg);
        // createAdapter returns null when no row matches or the class fails; nothing is loaded
        // then and the caller gets null.
        AdAdapter adapter = AdAdapter.createAdapter(getContext(), adType, bundle.getString("aggsrc"),
                bean == null ? 0 : bean.getRequestType());
        if (adapter != null) {
            // Callback and slot are set before loadAd, so events fired during loading reach the
            // host already tagged with this slot.
            adapter.setCallback(cfg);
            adapter.setAdItem(index, bean);
            adapter.loadAd(getContext(), bundle);
        }
        return adapter;
    }

    /** Puts the view into the ad layout at the given size; with no view the message goes to the listener as a failure. */
    public void showAdView(View view, int width, int height, String message) {
        if (view == null) {
            if (listener != null) {
                listener.onAdFailedReceived(message);
            }
            return;
        }
        // Any earlier view is removed, so the layout holds one ad view at a time.
        removeAllViews();
        addView(view, new LayoutParams(width, height));
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Plain text replacement of each key, in the map's iteration order. For example, "x=__UP_X__"
     * with __UP_X__ mapped to "12" becomes "x=12"; placeholders missing from the map are left as
     * they are.
     */
    public static String expandUrl(String url, Map<String, String> macros) {
        for (Map.Entry<String, String> e : macros.entrySet()) {
            url = url.replace(e.getKey(), e.getValue());
        }
        return url;
    }

    /**
     * The down point and the size come from the item and the up point from the arguments; __TS__
     * is the time at which the map is built.
     */
    private static HashMap<String, String> macros(AdItem item, int upX, int upY) {
        HashMap<String, String> macros = new HashMap<>();
        macros.put("__TS__", String.valueOf(System.currentTimeMillis()));
        macros.put("__DOWN_X__", String.valueOf(item.downX));
        macros.put("__DOWN_Y__", String.valueOf(item.downY));
        macros.put("__UP_X__", String.valueOf(upX));
        macros.put("__UP_Y__", String.valueOf(upY));
        macros.put("__WIDTH__", String.valueOf(item.width));
        macros.put("__HEIGHT__", String.valueOf(item.height));
        return macros;
    }

    /** The macros of a VAST tracker: the touch and the video's size (the flags are the complete and error events). */
    public static HashMap<String, String> getMacroValues(Context context, int x, int y, boolean complete, boolean error, AdItem item) {
        return macros(item, x, y);
    }

    private boolean fire(String[] urls, HashMap<String, String> macros) {
        return fire(getContext(), urls, macros);
    }

    /**
     * Returns false when there is nothing to send. Each URL is expanded and handed to a new
     * RetryRequest, and no reference to it is kept here.
     */
    private static boolean fire(Context context, String[] urls, HashMap<String, String> macros) {
        if (urls == null || urls.length == 0) {
            return false;
        }
        for (String url : urls) {
            new RetryRequest(context, expandUrl(url, macros), null, 0);
        }
        return true;
    }

    public void reportUrl(String url, String reason) {
        try {
            // The reason is URL-encoded and joined with "&" when the URL already has a query. For
            // example, "t?a=1" with "no fill" becomes "t?a=1&reason=no+fill". The empty macro map
            // leaves any placeholders untouched.
            fire(new String[]{reason == null ? url
                    : url + (url.contains("?") ? "&" : "?") + "reason=" + URLEncoder.encode(reason, "UTF-8")}, new HashMap<>());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public boolean reportImpression(AdItem item, SdkConfig config) {
        // Impressions pass -999 for both up coordinates, since no touch is involved.
        return item != null && fire(item.getImpressionUrls(), macros(item, -999, -999));
    }

    public void reportClick(MotionEvent ev, int x, int y, AppInfo info, AdItem item, SdkConfig config) {
        // A given MotionEvent overrides the x and y passed in.
        if (ev != null) {
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        fire(item.getClickUrls(), macros(item, x, y));
    }

    /**
     * Only records the shown size on the item, where later calls to macros read it as __WIDTH__
     * and __HEIGHT__.
     */
    public void reportExposure(AdTouchInfo info, AdItem item, Object extra) {
        if (item != null) {
            item.setWidth(info.getWidth());
            item.setHeight(info.getHeight());
        }
    }

    public void handleCustomError(AdItem item, String appId, int code) {
        AdUtils.log("custom error " + code + " for " + appId);
        if (listener != null) {
            listener.onAdFailedReceived("CustomError " + code);
        }
    }

    /** What a click does: the download of a download ad, else its landing page (or the clicked link). */
    public void handleClick(Context context, AdItem item, String url) {
        if (TextUtils.isEmpty(url)) {
            url = item.getClickThroughUrl();
        }
        // Interact type 2 starts the download right away, without the confirmation dialog.
        if (item.getInteractType() == 2) {
            handleDownload(context, item, url, false, null, null);
        } else {
            AdUtils.openLandingPage(context, url, null);
        }
    }

    public void openUrl(String url, AdItem item, SdkConfig config) {
        AdUtils.openLandingPage(getContext(), url, null);
    }

    /** Serves the ad's images from the SDK's cache. */
    public WebResourceResponse interceptRequest(String url, AdItem item, AppInfo info) {
        // Only URLs ending in png, jpg, jpeg, gif or webp, optionally followed by a query, are
        // looked up; the URL is lowercased first, so "A.PNG?v=1" matches. A null result lets the
        // WebView load the URL itself, and so does a cached file that cannot be opened.
        String path = url.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|webp)(\\?.*)?")
                ? (String) AdUtils.getCachePath(getContext(), url, 1) : null;
        try {
            return path == null ? null : new WebResourceResponse("image/*", null, new FileInputStream(path));
        } catch (Throwable t) {
            return null;
        }
    }

    /** Downloads the ad's app with the download manager; asks first when confirm is set. */
    public void handleDownload(final Context context, final AdItem item, final String url, boolean confirm,
            final DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel) {
        final String link = TextUtils.isEmpty(url) ? item.getClickThroughUrl() : url;
        // The download itself is built lazily, so with confirm it only starts when OK is pressed.
        DialogInterface.OnClickListener start = (dialog, which) -> {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
            request.setNotificationVisibility(OuterValueTable.downloadNotification
                    ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    : DownloadManager.Request.VISIBILITY_HIDDEN);
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            // onOk runs after the request is queued.
            if (onOk != null) {
                onOk.onClick(dialog, which);
            }
        };
        if (confirm) {
            showConfirmDialog(context, item, "", false, start, onCancel);
        } else {
            // Without confirmation the download starts at once, and onOk receives a null dialog
            // and which 0.
            start.onClick(null, 0);
        }
    }

    public void showConfirmDialog(Context context, AdItem item, String message, boolean cancelable,
            DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.ad_download_confirm) : message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, onOk)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }

    // the native loader's and the adapters' reports
    public static void init(Context context) {
        AdUtils.init(context);
    }

    /**
     * Null or empty URLs are ignored; the context comes from AdUtils.appContext rather than from a
     * view.
     */
    public static void sendTrack(String url) {
        if (!TextUtils.isEmpty(url)) {
            fire(AdUtils.appContext, new String[]{url}, new HashMap<>());
        }
    }

    public static void report(String url) {
        sendTrack(url);
    }

    public static void reportSuccess(String url) {
        sendTrack(url);
    }

    public static void reportError(String url, String reason) {
        try {
            // String.valueOf turns a null reason into "null". A null url throws inside the try
            // block and is only printed.
            sendTrack(url + (url.contains("?") ? "&" : "?") + "reason=" + URLEncoder.encode(String.valueOf(reason), "UTF-8"));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** A network's click, reported to its slot's click url (the slot's raw "agdata"). */
    public static void reportClick(String rawData) {
        try {
            // A missing key gives "" from optString, which sendTrack then ignores.
            sendTrack(new JSONObject(rawData).optString("clickTrackUrl"));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** A click on an own native ad: its click urls. */
    public static void reportEvent(Context context, AdItem item, int adType) {
        // The touch point comes from item.touchX and touchY, and width 0 keeps the item's own size
        // in the macros.
        fire(context, item.getClickUrls(), buildParams(context, 0, 0, false, false, item));
    }

    public static HashMap<String, String> buildParams(Context context, int width, int height, boolean video, boolean end, AdItem item) {
        HashMap<String, String> macros = macros(item, item.touchX, item.touchY);
        // A positive width replaces both size macros; the height is taken as given, even if it is
        // 0.
        if (width > 0) {
            macros.put("__WIDTH__", String.valueOf(width));
            macros.put("__HEIGHT__", String.valueOf(height));
        }
        return macros;
    }

    public static String appendParams(String url, HashMap<String, String> macros) {
        return expandUrl(url, macros);
    }
}
