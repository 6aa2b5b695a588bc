/*
 * Runs VastStringUtils.saveFile for the owner and url on whichever thread executes it. A failure
 * stops only this task, and only its localized message is logged, without a stack trace.
 */
package app.webview.callback;

import com.jalnotra.core.vast.VastStringUtils;
import com.jalnotra.utils.AdUtils;

/**
 * Calls the owner's file save and logs any failure
 */
public final class StorePictureTask implements Runnable {

	public VastStringUtils owner;
	public String url;

	public StorePictureTask(VastStringUtils owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			VastStringUtils.saveFile(owner, url);
		} catch (Throwable tw) {
			AdUtils.log(tw.getLocalizedMessage());
		}
	}

}
