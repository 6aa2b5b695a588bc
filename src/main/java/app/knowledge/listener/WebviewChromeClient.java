package app.knowledge.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import www.codecate.cate.ui.knowledge.WebviewActivity;

public class WebviewChromeClient extends WebChromeClient {
    public final WebviewActivity activity;

    public WebviewChromeClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The loading layout switches to state 2 only at full progress, the same state the list
        // uses once its first page is loaded.
        if (newProgress == 100) {
            activity.loadingLayout.refreshView(2);
        }
        super.onProgressChanged(view, newProgress);
    }
}
