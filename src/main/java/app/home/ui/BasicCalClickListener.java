/*
 * Click handler that starts BasicCalActivity from the home fragment with an explicit intent and no
 * extras.
 */
package app.home.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.calory.BasicCalActivity;
import www.codecate.cate.ui.home.HomeFragment;

public class BasicCalClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public BasicCalClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The KitKat annotation tells lint that this method needs API 19 or later. The view argument
     * is not used.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(
            fragment.requireContext(),
            BasicCalActivity.class);
        fragment.startActivity(intent);
    }
}
