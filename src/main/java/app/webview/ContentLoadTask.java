package app.webview;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnotra.mraid.AdTouchInfo;
import com.jalnotra.utils.AdUtils;

/**
 * Fetch part 2 content and load it on the UI thread
 */
public final class ContentLoadTask implements Runnable {
	/**
	 * The host instance
	 */
	public final AdTouchInfo owner;
	/**
	 * The address to load
	 */
	public String url;

	public ContentLoadTask(AdTouchInfo owner, String url) {
		super();
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run() {
		// The fetch runs on the thread that runs this task. Only loading the result is posted to
		// the UI thread.
		String content = AdTouchInfo.fetchContent(owner, url);
		// A null or empty result is only logged, and nothing is loaded.
		if (!TextUtils.isEmpty(content)) {
			((Activity) AdTouchInfo.getActivity(owner)).runOnUiThread(new HtmlLoadTask(this, content));
		} else {
			AdUtils.log("Could not load part 2 expanded content for URL: "
					+ url);
		}
	}
}
