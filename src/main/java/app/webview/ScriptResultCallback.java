package app.webview;

import android.webkit.ValueCallback;


/**
 * Receives the result of an evaluated script and ignores it
 */
public final class ScriptResultCallback implements ValueCallback<String> {
	@Override
	public final void onReceiveValue(String evaluateJSResult) {
	}
}
