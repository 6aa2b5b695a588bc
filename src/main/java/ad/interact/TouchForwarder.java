package ad.interact;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.jalnotra.AdProvider;
import com.jalnotra.mraid.AdTouchInfo;
import com.jalnotra.model.AdItem;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.OuterValueTable;

/**
 * Records touch coordinates for tracking and replays accepted taps onto the web view.
 */
public final class TouchForwarder extends AdTouchInfo.TouchCallback {
    public AdProvider adHost;
    public WebView webView;
    public long touchDownTime;
    public Rect clickArea;
    public AdItem trackData;
    public final AdTouchInfo controller;

    public TouchForwarder(AdProvider provider, AdTouchInfo touchInfo, WebView webView, Rect clickArea, AdItem item) {
        this.adHost = provider;
        this.controller = touchInfo;
        this.webView = webView;
        this.clickArea = clickArea;
        this.trackData = item;
    }

    @Override
    public final void onTouchDown(MotionEvent ev) {
        try {
            // Kept so dispatchSyntheticTouch can shift the replayed events by the time elapsed
            // since this down.
            this.touchDownTime = System.currentTimeMillis();
            this.trackData.setTouchX((int) ev.getX());
            this.trackData.setTouchY((int) ev.getY());
            // Coordinates are truncated to whole pixels.
            this.trackData.setDownX(Integer.valueOf((int) ev.getX()));
            this.trackData.setDownY(Integer.valueOf((int) ev.getY()));
            this.trackData.setTouchTime(System.currentTimeMillis());
            this.trackData.setTouchType(1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Replays the gesture on the web view as a down/up pair shifted by the time elapsed since the touch.
    public final void dispatchSyntheticTouch(MotionEvent downEvent, MotionEvent upEvent) {
        // Example: a down stamped at 1000 ms and a replay at 1300 ms give delta 300, so both
        // events start 300 ms after the original down time.
        long delta = System.currentTimeMillis() - this.touchDownTime;
        this.controller.recordTouch();
        MotionEvent newDown = MotionEvent.obtain(downEvent.getDownTime() + delta, downEvent.getDownTime() + delta, MotionEvent.ACTION_DOWN, downEvent.getX(), downEvent.getY(), 0);
        // The up follows the down by 50 ms.
        MotionEvent newUp = MotionEvent.obtain(downEvent.getDownTime() + delta, downEvent.getDownTime() + (delta + 50), MotionEvent.ACTION_UP, upEvent.getX(), upEvent.getY(), 0);
        this.webView.dispatchTouchEvent(newDown);
        this.webView.dispatchTouchEvent(newUp);
        // Events from obtain() are pooled and are recycled once both are dispatched.
        newDown.recycle();
        newUp.recycle();
    }

    public final void handleTouchInArea(MotionEvent downEvent, MotionEvent upEvent) {
        try {
            // With no click area every tap is replayed; otherwise the up or the down point must
            // fall inside it.
            if (this.clickArea == null) {
                dispatchSyntheticTouch(downEvent, upEvent);
            } else if (this.clickArea.contains((int) upEvent.getX(), (int) upEvent.getY()) || this.clickArea.contains((int) downEvent.getX(), (int) downEvent.getY())) {
                dispatchSyntheticTouch(downEvent, upEvent);
            } else {
                // Taps outside the area are reported to the controller as ignored.
                this.controller.ignoreTouch();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTouchUp(MotionEvent downEvent, MotionEvent upEvent) {
        // The up time is stamped before the area check, so ignored taps are stamped too.
        this.trackData.setUpTime(System.currentTimeMillis());
        handleTouchInArea(downEvent, upEvent);
    }

    @Override
    public final void onDownloadClick(MotionEvent downEvent, MotionEvent upEvent) {
        final MotionEvent savedDown = MotionEvent.obtain(downEvent);
        // The copies of the events go to the confirm listener, which runs only after the dialog
        // is answered.
        final MotionEvent savedUp = MotionEvent.obtain(upEvent);
        this.trackData.setUpTime(System.currentTimeMillis());
        this.adHost.showConfirmDialog(this.adHost.getContext(), this.trackData, "", true, new ConfirmClickListener(this, savedDown, savedUp), new RejectClickListener(this));
    }

    @Override
    public final boolean needsConfirm() {
        // True only off Wi-Fi, confirmation is set by settings or the global
        // flag, and the interact type is 2.
        return !AdUtils.isWifi(this.adHost.getContext()) && (this.adHost.sdkConfig.getDownloadConfirm() == 1 || OuterValueTable.downloadConfirm) && this.trackData.getInteractType().intValue() == 2;
    }
}
