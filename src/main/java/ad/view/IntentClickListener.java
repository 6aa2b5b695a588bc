/*
 * Handles a dialog button press for a video ad. The isInternal field chooses between launching the
 * stored intent through the owner and opening the target as a landing page.
 */
package ad.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.VideoViewModelSurfaceView;

public final class IntentClickListener implements DialogInterface.OnClickListener {
    public VideoViewModelSurfaceView owner;
    public Intent intent;
    public String target;
    public boolean isInternal;

    public IntentClickListener(VideoViewModelSurfaceView owner, Intent intent, String target) {
        this.owner = owner;
        // The constructor always sets the flag true, so onClick takes the launch path unless the
        // field is changed afterwards.
        this.isInternal = true;
        this.intent = intent;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(isInternal)
            owner.launch(owner.getActivity(), this.intent);
        else
            AdUtils.openLandingPage(owner.getActivity(), this.target, this.intent);
    }
}
