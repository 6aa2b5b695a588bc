/*
 * Builds the ad's overlay views once layout is ready, choosing the set by compact mode and by
 * whether the ad type string contains "video". A compact ad that is not video gets only the two
 * action views 10005 and 10001. Every other ad gets the action views 10003 and 10002. A video ad
 * also gets, before those, companion and icon views for the current model and creative, the same
 * for every extra VAST model, and action view 10004. The layout-pending flag is cleared at the end
 * on every path.
 */
package ad.view;

import com.jalnotra.utils.VideoViewModelSurfaceView;
import com.jalnotra.video.vast.model.VASTCompanionAd;
import com.jalnotra.video.vast.model.VASTIcon;

import java.util.ArrayList;

public final class ActionViewBuilderTask implements Runnable {
    public VideoViewModelSurfaceView.PlayerMessageHandler owner;

    public ActionViewBuilderTask(VideoViewModelSurfaceView.PlayerMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (VideoViewModelSurfaceView.isCompactMode(this.owner.outer) && !VideoViewModelSurfaceView.getAdType(this.owner.outer).contains("video")) {
            this.owner.outer.createActionView(10005, 1, true, false);
            this.owner.outer.createActionView(10001, 2, true, false);
        } else {
            if (VideoViewModelSurfaceView.getAdType(this.owner.outer).contains("video")) {
                // The ad index and creative index must point into the model and creative lists, or
                // get() throws and the layout-pending flag stays set.
                this.owner.outer.createBehavedView(VideoViewModelSurfaceView.getVastModels(this.owner.outer).get(VideoViewModelSurfaceView.getAdIndex(this.owner.outer)).getCompanionAdList(), 1, 0);
                this.owner.outer.createBehavedView(VideoViewModelSurfaceView.getVastModels(this.owner.outer).get(VideoViewModelSurfaceView.getAdIndex(this.owner.outer)).getCreativeList().get(VideoViewModelSurfaceView.getCreativeIndex(this.owner.outer)).getVastIcons(), 2, 0);
                for (int m = 0; m < VideoViewModelSurfaceView.getExtraVastModels(this.owner.outer).size(); m++) {
                    ArrayList<VASTCompanionAd> companionAdList = VideoViewModelSurfaceView.getExtraVastModels(this.owner.outer).get(m).getCompanionAdList();
                    // Empty companion lists are skipped, but icon lists below are passed on even
                    // when empty.
                    if (!companionAdList.isEmpty()) {
                        // The id offset keeps each extra model's companion views apart, e.g. m = 2
                        // gives 20000.
                        this.owner.outer.createBehavedView(companionAdList, 11, m * 10000);
                    }
                    for (int n = 0; n < VideoViewModelSurfaceView.getExtraVastModels(this.owner.outer).get(m).getCreativeList().size(); n++) {
                        ArrayList<VASTIcon> vastIcons = VideoViewModelSurfaceView.getExtraVastModels(this.owner.outer).get(m).getCreativeList().get(n).getVastIcons();
                        // The offset mixes creative and model index, e.g. m = 1, n = 2 gives 20000
                        // + 1000000 = 1020000.
                        this.owner.outer.createBehavedView(vastIcons, 12, (n * 10000) + (m * 1000000));
                    }
                }
                this.owner.outer.createActionView(10004, 4, true, false);
            }
            this.owner.outer.createActionView(10003, 3, true, false);
            this.owner.outer.createActionView(10002, 5, true, false);
        }
        VideoViewModelSurfaceView.setLayoutPending(this.owner.outer, false);
    }
}
