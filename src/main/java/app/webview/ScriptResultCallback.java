package app.webview;

import android.webkit.ValueCallback;

import com.jalnotra.utils.AdUtils;

/**
 * Receives the result of an evaluated script
 */
public final class ScriptResultCallback implements ValueCallback<String> {
	@Override
	public final void onReceiveValue(String evaluateJSResult) {
		String result = evaluateJSResult;
		String lastResult = AdUtils.lastScriptResult;
	}
}
