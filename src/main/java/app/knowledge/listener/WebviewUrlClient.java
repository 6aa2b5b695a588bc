/*
 * WebView client that returns false from shouldOverrideUrlLoading, so every link followed in the
 * page loads inside the same WebView instead of being handed to another app.
 */
package app.knowledge.listener;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import www.codecate.cate.ui.knowledge.WebviewActivity;

public class WebviewUrlClient extends WebViewClient {
    public final WebviewActivity activity;

    public WebviewUrlClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }
}
