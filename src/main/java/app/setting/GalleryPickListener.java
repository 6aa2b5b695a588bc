/*
 * Opens the picture selector library's gallery, limited to images and a single pick, with Glide
 * loading the previews. The choice comes back to the edit-user-info activity as an activity
 * result. No image is handled here; processing the picked file is left to that activity.
 */
package app.setting;

import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

import app.util.GlideEngineFactory;
import www.codecate.cate.ui.setting.EditUserInfoActivity;

public class GalleryPickListener implements View.OnClickListener {

    public final EditUserInfoActivity activity;

    public GalleryPickListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // CHOOSE_REQUEST is the request code the activity must match in its result handler.
        PictureSelector.create(activity)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .maxSelectNum(1)
                .loadImageEngine(GlideEngineFactory.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


}
