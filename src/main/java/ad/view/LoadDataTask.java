/*
 * Resolves the cache path for data through AdUtils.getCachePath with mode 1 and delivers it as a
 * message. The message uses the caller's messageType, so the view's handler decides what the path
 * is for.
 */
package ad.view;

import android.content.Context;
import android.os.Message;

import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.VideoViewModelSurfaceView;

public final class LoadDataTask implements Runnable {
    public String data;
    public int messageType;
    public VideoViewModelSurfaceView view;
    public Context context;

    public LoadDataTask(VideoViewModelSurfaceView view, Context context, String data, int messageType) {
        this.view = view;
        this.context = context;
        this.data = data;
        this.messageType = messageType;
    }

    @Override
    public final void run() {
        String result = (String) AdUtils.getCachePath(this.context, this.data, 1);
        Message message = new Message();
        message.what = this.messageType;
        message.obj = result;
        // The handler carries the String result back to its own thread; run() itself may be on
        // another thread.
        this.view.handler.sendMessage(message);
    }
}
