/*
 * Filters each touch in dispatchTouchEvent through flags and a gesture object held by the
 * AdTouchInfo controller. While the blocked flag is set, events reach the WebView until the next
 * ACTION_UP. With no active gesture, every event is consumed. With an active gesture, the down and
 * up flags alternate, so of two successive DOWNs or UPs the first goes to the gesture and the
 * second reaches the WebView. downEvent keeps a copy of the last press, and onUp and onSwipe
 * measure the release against it.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.jalnotra.mraid.AdTouchInfo;
import com.jalnotra.utils.AdUtils;

/**
 * Routes touch events through the controller's gesture handling and reports
 * configuration, layout and visibility changes to it
 */
public final class AdWebView extends WebView {
	/**
	 * The host instance
	 */
	public AdTouchInfo controller;

	public AdWebView(AdTouchInfo adTouchInfo, Context context) {
		super(context);
		controller = adTouchInfo;
	}

	/**
	 * The last ACTION_DOWN event
	 */
	public MotionEvent downEvent;

	/**
	 * Returning true consumes the event so the WebView never sees it; calling super hands it to
	 * normal WebView processing.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// The block is cleared on ACTION_UP, so the rest of the current touch sequence passes
			// through unfiltered.
			if (AdTouchInfo.isBlocked(controller)) {
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					AdTouchInfo.setBlocked(controller, false);
				}
				return super.dispatchTouchEvent(ev);
			}
			// With no active gesture, a DOWN is copied and reported and an UP is reported with
			// that copy; moves and other actions are swallowed silently.
			if (!AdTouchInfo.getGesture(controller).isActive()) {
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					// MotionEvent.obtain copies the event because the system may reuse the
					// original once dispatch returns.
					downEvent = MotionEvent.obtain(ev);
					AdTouchInfo.getGesture(controller).onDown(ev);
				} else if (ev.getAction() == MotionEvent.ACTION_UP) {
					// downEvent is null here if no ACTION_DOWN was stored earlier, and onUp
					// receives it as is.
					AdTouchInfo.getGesture(controller).onUp(downEvent, ev);
				}
				return true;
			}
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The flag toggles on each DOWN, so the consumed DOWN and the next DOWN, which
				// goes to the WebView, alternate.
				if (AdTouchInfo.isDownHandled(controller)) {
					AdTouchInfo.setDownHandled(controller, false);
					return super.dispatchTouchEvent(ev);
				}
				AdTouchInfo.setDownHandled(controller, true);
				downEvent = MotionEvent.obtain(ev);
				AdTouchInfo.getGesture(controller).onDown(ev);
				return true;
			case MotionEvent.ACTION_UP:
				if (AdTouchInfo.isUpHandled(controller)) {
					AdTouchInfo.setUpHandled(controller, false);
					return super.dispatchTouchEvent(ev);
				}
				AdTouchInfo.setUpHandled(controller, true);
				// The 20-pixel slop is scaled by density. At density 3.0 the finger may move up to
				// 60 px on each axis.
				final double scale = AdUtils.getScreenDensity(this.getContext());
				if (AdTouchInfo.isTapSlopEnabled(controller)) {
					double x = Math.abs(downEvent.getX() - ev.getX());
					double y = Math.abs(downEvent.getY() - ev.getY());
					// A release farther than the slop on either axis is consumed with no gesture
					// call. Example: at density 2.0, a 45 px horizontal move exceeds 40 and is
					// dropped.
					if (x > 20 * scale
							|| y > 20 * scale) {
						return true;
					}
				}
				// isActive is checked again. If it still holds, the release is a swipe from
				// downEvent; otherwise it is a plain up.
				if (AdTouchInfo.getGesture(controller).isActive()) {
					AdTouchInfo.getGesture(controller).onSwipe(downEvent, ev);
				} else {
					AdTouchInfo.getGesture(controller).onUp(downEvent, ev);
				}
				return true;
			// Moves and other actions during an active gesture fall through to the WebView.
			default:
				break;
			}
		} catch (Throwable tw) {
			// Any failure, including a NullPointerException from a missing downEvent, falls back
			// to normal WebView dispatch.
			tw.printStackTrace();
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Update the display metrics of an interstitial when the configuration
	 * changed
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Every orientation other than portrait is logged as landscape.
		AdUtils.log("onConfigurationChanged "
				+ (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait"
						: "landscape"));
		// Only interstitials refresh the controller's DisplayMetrics in place from the default
		// display. The cast requires the controller's activity to be an Activity.
		if (AdTouchInfo.isInterstitial(controller))
			((Activity) AdTouchInfo.getActivity(controller)).getWindowManager()
					.getDefaultDisplay().getMetrics(AdTouchInfo.getDisplayMetrics(controller));
	}

	/**
	 * Report the layout of this webview to the controller
	 */
	@Override
	public final void onLayout(boolean changed, int left,
			int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// It runs after super.onLayout, so the controller receives bounds that have already been
		// applied.
		AdTouchInfo.onWebLayout(controller,this, changed, left, top, right,
				bottom);
	}

	/**
	 * Log the visibility change and pass it to an interstitial controller
	 */
	@Override
	public final void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		AdUtils.log("onVisibilityChanged " + AdTouchInfo.visibilityName(visibility));
		if (AdTouchInfo.isInterstitial(controller)) {
			AdTouchInfo.handleVisibility(controller, visibility);
		}
	}

	/**
	 * Log the window visibility change and pass the actual visibility to an
	 * interstitial controller
	 */
	@Override
	public final void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// The window visibility is only logged. The controller receives this view's own
		// getVisibility(), which can be VISIBLE while the window is GONE.
		int actualVisibility = getVisibility();
		AdUtils.log("onWindowVisibilityChanged "
				+ AdTouchInfo.visibilityName(visibility)
				+ " (actual "
				+ AdTouchInfo.visibilityName(actualVisibility)
				+ ")");
		if (AdTouchInfo.isInterstitial(controller)) {
			AdTouchInfo.handleVisibility(controller, actualVisibility);
		}
	}
}
