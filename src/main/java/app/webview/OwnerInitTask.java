/*
 * Defers AdTouchInfo.initialize for the given owner to whatever thread or queue executes this
 * Runnable.
 */
package app.webview;

import com.jalnotra.mraid.AdTouchInfo;

/**
 * Runs the initialization of AdTouchInfo
 */
public final class OwnerInitTask implements Runnable {
	public AdTouchInfo owner;

	public OwnerInitTask(AdTouchInfo owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		AdTouchInfo.initialize(owner);
	}
}
