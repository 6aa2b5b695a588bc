/*
 * Lets the user change their display name and avatar. onCreate fills the name field and a
 * circle-cropped avatar from the user held by UserStore. It then hands clicks to listener objects
 * for close, save and gallery pick; the save listener receives both this activity and that user.
 * When the picker returns a CHOOSE_REQUEST result with RESULT_OK, the first selected item's path
 * goes into avatarPath and is shown at once. The public fields keep the chosen path and the typed
 * name reachable from those listeners.
 */
package www.codecate.cate.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.List;

import app.core.UserStore;
import app.setting.EditUserInfoCloseListener;
import app.setting.GalleryPickListener;
import app.setting.UserInfoSaveListener;
import app.util.ToastUtils;

import www.codecate.cate.R;
import www.codecate.cate.model.User;

public class EditUserInfoActivity extends AppCompatActivity {
    public ImageView avatarView;
    public EditText nameEdit;

    /**
     * Empty until the gallery picker returns a picture; after that it holds the local path of the
     * first selected item.
     */
    public String avatarPath = "";
    public Dialog loadingDialog;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // Only the first entry of the returned selection is used; if two images come
                    // back, the second is ignored.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectList.get(0);
                    avatarPath = media.getPath();
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                    // The local file is shown circle-cropped, with chat_default_head as both
                    // placeholder and error image, unlike the ic_default_head used for the server
                    // avatar in onCreate.
                    Glide.with(this).load(avatarPath).apply(requestOptions).error(R.drawable.chat_default_head).placeholder(R.drawable.chat_default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        User user = UserStore.share().getUser();
        avatarView = findViewById(R.id.avatar);
        nameEdit = findViewById(R.id.name_edit);
        ToastUtils.setEditTextInputSpace(nameEdit);
        nameEdit.setText(user.name);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(this).load(user.headImgUrl).apply(requestOptions).error(R.drawable.ic_default_head).placeholder(R.drawable.ic_default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);
        findViewById(R.id.nav_close).setOnClickListener(new EditUserInfoCloseListener(this));
        // The save listener is built with the user object read at the start of onCreate, not one
        // re-read at click time.
        findViewById(R.id.save).setOnClickListener(new UserInfoSaveListener(this, user));
        findViewById(R.id.avatar_item).setOnClickListener(new GalleryPickListener(this));
    }

}
