/*
 * Sends the MRAID startup sequence to the owner's web view. It sets the placement type to
 * interstitial or inline, then supported features, screen size and default position. It then fires
 * the state change and ready events, and a viewable change only when the owner is viewable.
 */
package app.webview;

import com.jalnotra.mraid.AdTouchInfo;
import com.jalnotra.utils.AdUtils;

public final class MraidInitTask implements Runnable {
	public AdTouchInfo.MraidCallback callback;

	public MraidInitTask(AdTouchInfo.MraidCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		AdTouchInfo.evaluateJs(
				callback.owner,
				"mraid.setPlacementType('"
						+ (AdTouchInfo.isInterstitial(callback.owner) ? "interstitial" : "inline")
						+ "');");

		AdTouchInfo.setSupportedFeatures(callback.owner);
		AdTouchInfo.setScreenSize(callback.owner);
		AdTouchInfo.setDefaultPosition(callback.owner);
		AdUtils.log("calling fireStateChangeEvent 2");
		AdTouchInfo.fireStateChangeEvent(callback.owner);
		AdTouchInfo.fireReadyEvent(callback.owner);
		if (AdTouchInfo.isViewable(callback.owner)) {
			AdTouchInfo.fireViewableChange(callback.owner);
		}
	}
}
