package app.webview.callback;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.jalnotra.utils.AdUtils;

/**
 * Logs when a saved file has been scanned into the media store
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

	public MediaScanListener() {
		super();
	}

	@Override
	public final void onScanCompleted(String path, Uri uri) {
		// Logs the scanned path and ignores the returned URI.
		AdUtils.log("File saves successfully to " + path);
	}

}
