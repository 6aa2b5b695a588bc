package app.webview.callback;

import com.jalnotra.core.vast.VastStringUtils;
import com.jalnotra.utils.AdUtils;

/**
 * Calls the owner's file save and logs any failure
 */
public final class BackgroundTask implements Runnable {

	public VastStringUtils owner;
	public String param;

	public BackgroundTask(VastStringUtils owner, String value) {
		this.owner = owner;
		param = value;
	}

	@Override
	public final void run() {
		try {
			// Saves on the calling thread. Failures are only logged and never rethrown.
			VastStringUtils.saveFile(owner, param);
		} catch (Throwable tw) {
			AdUtils.log(tw.getLocalizedMessage());
		}
	}

}
