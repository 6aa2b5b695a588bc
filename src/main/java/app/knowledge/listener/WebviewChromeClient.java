package app.knowledge.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import www.codecate.cate.ui.knowledge.WebviewActivity;
import www.codecate.cate.utils.view.LoadingLayout;

public class WebviewChromeClient extends WebChromeClient {
    public final WebviewActivity activity;

    public WebviewChromeClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The loading layout shows the content only at full progress, the same state the list
        // uses once its first page is loaded.
        if (newProgress == 100) {
            activity.loadingLayout.refreshView(LoadingLayout.STATE_CONTENT);
        }
        super.onProgressChanged(view, newProgress);
    }
}
