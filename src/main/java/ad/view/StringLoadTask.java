/*
 * Fetches the text at a URL on whatever thread runs it. It posts the result to the owner's handler
 * as a Message whose what is the caller's code and whose obj is the response string.
 */
package ad.view;

import android.content.Context;
import android.os.Message;

import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.VideoViewModelSurfaceView;

public final class StringLoadTask implements Runnable {
    public Context context;
    public VideoViewModelSurfaceView owner;
    public int what;
    public String url;

    public StringLoadTask(VideoViewModelSurfaceView owner, Context context, String url, int callbackCode) {
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.what = callbackCode;
    }

    @Override
    public void run() {
        String xml = AdUtils.sendRequest(this.url, null);
        Message msg = new Message();
        msg.what = this.what;
        msg.obj = xml;
        // The handler picks its action from what, so the same task serves several response types.
        this.owner.getHandler().sendMessage(msg);
    }
}
