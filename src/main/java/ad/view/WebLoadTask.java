/*
 * Loads a bid creative into the holder's WebView. Content starting with an http or https scheme is
 * loaded as a URL, and anything else as inline HTML.
 */
package ad.view;

import com.jalnotra.utils.BidBannerView;

public final class WebLoadTask implements Runnable {
    public BidBannerView.Content holder;

    public WebLoadTask(BidBannerView.Content holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            if(holder.creative.getContent().startsWith("http://") ||  holder.creative.getContent().startsWith("https://"))
                holder.webView.loadUrl(holder.creative.getContent());
            else
                holder.webView.loadDataWithBaseURL(null, holder.creative.getContent(),  "text/html", "UTF-8", null);

        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
