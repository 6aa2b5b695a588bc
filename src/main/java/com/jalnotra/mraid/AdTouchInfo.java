package com.jalnotra.mraid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.jalnotra.core.vast.VastStringUtils;
import com.jalnotra.utils.AdUtils;

import java.util.ArrayList;
import java.util.Timer;

import app.webview.AdWebView;
import app.webview.BlankCheckTask;
import app.webview.ContentLoadTask;
import app.webview.EvaluateJsCallback;
import app.webview.MraidInitTask;
import app.webview.OwnerInitTask;
import app.webview.ScriptResultCallback;
import app.webview.callback.StorePictureTask;

/**
 * The web-ad controller: it holds the ad's AdWebView, gates its touches (a tap goes to the touch
 * callback, which replays it), keeps the MRAID state, answers the mraid:// commands and tells
 * its listener when the ad is shown (1), blank (2) or closed (3), or opens a link.
 */
public final class AdTouchInfo extends RelativeLayout {
    /**
     * Indexed by state, since fireStateChangeEvent sends STATES[state]; onPageFinished sets 1
     * ("default") and close sets 3 ("hidden").
     */
    public static final String[] STATES = {"loading", "default", "expanded", "hidden"};

    public interface Listener {
        /**
         * This class sends 1 when the ad becomes viewable and 3 when it closes.
         */
        void notifyResult(int result);

        /** clicked: the link follows a tap on the ad */
        void onOpen(String url, boolean clicked);

        /**
         * Its answer is returned from shouldInterceptRequest, so null lets the web view load the
         * url itself.
         */
        WebResourceResponse onRequest(String url);
    }

    /** What a tap on the ad does (ad.interact.TouchForwarder). */
    public abstract static class TouchCallback {
        public abstract void onTouchDown(MotionEvent ev);

        public abstract void onTouchUp(MotionEvent downEvent, MotionEvent upEvent);

        public void onTouchCancel(MotionEvent downEvent, MotionEvent upEvent) {
        }

        public void onDownloadClick(MotionEvent downEvent, MotionEvent upEvent) {
        }

        /**
         * When true, Gesture.onUp sends the tap to onDownloadClick instead of onTouchUp.
         */
        public boolean needsConfirm() {
            return false;
        }

        public boolean isLongPressHandled() {
            return false;
        }
    }

    /** Without a touch callback taps pass straight to the page; with one they go to it. */
    public final class Gesture {
        public TouchCallback callback;

        public boolean isActive() {
            // True only while callback is null, that is, while taps pass straight to the page.
            return callback == null;
        }

        public void onDown(MotionEvent ev) {
            if (callback != null) {
                callback.onTouchDown(ev);
            }
        }

        public void onUp(MotionEvent downEvent, MotionEvent upEvent) {
            if (callback == null) {
                return;
            }
            // With no confirmation needed, a tap is the press and release pair given to onTouchUp.
            if (callback.needsConfirm()) {
                callback.onDownloadClick(downEvent, upEvent);
            } else {
                callback.onTouchUp(downEvent, upEvent);
            }
        }

        public void onSwipe(MotionEvent downEvent, MotionEvent upEvent) {
            // touched is set before both events are replayed, because a navigation they start
            // reaches shouldOverrideUrlLoading, which reads touched to report a click.
            touched = true;
            adWebView.dispatchTouchEvent(downEvent);
            adWebView.dispatchTouchEvent(upEvent);
        }
    }

    public static class MraidCallback extends WebViewClient {
        public final AdTouchInfo owner;

        public MraidCallback(AdTouchInfo owner) {
            this.owner = owner;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs on every finished page load and sets state 1, which STATES maps to "default".
            owner.state = 1;
            owner.post(new MraidInitTask(this));
            // A daemon Timer, so it never keeps the process alive; each page load creates a new
            // timer thread that runs the check once after 1000 ms.
            new Timer(true).schedule(new BlankCheckTask(new BlankCheckCallback(owner), view), 1000);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("mraid://")) {
                owner.runCommand(Uri.parse(url));
                return true;
            }
            // touched is cleared first, so one touch reports at most one navigation; returning
            // true leaves the opening to the listener.
            if (owner.touched) {
                owner.touched = false;
                owner.listener.onOpen(url, true);
                return true;
            }
            // Any other navigation loads inside the web view.
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer WebViews call this overload; forwarding to the String version keeps both paths
            // the same.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return owner.listener.onRequest(url);
        }
    }

    public static final class BlankCheckCallback {
        public final AdTouchInfo owner;

        public BlankCheckCallback(AdTouchInfo owner) {
            this.owner = owner;
        }

        /**
         * Samples every step-th pixel in both directions, column by column: a 100x50 bitmap with
         * step 5 gives 20 x 10 = 200 colours.
         */
        public static ArrayList<Integer> scanPixels(Bitmap bitmap, int step) {
            ArrayList<Integer> colors = new ArrayList<>();
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                for (int y = 0; y < bitmap.getHeight(); y += step) {
                    colors.add(bitmap.getPixel(x, y));
                }
            }
            return colors;
        }

        public static int computeStep(int width, int height) {
            // A tenth of the shorter side, at least 1 so the scan loops always advance: 1080x1920
            // gives 108, while 8x8 gives 0, raised to 1.
            return Math.max(1, Math.min(width, height) / 10);
        }
    }

    public final boolean interstitial;
    public final Listener listener;
    public final Gesture gesture = new Gesture();
    public AdWebView adWebView;
    /**
     * Starts as adWebView itself (see prepareWebView) and is replaced through setExpandedView.
     */
    public WebView expandedView;
    public WebView currentView;
    public WebView pendingView;
    /**
     * Index into STATES: initialize sets 0, onPageFinished 1, close 3.
     */
    public int state;
    /**
     * Saved by runCommand just before close moves state to 3.
     */
    public int previousState;
    public boolean loaded;
    /**
     * Set by recordTouch and cleared only through setBlocked.
     */
    public boolean blocked;
    public boolean downHandled;
    public boolean upHandled;
    public boolean tapSlopEnabled = true;
    /**
     * Last viewability told to the page; onWebLayout and handleVisibility fire an event only when
     * it changes.
     */
    public boolean viewable;
    public boolean touched;

    public AdTouchInfo(Context context, boolean interstitial, Listener listener) {
        super(context);
        this.interstitial = interstitial;
        this.listener = listener;
        // prepareWebView must run before addView, since it creates adWebView; OwnerInitTask is
        // posted, so it runs from the message queue after construction.
        prepareWebView(this);
        addView(adWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        post(new OwnerInitTask(this));
    }

    /** A tap is being replayed onto the page: let it through, and count what it opens as a click. */
    public void recordTouch() {
        // blocked stays true until setBlocked(o, false) is called.
        blocked = true;
        touched = true;
    }

    /**
     * Clears only touched and leaves blocked as it was, so the next navigation loads in the web
     * view instead of being reported.
     */
    public void ignoreTouch() {
        touched = false;
    }

    private void runCommand(Uri command) {
        // Null when the command has no url parameter; only expand, open and storePicture use it.
        String url = command.getQueryParameter("url");
        // String.valueOf turns a missing host into "null", which falls to default instead of
        // throwing in the String switch.
        switch (String.valueOf(command.getHost())) {
            case "expand":
                AdUtils.threadPool.execute(new ContentLoadTask(this, url));
                break;
            case "open":
                // Passes the current touched flag, so an open from the script counts as a click
                // only after a recorded touch, then clears the flag.
                listener.onOpen(url, touched);
                touched = false;
                break;
            case "storePicture":
                AdUtils.threadPool.execute(new StorePictureTask(new VastStringUtils(getContext()), url));
                break;
            case "close":
                // The old state is kept before moving to 3 (hidden); the web view is removed from
                // the layout before the hidden event and notifyResult(3) follow.
                previousState = state;
                state = 3;
                removeView(adWebView);
                fireStateChangeEvent(this);
                listener.notifyResult(3);
                break;
            default:
                // Any other host is only logged.
                AdUtils.log("unknown mraid command " + command);
        }
    }

    public static void initialize(AdTouchInfo o) {
        // Sets state 0 ("loading") and installs MraidCallback; JavaScript must be on for the mraid
        // calls evaluated later.
        o.state = 0;
        o.adWebView.getSettings().setJavaScriptEnabled(true);
        o.adWebView.setWebViewClient(new MraidCallback(o));
    }

    public static void prepareWebView(AdTouchInfo o) {
        o.adWebView = new AdWebView(o, o.getContext());
        o.adWebView.setBackgroundColor(Color.TRANSPARENT);
        // The expanded view starts as the same web view as the ad itself.
        o.expandedView = o.adWebView;
    }

    public static boolean isBlocked(AdTouchInfo o) { return o.blocked; }

    public static void setBlocked(AdTouchInfo o, boolean b) { o.blocked = b; }

    public static Gesture getGesture(AdTouchInfo o) { return o.gesture; }

    public static boolean isDownHandled(AdTouchInfo o) { return o.downHandled; }

    public static void setDownHandled(AdTouchInfo o, boolean b) { o.downHandled = b; }

    public static boolean isUpHandled(AdTouchInfo o) { return o.upHandled; }

    public static void setUpHandled(AdTouchInfo o, boolean b) { o.upHandled = b; }

    public static boolean isTapSlopEnabled(AdTouchInfo o) { return o.tapSlopEnabled; }

    public static boolean isInterstitial(AdTouchInfo o) { return o.interstitial; }

    public static Context getActivity(AdTouchInfo o) { return o.getContext(); }

    public static android.util.DisplayMetrics getDisplayMetrics(AdTouchInfo o) { return o.getResources().getDisplayMetrics(); }

    public static Listener getListener(AdTouchInfo o) { return o.listener; }

    /**
     * Ignores o and requests url through AdUtils.sendRequest with a null second argument.
     */
    public static String fetchContent(AdTouchInfo o, String url) { return AdUtils.sendRequest(url, null); }

    public static int getState(AdTouchInfo o) { return o.state; }

    public static AdWebView getAdWebView(AdTouchInfo o) { return o.adWebView; }

    public static int getPreviousState(AdTouchInfo o) { return o.previousState; }

    public static void setPreviousState(AdTouchInfo o, int s) { o.previousState = s; }

    public static WebView getExpandedView(AdTouchInfo o) { return o.expandedView; }

    public static void setExpandedView(AdTouchInfo o, WebView v) { o.expandedView = v; }

    public static void setCurrentView(AdTouchInfo o, WebView v) { o.currentView = v; }

    public static void setLoaded(AdTouchInfo o, boolean b) { o.loaded = b; }

    public static WebView getPendingView(AdTouchInfo o) { return o.pendingView; }

    public static void setPendingView(AdTouchInfo o, WebView v) { o.pendingView = v; }

    public static boolean isViewable(AdTouchInfo o) { return o.viewable; }

    /** The ad counts as shown once its page has a size on a shown screen. */
    public static void onWebLayout(AdTouchInfo o, AdWebView view, boolean changed, int l, int t, int r, int b) {
        // Needs a positive width (r > l), a positive height (b > t) and a shown view: l=0, r=320,
        // t=0, b=50 on a shown screen passes. It fires again only after handleVisibility has
        // cleared viewable.
        if (!o.viewable && r > l && b > t && view.isShown()) {
            o.viewable = true;
            fireViewableChange(o);
            o.listener.notifyResult(1);
        }
    }

    public static String visibilityName(int visibility) {
        // Any value other than VISIBLE or INVISIBLE, including unknown ones, reads as "GONE".
        return visibility == View.VISIBLE ? "VISIBLE" : visibility == View.INVISIBLE ? "INVISIBLE" : "GONE";
    }

    public static void handleVisibility(AdTouchInfo o, int visibility) {
        // Only a change fires the event: VISIBLE sets viewable true, while INVISIBLE and GONE both
        // set it false. Unlike onWebLayout, it never calls notifyResult.
        if (o.viewable != (visibility == View.VISIBLE)) {
            o.viewable = visibility == View.VISIBLE;
            fireViewableChange(o);
        }
    }

    public static void evaluateJs(AdTouchInfo o, String js) {
        // Runs asynchronously; EvaluateJsCallback receives the script's result.
        o.adWebView.evaluateJavascript(js, new EvaluateJsCallback());
    }

    public static void setSupportedFeatures(AdTouchInfo o) {
        // Offers storePicture, which runCommand handles, and inline video; sms, tel and calendar
        // are declared unsupported.
        evaluateJs(o, "mraid.setSupports({sms:false,tel:false,calendar:false,storePicture:true,inlineVideo:true});");
    }

    public static void setScreenSize(AdTouchInfo o) {
        android.util.DisplayMetrics dm = getDisplayMetrics(o);
        // Pixels divided by density give dp, truncated: 1080x2340 px at density 2.75 gives
        // 392,850.
        evaluateJs(o, "mraid.setScreenSize(" + (int) (dm.widthPixels / dm.density) + "," + (int) (dm.heightPixels / dm.density) + ");");
    }

    public static void setDefaultPosition(AdTouchInfo o) {
        float d = getDisplayMetrics(o).density;
        // The layout's own position and size in dp within its parent: left 0, top 150 px and
        // 1080x300 px at density 3 give 0,50,360,100.
        evaluateJs(o, "mraid.setDefaultPosition(" + (int) (o.getLeft() / d) + "," + (int) (o.getTop() / d) + ","
                + (int) (o.getWidth() / d) + "," + (int) (o.getHeight() / d) + ");");
    }

    public static void fireStateChangeEvent(AdTouchInfo o) {
        // Sends the name of the current state, so state must already hold its new value; a value
        // outside 0..3 throws ArrayIndexOutOfBoundsException.
        evaluateJs(o, "mraid.fireStateChangeEvent('" + STATES[o.state] + "');");
    }

    public static void fireReadyEvent(AdTouchInfo o) {
        // Unlike evaluateJs, this passes a ScriptResultCallback for the result.
        o.adWebView.evaluateJavascript("mraid.fireReadyEvent();", new ScriptResultCallback());
    }

    public static void fireViewableChange(AdTouchInfo o) {
        // Concatenating the boolean writes true or false as a JavaScript literal.
        evaluateJs(o, "mraid.fireViewableChangeEvent(" + o.viewable + ");");
    }
}
