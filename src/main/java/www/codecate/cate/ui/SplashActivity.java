/*
 * Startup screen that shows a rounded splash image, initializes the network layer, the user,
 * search-history and config stores and the QQ and WeChat share managers, then loads a full-screen
 * ad into a layout. Four of the ad callbacks (closed, failed, closed by user, prepare closed) lead
 * to jumpToMain, which opens MainActivity once and finishes this screen. The stores are
 * initialized here, before MainActivity reads UserStore and AppConfigStore.
 */
package www.codecate.cate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.network.IBaseRequest;
import com.jalnotra.open.AdManager;
import com.jalnotra.open.InitSDKManager;
import com.jalnotra.open.SpreadManager;
import com.jalnotra.open.interfaces.AdViewSpreadListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.core.AppConfigStore;
import app.core.QqShareManager;
import app.core.SearchHistoryStore;
import app.core.UserStore;
import app.core.WeChatShareManager;
import app.util.RoundCornerTransform;

import www.codecate.cate.R;

public class SplashActivity extends AppCompatActivity implements AdViewSpreadListener {
    public SpreadManager spreadManager;
    /**
     * Guard set by jumpToMain so that several ad callbacks cannot open MainActivity more than
     * once.
     */
    public boolean jumpedToMain;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // set splash image
        ImageView splash=findViewById(R.id.splashImage);
        // CenterCrop runs before the corner transform, and DiskCacheStrategy.ALL caches both the
        // source and the transformed image.
        Glide.with(this)
                .load(R.drawable.pic_home_splash)
                .transform(new CenterCrop(),
                        new RoundCornerTransform(this,10))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(splash);

        IBaseRequest.init(this);
        UserStore.share().init(this);
        SearchHistoryStore.share().init(this);
        AppConfigStore.share().init(this);
        QqShareManager.share().regToQQ(this);
        WeChatShareManager.share().regToWx(this);
        // init ad sdk
        InitSDKManager.getInstance().init(getApplicationContext());
        InitSDKManager.setDownloadNotificationEnable(false);
        spreadManager = AdManager.createSpreadAd();
        RelativeLayout adView = this.findViewById(R.id.rll);
        spreadManager.loadSpreadAd(this, "YOUR_AD_APP_ID",
                "YOUR_SPREAD_POS_ID", adView);
        spreadManager.setSpreadNotifyType(1);
        spreadManager.setSpreadListener(this);
    }

    /**
     * No action here; only the closing and failure callbacks leave the splash screen.
     */
    @Override
    public void onAdReceived() {

    }

    @Override
    public void onAdDisplayed() {

    }

    @Override
    public void onAdClosed() {
        jumpToMain();
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onAdFailedReceived(String reason) {
        jumpToMain();
    }

    @Override
    public void onAdClosedByUser() {
        jumpToMain();
    }

    @Override
    public void onAdSpreadPrepareClosed() {
        jumpToMain();
    }

    /**
     * The first call opens MainActivity and finishes the splash, so back does not return to it;
     * later calls return at the guard.
     */
    public final void jumpToMain() {
        if (jumpedToMain) {
            return;
        }
        jumpedToMain = true;
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
