/*
 * Shows a web page passed in Intent extras, with a close button, an optional share button and an
 * ad banner. The public constants are the extra keys. url is loaded into a WebView whose page and
 * chrome events go to client objects built with the activity. The activity is also the banner's
 * listener, and its callbacks do nothing. onDestroy detaches and destroys the WebView.
 */
package www.codecate.cate.ui.knowledge;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnotra.open.AdManager;
import com.jalnotra.open.BannerManager;
import com.jalnotra.open.interfaces.AdViewBannerListener;

import app.knowledge.listener.WebviewChromeClient;
import app.knowledge.listener.WebviewCloseListener;
import app.knowledge.listener.WebviewShareClickListener;
import app.knowledge.listener.WebviewUrlClient;

import www.codecate.cate.R;
import www.codecate.cate.utils.view.LoadingLayout;

public class WebviewActivity extends AppCompatActivity implements AdViewBannerListener {

    /**
     * Intent extra keys read in onCreate; callers must use the same keys when starting this
     * activity.
     */
    public static String PRODUCT_URL = "url";
    public static String PRODUCT_SHARE_URL = "shareUrl";
    public static String PRODUCT_TITLE = "title";
    public static String NO_SHARE = "noShare";

    public String url, shareUrl, title;
    public WebView webView;
    public LoadingLayout loadingLayout;
    public BannerManager bannerManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cate_activity_web_view_new);

        TextView tv_title = findViewById(R.id.title);

        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new WebviewCloseListener(this));
        ImageView iv_share = findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new WebviewShareClickListener(this));

        // The title view is filled from the extra here only when noShare is true; otherwise it
        // keeps what the layout gives it.
        boolean noShare = getIntent().getBooleanExtra(NO_SHARE, false);
        if (noShare) {
            iv_share.setVisibility(View.GONE);
            tv_title.setText(getIntent().getStringExtra(PRODUCT_TITLE));
        }

        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.showLoading();

        webView = findViewById(R.id.content);
        // getStringExtra returns null for a missing key, so each of these fields may be null if
        // the caller left the extra out.
        url = getIntent().getStringExtra(PRODUCT_URL);
        shareUrl = getIntent().getStringExtra(PRODUCT_SHARE_URL);
        title = getIntent().getStringExtra(PRODUCT_TITLE);

        webView.setWebViewClient(new WebviewUrlClient(this));
        webView.setWebChromeClient(new WebviewChromeClient(this));
        webView.loadUrl(url);

        // 处理广告
        RelativeLayout adContainer = findViewById(R.id.ll_ads);
        // The banner is created, loaded, configured with a close button, a refresh time and this
        // activity as listener, and then its layout is added to the ad container.
        bannerManager = AdManager.createBannerAd();
        bannerManager.loadBannerAd(this, "", "", 5);
        bannerManager.setShowCloseBtn(true);
        bannerManager.setRefreshTime(15);
        bannerManager.setBannerListener(this);
        adContainer.addView(bannerManager.getBannerLayout());
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy so the view tree no longer holds
        // it. Nulling the field makes the null check skip a second destroy.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * The ad callbacks are empty: ad events have no effect on the page, and they exist only to
     * satisfy the listener interface.
     */
    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailedReceived(String reason) {

    }

    @Override
    public void onAdReceived() {

    }

    @Override
    public void onAdDisplayed() {

    }

    @Override
    public void onAdClosed() {

    }
}
