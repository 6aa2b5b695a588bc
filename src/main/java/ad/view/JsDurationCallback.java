package ad.view;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.jalnotra.utils.VideoViewModelSurfaceView;

/**
 * Handles the result of getTotalTime() from the page and forwards a usable value to the message
 * handler as STATUS_TOTALTIME_MESSAGE.
 */
public final class JsDurationCallback implements ValueCallback {
    public VideoViewModelSurfaceView.PlayerMessageHandler owner;
    public WebView webView;

    public JsDurationCallback(VideoViewModelSurfaceView.PlayerMessageHandler owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String value = (String) obj;
        try {
            // keep asking the page until it reports a total time
            if (TextUtils.isEmpty(value) || value.equals("null")) {
                // Asks again with this same callback. A page that never returns a value keeps this
                // loop going with no limit.
                this.webView.evaluateJavascript("javascript:getTotalTime()", this);
                return;
            }
            Message message = new Message();
            message.what = VideoViewModelSurfaceView.STATUS_TOTALTIME_MESSAGE;
            message.obj = value;
            VideoViewModelSurfaceView.getMessageHandler(this.owner.outer).sendMessage(message);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
