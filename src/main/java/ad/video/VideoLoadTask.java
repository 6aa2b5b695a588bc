/*
 * When run, builds the video player for a SpreadVideoAd: it takes an intent from VideoManager,
 * adds the background color, creates the surface view with a VideoPlayListener and adds that view
 * to the ad's container.
 */
package ad.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.ads.SpreadVideoAd;
import com.jalnotra.utils.VideoViewModelSurfaceView;
import com.jalnotra.video.VideoManager;

public final class VideoLoadTask implements Runnable {
    public SpreadVideoAd.Holder owner;

    public VideoLoadTask(SpreadVideoAd.Holder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            Intent videoIntent = VideoManager.getInstance(this.owner.outer.getContext()).buildIntent();
            videoIntent.putExtra("bgColor", SpreadVideoAd.getBackgroundColor(this.owner.outer));
            // getContext() must return an Activity, or the cast throws and the catch reports
            // failure.
            this.owner.videoView = new VideoViewModelSurfaceView((Activity) this.owner.outer.getContext(), videoIntent);
            this.owner.videoView.setVideoListener(new VideoPlayListener(this.owner));
            View view = this.owner.videoView.init(this.owner.outer.getContext());
            // The player fills the container.
            SpreadVideoAd.getContainer(this.owner.ad).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure above, including a null container, is reported with this fixed reason.
            this.owner.onFailedReceivedVideo("spread request video error1");
        }
    }
}
