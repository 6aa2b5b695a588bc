/*
 * Runs the settings screen: a header with the current user's name and round avatar, plus rows for
 * profile, password, logout, cache, feedback, legal pages, sharing and update checks. onCreate
 * finds the views and gives each row a listener built with this activity. onResume re-reads
 * UserStore so the header follows the stored user. The static show methods build dialogs for those
 * listeners and store three of them in public fields, where listeners given only the activity can
 * reach them. Each dialog is shown first and only then given its content view and window size.
 */
package www.codecate.cate.ui.setting;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import app.core.UserStore;
import app.setting.CheckUpdateListener;
import app.setting.ClearCacheClickListener;
import app.setting.ClearCacheTask;
import app.setting.DialogDismissListener;
import app.setting.DismissNoUpdateDialogListener;
import app.setting.LogoutListener;
import app.setting.OpenEditUserInfoListener;
import app.setting.OpenFeedbackListener;
import app.setting.OpenPrivacyListener;
import app.setting.OpenResetPasswordListener;
import app.setting.OpenUserAgreementListener;
import app.setting.QZoneShareListener;
import app.setting.QqShareListener;
import app.setting.SettingClickListener;
import app.setting.SettingCloseListener;
import app.setting.UpdateDownloadListener;
import app.setting.WeChatFriendShareListener;
import app.setting.WeChatMomentShareListener;
import app.util.CacheUtils;
import app.ui.common.ShareDialog;

import www.codecate.cate.R;
import www.codecate.cate.model.User;
import www.codecate.cate.request.checkupdate.model.ICheckUpdateRespModel;

public class SettingActivity extends AppCompatActivity {
    public ImageView avatarView;
    public TextView nameView;
    public Dialog clearCacheDialog;
    public Dialog updateDialog;

    public Dialog noUpdateDialog;

    /**
     * Builds the share sheet: each of the four share targets gets a listener holding both the
     * activity and this dialog, which, unlike the others, is not kept in a field.
     */
    public static void showMenuDialog(SettingActivity settingActivity) {
        ShareDialog shareDialog = new ShareDialog(settingActivity);
        View dialogView = LayoutInflater.from(settingActivity).inflate(R.layout.dialog_share_menu, null, false);
        dialogView.findViewById(R.id.share_wx_moments).setOnClickListener(new WeChatMomentShareListener(settingActivity, shareDialog));
        dialogView.findViewById(R.id.share_wx_friend).setOnClickListener(new WeChatFriendShareListener(settingActivity, shareDialog));
        dialogView.findViewById(R.id.share_qq).setOnClickListener(new QqShareListener(settingActivity, shareDialog));
        dialogView.findViewById(R.id.share_qzone).setOnClickListener(new QZoneShareListener(settingActivity, shareDialog));
        // show() runs before setContentView, so the inflated menu becomes the content of a dialog
        // already on screen.
        shareDialog.show();
        shareDialog.setCancelable(false);
        shareDialog.setContentView(dialogView);
        shareDialog.setCanceledOnTouchOutside(true);
    }

    public static void showCenterDialog(SettingActivity settingActivity) {
        // A new Dialog replaces any earlier one in noUpdateDialog each time this is called.
        settingActivity.noUpdateDialog = new Dialog(settingActivity);
        View dialogView = LayoutInflater.from(settingActivity).inflate(R.layout.dialog_empty, null, false);
        // DismissNoUpdateDialogListener receives only the activity, so the dialog must already be
        // in noUpdateDialog, as the assignment above ensures.
        dialogView.findViewById(R.id.close).setOnClickListener(new DismissNoUpdateDialogListener(settingActivity));
        settingActivity.noUpdateDialog.show();
        settingActivity.noUpdateDialog.setCancelable(false);
        settingActivity.noUpdateDialog.setContentView(dialogView);
        settingActivity.noUpdateDialog.setCanceledOnTouchOutside(true);
        Window window = settingActivity.noUpdateDialog.getWindow();
        if (window != null) {
            window.getDecorView().setBackgroundColor(Color.WHITE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = settingActivity.getResources().getDisplayMetrics();
            // Screen width less 80 raw pixels, not dp: a 1080-pixel-wide screen gives a 1000-pixel
            // dialog.
            params.width = dm.widthPixels - 80;
            // The height follows the layout.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Re-reads the user from UserStore on each call and reloads name and circle-cropped avatar,
     * with ic_default_head while loading or on error. It needs nameView and avatarView assigned
     * first, as onCreate does just before its first call.
     */
    public final void refreshUserInfo() {
        User user = UserStore.share().getUser();
        this.nameView.setText(user.name);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(this).load(user.headImgUrl).apply(requestOptions).error(R.drawable.ic_default_head).placeholder(R.drawable.ic_default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.avatarView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        findViewById(R.id.nav_close).setOnClickListener(new SettingCloseListener(this));

        this.nameView = findViewById(R.id.name);
        this.avatarView = findViewById(R.id.avatar);
        refreshUserInfo();
        findViewById(R.id.edit_userinfo).setOnClickListener(new OpenEditUserInfoListener(this));
        findViewById(R.id.reset_password).setOnClickListener(new OpenResetPasswordListener(this));
        findViewById(R.id.logout).setOnClickListener(new LogoutListener(this));

        RelativeLayout clearCacheLayout = findViewById(R.id.clear_cache);
        TextView cacheSizeView = findViewById(R.id.cache_size);
        // The size label is filled once at creation, not on resume; ClearCacheTask is handed the
        // same TextView.
        cacheSizeView.setText(CacheUtils.getCacheSize(this));
        ClearCacheTask clearCacheTask = new ClearCacheTask(this, cacheSizeView);

        // The row's listener is constructed with the single task created above.
        clearCacheLayout.setOnClickListener(new ClearCacheClickListener(this, clearCacheTask));

        findViewById(R.id.feedback).setOnClickListener(new OpenFeedbackListener(this));
        findViewById(R.id.legal).setOnClickListener(new OpenUserAgreementListener(this));

        findViewById(R.id.privacy).setOnClickListener(new OpenPrivacyListener(this));

        TextView shareView = findViewById(R.id.share);
        shareView.setOnClickListener(new SettingClickListener(this));
        RelativeLayout checkUpdateView = findViewById(R.id.update);
        TextView versionCodeView = findViewById(R.id.version_code);
        // The version text is the current_version string resource followed by the literal 1.1.0,
        // not a value read from the package.
        String version = this.getString(R.string.current_version) + "1.1.0";
        versionCodeView.setText(version);
        checkUpdateView.setOnClickListener(new CheckUpdateListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this also runs right after onCreate, the header loads twice at start, and it
        // shows whatever UserStore holds when a screen opened from here closes.
        this.refreshUserInfo();
    }

    /**
     * Shows a clearing-cache progress dialog with both cancel flags false, so neither back nor an
     * outside touch closes it and code holding clearCacheDialog has to dismiss it.
     */
    public static void showClearCacheDialog(SettingActivity settingActivity) {
        settingActivity.clearCacheDialog = new Dialog(settingActivity);
        View dialogView = LayoutInflater.from(settingActivity).inflate(R.layout.dialog_clear_cache, null, false);
        ((TextView) dialogView.findViewById(R.id.message)).setText("清除缓存中");
        settingActivity.clearCacheDialog.show();
        settingActivity.clearCacheDialog.setCancelable(false);
        settingActivity.clearCacheDialog.setContentView(dialogView);
        settingActivity.clearCacheDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Reads version name and message from model.data, so model and its data must be non-null.
     * Cancel goes to DialogDismissListener with only the activity, Download to
     * UpdateDownloadListener with the model. Sizing matches showCenterDialog.
     */
    public static void showUpdateDialog(SettingActivity settingActivity, ICheckUpdateRespModel model) {
        settingActivity.updateDialog = new Dialog(settingActivity);
        View dialogView = LayoutInflater.from(settingActivity).inflate(R.layout.dialog_update, null, false);
        ((TextView) dialogView.findViewById(R.id.versionName)).setText(model.data.versionName);
        ((TextView) dialogView.findViewById(R.id.msg)).setText(model.data.msg);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new DialogDismissListener(settingActivity));
        dialogView.findViewById(R.id.download).setOnClickListener(new UpdateDownloadListener(settingActivity, model));
        settingActivity.updateDialog.show();
        settingActivity.updateDialog.setCancelable(false);
        settingActivity.updateDialog.setContentView(dialogView);
        settingActivity.updateDialog.setCanceledOnTouchOutside(true);
        Window window = settingActivity.updateDialog.getWindow();
        if (window != null) {
            window.getDecorView().setBackgroundColor(Color.WHITE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = settingActivity.getResources().getDisplayMetrics();
            params.width = dm.widthPixels - 80;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
