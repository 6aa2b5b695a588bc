package app.webview;

import android.webkit.ValueCallback;

import com.jalnotra.utils.AdUtils;

/**
 * Logs the result of an evaluated script
 */
public final class EvaluateJsCallback implements ValueCallback<String> {
	@Override
	public final void onReceiveValue(String result) {
		// Only logs the result and changes no state.
		AdUtils.log("evaluate js complete: "+result);
	}
}
