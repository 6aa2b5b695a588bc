/*
 * ContentLoadTask runs this on the UI thread with the fetched HTML. It makes the owner's AdWebView
 * the expanded and current view and loads the markup into it. In state 3 the web view is first
 * prepared and added to the owner. Its chrome and view clients are always cleared, and the prior
 * state is saved before loading.
 */
package app.webview;

import com.jalnotra.mraid.AdTouchInfo;

/**
 * Loads the fetched HTML into the expanded view of the host
 */
public final class HtmlLoadTask implements Runnable {

	public ContentLoadTask task;
	public String html;

	public HtmlLoadTask(ContentLoadTask task, String html) {
		super();
		this.task = task;
		this.html = html;
	}

	@Override
	public final void run() {
		if (AdTouchInfo.getState(task.owner) == 3) {
			AdTouchInfo.prepareWebView(task.owner);
			task.owner.addView(AdTouchInfo.getAdWebView(task.owner));
		}
		AdTouchInfo.getAdWebView(task.owner).setWebChromeClient(null);
		AdTouchInfo.getAdWebView(task.owner).setWebViewClient(null);
		AdTouchInfo.setPreviousState(task.owner, AdTouchInfo.getState(task.owner));
		AdTouchInfo.setExpandedView(task.owner, AdTouchInfo.getAdWebView(task.owner));
		// With a null base URL, the page gets about:blank as its origin.
		AdTouchInfo.getExpandedView(task.owner).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		AdTouchInfo.setCurrentView(task.owner, AdTouchInfo.getExpandedView(task.owner));
		AdTouchInfo.setLoaded(task.owner, true);
		AdTouchInfo.setPendingView(task.owner, null);
	}
}
