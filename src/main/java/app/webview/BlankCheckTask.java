/*
 * Samples the WebView's drawing cache using the step and scan helpers of
 * AdTouchInfo.BlankCheckCallback. It reports result 2 to the owner's listener when the samples
 * hold at most one distinct non-zero color. A null or hidden WebView, or a null or recycled
 * bitmap, ends the check without any report.
 */
package app.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.jalnotra.mraid.AdTouchInfo;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Helper class to check if current advertisement content is empty
 */
public final class BlankCheckTask extends TimerTask {
	public AdTouchInfo.BlankCheckCallback callback;
	public WebView webView;

	public BlankCheckTask(AdTouchInfo.BlankCheckCallback callback, WebView webView) {
		this.callback = callback;
		this.webView = webView;
	}

	/**
	 * Check the snapshot of WebView content; a single color is reported as
	 * blank
	 */
	@Override
	public final void run() {
		try {
			if (webView == null || !webView.isShown()) {
				return;
			}
			// The high-quality flag is passed; the cache may still be null, and that case is
			// handled below.
			Bitmap bitmap = webView.getDrawingCache(true);
			// 1 once two different non-zero colors were found
			int checked = 0;
			if (bitmap != null && !bitmap.isRecycled()) {
				if (!bitmap.isRecycled()) {
					ArrayList<Integer> colorList = AdTouchInfo.BlankCheckCallback
							.scanPixels(
									bitmap,
									AdTouchInfo.BlankCheckCallback.computeStep(
											bitmap.getWidth(),
											bitmap.getHeight()));
					int curColor = 0;
					if (colorList != null) {
						try {
							if (colorList.size() > 0) {
								for (int i = 0; i < colorList.size(); i++) {
									// Zero samples, which are fully transparent black, are skipped
									// and never count as a color.
									if (colorList.get(i).intValue() == 0)
										continue;
									if (curColor == 0) {
										curColor = colorList.get(i).intValue();
									} else if (colorList.get(i).intValue() == curColor) {
										// same color as before
									} else {
										// A second distinct color stops the scan and marks the
										// content as not blank. Example: the samples 0, white,
										// white, red set checked at red.
										checked = 1;
										break;
									}
								}
							}
						} catch (Throwable throwable) {
							throwable.printStackTrace();
						}
					}
				}
				// A null or empty sample list, or one holding a single color, leaves checked at 0
				// and is reported.
				if (checked == 0) {
					if (AdTouchInfo.getListener(callback.owner) != null)
						AdTouchInfo.getListener(callback.owner)
								.notifyResult(2);
				}
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
}
